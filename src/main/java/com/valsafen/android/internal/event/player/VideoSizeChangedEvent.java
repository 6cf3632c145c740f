/*
 * Reports new video dimensions as ints, together with the position at the change. The type is
 * always VIDEOSIZECHANGED.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class VideoSizeChangedEvent extends CurrentTimeEvent {
    private final int width;
    private final int height;

    public VideoSizeChangedEvent(Date date, double currentTime, int width, int height) {
        super(PlayerEventTypes.VIDEOSIZECHANGED, date, currentTime);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
