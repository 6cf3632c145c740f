/*
 * Contract for a player that renders one source into a View and exposes media state such as
 * position, ranges, ready state and errors. Actions that finish later report through a
 * DoneCallback. pause takes no callback.
 */
package com.valsafen.android.core.player;

import android.view.View;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.Date;

/**
 * A player that plays one source in a view. Times are in seconds.
 */
public interface ContentPlayer {

    /**
     * Nullable, so callers need not wait for the teardown to finish.
     */
    void destroy(@Nullable DoneCallback callback);

    TimeRanges getBuffered();

    Abr getAbr();

    HespApi getHespApi();

    /**
     * The program date time is a Date here; CoreContentPlayer exchanges the same value as an epoch
     * long.
     */
    Date getCurrentProgramDateTime();

    View getContentView();

    double getCurrentTime();

    double getDuration();

    @Nullable
    String getError();

    double getPlaybackRate();

    TimeRanges getPlayed();

    PreloadType getPreload();

    ReadyState getReadyState();

    TimeRanges getSeekable();

    int getVideoHeight();

    int getVideoWidth();

    double getVolume();

    boolean isEnded();

    boolean isMuted();

    boolean isPaused();

    boolean isSeeking();

    void pause();

    /**
     * The callback may be null when the caller does not need to know when play is done.
     */
    void play(@Nullable DoneCallback callback);

    void reset(@Nullable DoneCallback callback);

    void setAspectRatio(AspectRatio aspectRatio);

    void setCurrentProgramDateTime(Date date);

    void setCurrentTime(double time);

    void setMuted(boolean muted);

    void setPlaybackRate(double playbackRate);

    void setPreload(PreloadType preloadType);

    /**
     * Unlike play, reset and destroy, this callback is not marked nullable, and the source comes
     * paired with a config.
     */
    void setSource(SourceDescription sourceDescription, ValsaFenConfig config, DoneCallback callback);

    void setVolume(double volume);
}
