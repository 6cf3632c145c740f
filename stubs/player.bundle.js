/*
 * Stand-in for player.bundle.js, the JavaScript player core, which is not rebuilt here. It plays no
 * media: it keeps the state that CoreContentPlayerBridge's getters read, changes it as the bridge's
 * calls ask, and answers each callback it is given through handleResult().
 */
var ReadyState = Packages.com.valsafen.android.api.player.ReadyState;
var PreloadType = Packages.com.valsafen.android.api.player.PreloadType;

function done(callback) {
    if (callback) {
        callback.handleResult();
    }
}

function CoreContentPlayerBridge(javaObject) {
    this.javaObject = javaObject;
    this.muted = false;
    this.volume = 1;
    this.playbackRate = 1;
    this.preload = 'none';
    this.videoWidth = 0;
    this.videoHeight = 0;
    this.clearSource();
}

var player = CoreContentPlayerBridge.prototype;

player.clearSource = function () {
    this.source = null;
    this.currentTime = 0;
    this.duration = NaN;
    this.paused = true;
    this.ended = false;
    this.seeking = false;
    this.readyState = 0;
    this.error = null;
    this.programDateTimeEpoch = null;
};

player.initJs = function (configuration, sharedMediaPlayerContainer) {
    this.configuration = configuration;
    this.sharedMediaPlayerContainer = sharedMediaPlayerContainer;
};

player.setEventsListener = function (eventsListener) {
    this.eventsListener = eventsListener;
};

// Takes a source URL with its content protection, or a SourceDescription with its config.
player.setSource = function (source, protectionOrConfig, callback) {
    this.clearSource();
    if (typeof source === 'string') {
        this.source = source;
    } else if (source != null) {
        this.source = String(source.getSources().get(0).getSrc());
    }
    this.protectionOrConfig = protectionOrConfig;
    done(callback);
};

player.play = function (callback) {
    this.paused = false;
    this.ended = false;
    done(callback);
};

player.pause = function () {
    this.paused = true;
};

player.reset = function (callback) {
    this.clearSource();
    done(callback);
};

player.destroy = function (callback) {
    this.clearSource();
    this.muted = false;
    this.volume = 1;
    done(callback);
};

player.setCurrentTime = function (currentTime) {
    this.currentTime = currentTime;
    this.ended = false;
};

player.setVolume = function (volume) {
    this.volume = volume;
};

player.setMuted = function (muted) {
    this.muted = muted;
};

player.setPlaybackRate = function (playbackRate) {
    this.playbackRate = playbackRate;
};

player.setPreload = function (preload) {
    this.preload = preload == null ? null : String(preload.name()).toLowerCase();
};

player.setPreloadString = function (preload) {
    this.preload = preload;
};

player.getPreload = function () {
    return this.preload == null ? null : PreloadType.valueOf(this.preload.toUpperCase());
};

player.getPreloadString = function () {
    return this.preload;
};

player.getReadyState = function () {
    return ReadyState.values()[this.readyState];
};

player.getReadyStateNum = function () {
    return this.readyState;
};

player.setCurrentProgramDateTime = function (date) {
    this.programDateTimeEpoch = date == null ? null : date.getTime();
};

player.getCurrentProgramDateTime = function () {
    return this.programDateTimeEpoch == null ? null : new java.util.Date(this.programDateTimeEpoch);
};

player.setCurrentProgramDateTimeEpoch = function (epoch) {
    this.programDateTimeEpoch = epoch;
};

player.getCurrentProgramDateTimeEpoch = function () {
    return this.programDateTimeEpoch;
};

player.setAspectRatio = function (aspectRatio) {
    this.aspectRatio = aspectRatio;
};

player.setSurface = function (surface) {
    this.surface = surface;
};

player.getCurrentTime = function () { return this.currentTime; };
player.getDuration = function () { return this.duration; };
player.isPaused = function () { return this.paused; };
player.isEnded = function () { return this.ended; };
player.isSeeking = function () { return this.seeking; };
player.isMuted = function () { return this.muted; };
player.getVolume = function () { return this.volume; };
player.getPlaybackRate = function () { return this.playbackRate; };
player.getError = function () { return this.error; };
player.getVideoWidth = function () { return this.videoWidth; };
player.getVideoHeight = function () { return this.videoHeight; };

// With no media there are no ranges, tracks, view or ABR to hand over.
['getBuffered', 'getPlayed', 'getSeekable', 'getBufferedBridge', 'getPlayedBridge', 'getSeekableBridge',
    'getAbr', 'getAbrControllerBridge', 'getAudioTrackListBridge', 'getVideoTrackListBridge',
    'getTextTrackListBridge', 'getContentView', 'getHespApi'].forEach(function (name) {
    player[name] = function () {
        return null;
    };
});
