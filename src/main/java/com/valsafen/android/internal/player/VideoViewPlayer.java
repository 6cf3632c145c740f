/*
 * Wraps an Android VideoView as a content player: calls such as play, pause, seek, volume, rate
 * and source go to the view or to the MediaPlayer it hands over, and MediaPlayer callbacks become
 * player events on the shared event dispatcher. Play, seek and end flags, ready state, volume,
 * mute and rate live in fields because the MediaPlayer is only held between onPrepared and reset,
 * and values set earlier are applied in onPrepared. A Timer emits time updates; it starts on
 * prepare, play and buffering end, and stops on pause, buffering start, activity pause and reset.
 * Tracks the MediaPlayer reports are wrapped into the shared audio, video and text track lists.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.player.BufferingEvent;
import com.valsafen.android.internal.event.player.DurationChangeEvent;
import com.valsafen.android.internal.event.player.EndedEvent;
import com.valsafen.android.internal.event.player.ErrorEvent;
import com.valsafen.android.internal.event.player.LoadedDataEvent;
import com.valsafen.android.internal.event.player.LoadedMetadataEvent;
import com.valsafen.android.internal.event.player.PauseEvent;
import com.valsafen.android.internal.event.player.PlayEvent;
import com.valsafen.android.internal.event.player.ProgressEvent;
import com.valsafen.android.internal.event.player.ReadyStateChangeEvent;
import com.valsafen.android.internal.event.player.SeekedEvent;
import com.valsafen.android.internal.event.player.SeekingEvent;
import com.valsafen.android.internal.event.player.SourceChangeEvent;
import com.valsafen.android.internal.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.event.player.VideoSizeChangedEvent;
import com.valsafen.android.internal.event.player.VolumeChangeEvent;
import com.valsafen.android.internal.event.player.CanPlayEvent;
import com.valsafen.android.internal.player.nativeplayer.mediaplayer.mediatrack.AudioTrackWrapper;
import com.valsafen.android.internal.player.nativeplayer.mediaplayer.mediatrack.VideoTrackWrapper;
import com.valsafen.android.internal.player.nativeplayer.mediaplayer.texttrack.TimedTextTrackWrapper;
import com.valsafen.android.internal.player.track.mediatrack.AudioTrack;
import com.valsafen.android.internal.player.track.mediatrack.MediaVideoTrack;
import com.valsafen.android.internal.player.track.mediatrack.list.ObservableAudioTrackList;
import com.valsafen.android.internal.player.track.mediatrack.list.ObservableVideoTrackList;
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack;
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueCollection;
import com.valsafen.android.internal.player.track.texttrack.list.ObservableTextTrackList;
import com.valsafen.android.internal.timerange.TimeRange;
import com.valsafen.android.internal.timerange.TimeRangeList;
import com.valsafen.android.internal.util.MainThreadUtils;
import com.valsafen.android.internal.util.lifecycle.LifecycleListener;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoViewPlayer implements
        ContentPlayer,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener,
        LifecycleListener {

    /**
     * Time-update period in milliseconds, used as the fixed rate of the Timer in startTimer.
     */
    private static final int TIMER_PERIOD = 200;
    private final ObservableAudioTrackList audioTrackList;
    private final ObservableVideoTrackList videoTrackList;
    private final ObservableTextTrackList textTrackList;
    private final EventDispatcher<PlayerEvent> eventDispatcher;
    private final LifecycleManager lifecycleManager;
    /**
     * Held only from onPrepared until reset, so null means nothing is prepared; the getters that
     * need it return 0 or an empty range list while it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Message of the last playback error set in onError, or null once reset has run.
     */
    private String error;
    /**
     * Moves from HAVE_NOTHING to HAVE_METADATA on prepare, HAVE_CURRENT_DATA on first rendered
     * frame and HAVE_FUTURE_DATA after buffering ends; reset puts it back.
     */
    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    /**
     * The play state callers asked for, not a reading from the VideoView; isPaused returns its
     * negation and setPlaybackRate and onPrepared decide from it.
     */
    private boolean isPlaying = false;
    private boolean isSeeking = false;
    private boolean isEnded = false;
    private boolean isMuted = false;
    private float volume = 1;
    private double playbackRate = 1;
    /**
     * Stored and returned only; nothing in this class acts on the preload setting.
     */
    private PreloadType preload;
    private Timer timer;
    /**
     * Position in seconds saved when the activity pauses and sought back to on resume; reset sets
     * it to 0.
     */
    private double currentTime = 0;
    /**
     * Last buffering percentage, 0 to 100, from onBufferingUpdate; onPrepared zeroes it for each
     * new media.
     */
    private int bufferPercentage = 0;

    private final VideoView player;

    /**
     * The VideoView is created here and fills its parent, centered. It only takes completion,
     * error, prepared and info listeners; the seek, buffering and size listeners are attached to
     * the MediaPlayer in onPrepared, since that object is not available earlier.
     */
    VideoViewPlayer(Context context, EventDispatcher<PlayerEvent> eventDispatcher,
                    ObservableTextTrackList textTrackList,
                    ObservableVideoTrackList videoTrackList,
                    ObservableAudioTrackList audioTrackList,

                    LifecycleManager lifecycleManager) {
        this.eventDispatcher = eventDispatcher;
        this.textTrackList = textTrackList;
        this.videoTrackList = videoTrackList;
        this.audioTrackList = audioTrackList;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        player = new VideoView(context);
        player.setLayoutParams(layoutParams);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        // The VideoView accepts an info listener only from API 17 on, so older devices get no
        // buffering or rendering-start events and the timer is not stopped while stalled there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            player.setOnInfoListener(this);
        }

        this.lifecycleManager = lifecycleManager;
        lifecycleManager.addListener(this);
    }

    /**
     * Calls stopTimer first, so calling this twice never leaves two timers ticking.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        // A java.util.Timer runs its task on the timer's own thread, once every 200 ms (five per
        // second). Each tick posts the TimeUpdateEvent to the main thread, where the VideoView is
        // read and the other events are dispatched.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                MainThreadUtils.runOrPostToMainThread(() -> eventDispatcher.dispatchEvent(new TimeUpdateEvent(new Date(), getCurrentTime(), null)));
            }
        }, 0, TIMER_PERIOD);
    }

    /**
     * Removes the lifecycle listener before reset so no activity callback can seek a torn-down
     * view. reset keeps mute and volume, so they are restored to their defaults here; the playback
     * rate is not.
     */
    @Override
    public void destroy(@Nullable DoneCallback callback) {
        lifecycleManager.removeListener(this);
        reset(null);
        isMuted = false;
        volume = 1;
        if (callback != null) {
            callback.handleResult();
        }
    }

    /**
     * Reports one range from 0 to the buffered share of the duration. Example: 40 percent of a 120
     * s media gives 0 to 48 s. Empty before prepare.
     */
    @Override
    public TimeRanges getBuffered() {
        List<TimeRange> timeRanges = new ArrayList<TimeRange>();
        if (mediaPlayer != null) {
            timeRanges.add(new TimeRange(0.0d, bufferPercentage / 100d * getDuration()));
        }
        return new TimeRangeList(timeRanges);
    }

    /**
     * No ABR control is offered by this player, so callers get null.
     */
    @Override
    public Abr getAbr() {
        return null;
    }

    @Override
    public HespApi getHespApi() {
        return null;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return null;
    }

    @Override
    public View getContentView() {
        return player;
    }

    /**
     * The VideoView gives milliseconds; 12500 ms becomes 12.5 s. Before preparation the VideoView
     * reports position 0.
     */
    @Override
    public double getCurrentTime() {
        return player.getCurrentPosition() / 1000d;
    }

    /**
     * Milliseconds to seconds, as in getCurrentTime. Before preparation the VideoView reports -1,
     * which gives -0.001 here.
     */
    @Override
    public double getDuration() {
        return player.getDuration() / 1000d;
    }

    @Nullable
    @Override
    public String getError() {
        return error;
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Reports one range from 0 to the current time, so after seeking straight to 90 s it reads 0
     * to 90 s even though most of it was skipped.
     */
    @Override
    public TimeRanges getPlayed() {
        List<TimeRange> timeRanges = new ArrayList<TimeRange>();
        if (mediaPlayer != null) {
            timeRanges.add(new TimeRange(0.0d, getCurrentTime()));
        }
        return new TimeRangeList(timeRanges);
    }

    @Override
    public PreloadType getPreload() {
        return preload;
    }

    @Override
    public ReadyState getReadyState() {
        return readyState;
    }

    /**
     * Each end depends on the view's seek permissions. Example: at 30 s of 120 s, with backward
     * seeking refused and forward allowed, the range is 30 to 120 s; with neither it collapses to
     * 30 to 30 s.
     */
    @Override
    public TimeRanges getSeekable() {
        List<TimeRange> timeRanges = new ArrayList<TimeRange>();
        if (mediaPlayer != null) {
            double start = 0.0d;
            double stop = getCurrentTime();
            if (player.canSeekBackward()) {
                start = 0.0d;
            } else {
                start = getCurrentTime();
            }
            if (player.canSeekForward()) {
                stop = getDuration();
            } else {
                stop = getCurrentTime();
            }
            timeRanges.add(new TimeRange(start, stop));
        }
        return new TimeRangeList(timeRanges);
    }

    /**
     * Size comes from the held MediaPlayer, so it is 0 by 0 before prepare and after reset.
     */
    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public boolean isEnded() {
        return isEnded;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public boolean isPaused() {
        return !isPlaying;
    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    /**
     * Called repeatedly while streaming; the percentage feeds getBuffered and each call sends a
     * progress event.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercentage = percent;
        eventDispatcher.dispatchEvent(new ProgressEvent(PlayerEventTypes.PROGRESS, new Date(), getCurrentTime()));
    }

    /**
     * Marks the media ended and not playing; play or setCurrentTime clears isEnded again.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        isPlaying = false;
        isEnded = true;
        eventDispatcher.dispatchEvent(new EndedEvent(new Date(), getCurrentTime()));
    }

    /**
     * The main code picks a base error: unknown gives a load error and invalid-for-progressive
     * gives not supported. Example: what unknown with extra IO ends as NETWORK_ERROR, "Network
     * Error"; with an unlisted extra the base error stands.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        ErrorCode errorCode = ErrorCode.MEDIA_LOAD_ERROR;
        String message = "Media Load Error";
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            errorCode = ErrorCode.MEDIA_LOAD_ERROR;
            message = "Media Load Error";
        } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
            message = "Media Not Supported";
        }
        // The extra code, when known, overrides the error derived from the main code
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                errorCode = ErrorCode.NETWORK_ERROR;
                message = "Network Error";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorCode = ErrorCode.NETWORK_TIMEOUT;
                message = "Network Timeout";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorCode = ErrorCode.MEDIA_DECODE_ERROR;
                message = "Media Decode Error";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
                message = "Media Not Supported";
                break;
            default:
                break;
        }
        error = message;
        ValsaFenException theoException = new ValsaFenException(errorCode, message);

        eventDispatcher.dispatchEvent(new ErrorEvent(new Date(), theoException, theoException.getMessage()));
        // Returning true reports the error as handled, so the VideoView shows no dialog of its own
        // and sends no completion after it. The message is kept in error and an ErrorEvent is sent.
        return true;
    }

    /**
     * Returns false in every case, so the info is only observed here and not consumed.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Time updates stop while the stream stalls so listeners do not see a frozen
                // position ticking.
                eventDispatcher.dispatchEvent(new BufferingEvent(new Date(), String.valueOf(getCurrentTime())));
                stopTimer();
                break;
            // The first rendered frame means data exists for the current position.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                readyState = ReadyState.HAVE_CURRENT_DATA;
                eventDispatcher.dispatchEvent(new LoadedDataEvent(PlayerEventTypes.LOADEDDATA, new Date(), String.valueOf(getCurrentTime())));
                eventDispatcher.dispatchEvent(new ReadyStateChangeEvent(new Date(), getCurrentTime(), readyState));
                break;
            // After a stall the player is marked able to play ahead, and CanPlay and Play are sent
            // before time updates resume.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                readyState = ReadyState.HAVE_FUTURE_DATA;
                eventDispatcher.dispatchEvent(new ReadyStateChangeEvent(new Date(), getCurrentTime(), readyState));
                eventDispatcher.dispatchEvent(new CanPlayEvent(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));

                eventDispatcher.dispatchEvent(new PlayEvent(new Date(), getCurrentTime()));
                startTimer();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Runs once the VideoView has prepared the new media; this is the first point where the
     * MediaPlayer can be held, so the extra listeners and the stored rate, mute and volume are
     * applied here.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        bufferPercentage = 0;
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);

        // The stored rate is applied only when play was already requested; while paused it waits
        // in playbackRate and play applies it.
        if (isPlaying) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
            }
        }
        // Mute wins over the stored volume; the volume value itself is kept for unmuting.
        if (isMuted) {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(volume, volume);
        }

        // The position in getTrackInfo is passed as the track index so each wrapper can address
        // its track on this MediaPlayer. Subtitle, timed-text and metadata tracks all go to the
        // text track list; other types are skipped.
        if (this.mediaPlayer != null && this.mediaPlayer.getTrackInfo() != null) {
            MediaPlayer.TrackInfo[] trackInfoArray = this.mediaPlayer.getTrackInfo();
            for (int index = 0; index < trackInfoArray.length; index++) {
                MediaPlayer.TrackInfo trackInfo = trackInfoArray[index];
                switch (trackInfo.getTrackType()) {
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                        AudioTrack theoAudioTrack = new AudioTrackWrapper(mediaPlayer, index, trackInfo).getAudioTrack();
                        audioTrackList.addTrack(theoAudioTrack);
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                        MediaVideoTrack theoMediaVideoTrack = new VideoTrackWrapper(mediaPlayer, index, trackInfo).getVideoTrack();
                        videoTrackList.addTrack(theoMediaVideoTrack);
                        break;
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                    case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA:
                        TimedTextTrackWrapper timedTextTrackWrapper = new TimedTextTrackWrapper(mediaPlayer,index,trackInfo);
                        InternalTextTrack textTrack = timedTextTrackWrapper.getTextTrack();
                        textTrackList.addTrack(textTrack);
                    default:
                        break;
                }

            }
        }

        // Events go out in the order loaded metadata, ready-state change, duration change, and the
        // timer starts whether or not play was requested.
        readyState = ReadyState.HAVE_METADATA;
        eventDispatcher.dispatchEvent(new LoadedMetadataEvent(PlayerEventTypes.LOADEDMETADATA, new Date(), getCurrentTime()));
        eventDispatcher.dispatchEvent(new ReadyStateChangeEvent(new Date(), getCurrentTime(), readyState));
        eventDispatcher.dispatchEvent(new DurationChangeEvent(PlayerEventTypes.DURATIONCHANGE, new Date(), getDuration()));
        startTimer();
    }

    /**
     * Ends the seek started by setCurrentTime and reports the player able to play at the new
     * position.
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        isSeeking = false;
        eventDispatcher.dispatchEvent(new SeekedEvent(new Date(), getCurrentTime()));
        eventDispatcher.dispatchEvent(new CanPlayEvent(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
    }

    /**
     * Saves the position and marks playback as not requested, so after resume the player reports
     * paused.
     */
    @Override
    public void onTPVActivityPause() {
        stopTimer();
        currentTime = getCurrentTime();
        isPlaying = false;
    }

    /**
     * Seeks back to the position saved on pause; playback and the timer are not restarted here.
     */
    @Override
    public void onTPVActivityResume() {
        player.seekTo((int) (currentTime * 1000));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        eventDispatcher.dispatchEvent(new VideoSizeChangedEvent(new Date(), getCurrentTime(), width, height));
    }

    /**
     * PauseEvent is sent before the view is paused, carrying the position at the moment of the
     * request.
     */
    @Override
    public void pause() {
        isPlaying = false;
        eventDispatcher.dispatchEvent(new PauseEvent(new Date(), getCurrentTime()));
        player.pause();
        stopTimer();
    }

    /**
     * Clears isEnded so a replay after completion is not reported as ended. The callback runs
     * right after start is requested, not when frames appear.
     */
    @Override
    public void play(@Nullable DoneCallback callback) {
        isPlaying = true;
        isEnded = false;
        eventDispatcher.dispatchEvent(new PlayEvent(new Date(), getCurrentTime()));
        player.start();
        // A rate set while paused is applied now that playback runs.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
        }
        startTimer();
        if (callback != null) {
            callback.handleResult();
        }
    }

    /**
     * Stops and suspends the view, hides and shows it, and drops the MediaPlayer, so every
     * MediaPlayer-based getter returns empty until the next onPrepared. Mute, volume, rate and
     * preload survive it.
     */
    @Override
    public void reset(@Nullable DoneCallback callback) {
        stopTimer();
        player.stopPlayback();
        player.suspend();
        player.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        mediaPlayer = null;
        error = null;
        readyState = ReadyState.HAVE_NOTHING;
        isPlaying = false;
        isSeeking = false;
        isEnded = false;
        currentTime = 0;
        if (callback != null) {
            callback.handleResult();
        }
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
    }

    @Override
    public void setCurrentProgramDateTime(Date date) {
    }

    /**
     * Cues of each text track that is not disabled are cleared so cues from the old position are
     * not shown after the jump; each list entry must be an InternalTextTrack whose cues are a
     * CueCollection.
     */
    @Override
    public void setCurrentTime(double time) {
        for (TextTrack t : textTrackList) {
            InternalTextTrack internalTrack = (InternalTextTrack) t;
            if (internalTrack.getMode() != TextTrackMode.DISABLED) {
                ((CueCollection) internalTrack.getCues()).clear();
            }
        }
        isSeeking = true;
        isEnded = false;
        // The seeking event carries the position before the jump. The target is truncated to whole
        // milliseconds: 3.7509 s becomes 3750 ms.
        eventDispatcher.dispatchEvent(new SeekingEvent(new Date(), getCurrentTime()));
        player.seekTo((int) (time * 1000));
    }

    /**
     * Sends no event; before prepare the flag is stored and onPrepared applies it.
     */
    @Override
    public void setMuted(boolean muted) {
        isMuted = muted;
        if (mediaPlayer != null) {
            if (isMuted) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    /**
     * The stored rate is applied only on API 23 and up with a prepared MediaPlayer. Start or pause
     * then follows isPlaying, so a rate change leaves the play state as the caller last set it.
     */
    @Override
    public void setPlaybackRate(double rate) {
        playbackRate = rate;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer != null) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
            }
        }
        if (isPlaying) {
            player.start();
        } else {
            player.pause();
        }
    }

    @Override
    public void setPreload(PreloadType preloadType) {
        preload = preloadType;
    }

    /**
     * The source change event is sent first, even for a null source, which leaves the current URI
     * untouched. Only the first entry's URL is loaded, and the callback runs at once, before
     * preparation finishes.
     */
    @Override
    public void setSource(SourceDescription sourceDescription, ValsaFenConfig config, DoneCallback callback) {
        eventDispatcher.dispatchEvent(new SourceChangeEvent(PlayerEventTypes.SOURCECHANGE, new Date()));
        if (sourceDescription != null) {
            String url = sourceDescription.getSources().get(0).getSrc();
            player.setVideoURI(Uri.parse(url));
        }

        if (callback != null) {
            callback.handleResult();
        }
    }

    /**
     * The value is narrowed to float. Before prepare it is only stored, with no event, and
     * onPrepared applies it.
     */
    @Override
    public void setVolume(double newVolume) {
        volume = (float) newVolume;
        if (mediaPlayer != null) {
            eventDispatcher.dispatchEvent(new VolumeChangeEvent(new Date(), getCurrentTime(), newVolume));
            // While muted the output stays at zero; unmuting applies the new level.
            if (!isMuted) {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    /**
     * A cancelled Timer cannot be reused, so the field is nulled and startTimer builds a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
