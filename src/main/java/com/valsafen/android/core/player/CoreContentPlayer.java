/*
 * Extends ContentPlayer with primitive-typed variants that a generated bridge can carry. Preload
 * goes as a string, the ready state as a number and the program date time as an epoch. Callback
 * stands in for DoneCallback, and bridge objects stand in for the ranges, the ABR controller and
 * the track lists.
 */
package com.valsafen.android.core.player;

import android.view.Surface;

import com.valsafen.android.core.player.abr.AbrControllerBridge;
import com.valsafen.android.core.player.configuration.PlayerConfiguration;
import com.valsafen.android.core.player.track.MediaPlayerContainer;
import com.valsafen.android.core.player.track.MediaTrackListBridge;
import com.valsafen.android.core.player.track.texttrack.TextTrackListBridge;

/**
 * A content player whose implementation is the JavaScript core. Its bridge class is generated from
 * this interface.
 */
public interface CoreContentPlayer extends ContentPlayer {

    /**
     * Receives the JavaScript core's player events.
     */
    interface EventsListener {
    }

    /**
     * Takes a MediaPlayerContainer that is shared with other content players.
     */
    void initJs(PlayerConfiguration playerConfiguration, MediaPlayerContainer sharedMediaPlayerContainer);

    void setEventsListener(EventsListener eventsListener);

    /**
     * Takes the source and its content protection as two strings, instead of a SourceDescription
     * and a config.
     */
    void setSource(String src, String contentProtection, Callback callback);

    void play(Callback callback);

    void reset(Callback callback);

    void destroy(Callback callback);

    void setSurface(Surface surface);

    void setPreloadString(String preload);

    String getPreloadString();

    int getReadyStateNum();

    void setCurrentProgramDateTimeEpoch(long epoch);

    /**
     * Returns a boxed Long, so it can be null, unlike the long the setter takes.
     */
    Long getCurrentProgramDateTimeEpoch();

    TimeRanges getBufferedBridge();

    TimeRanges getPlayedBridge();

    TimeRanges getSeekableBridge();

    AbrControllerBridge getAbrControllerBridge();

    MediaTrackListBridge getAudioTrackListBridge();

    MediaTrackListBridge getVideoTrackListBridge();

    TextTrackListBridge getTextTrackListBridge();
}
