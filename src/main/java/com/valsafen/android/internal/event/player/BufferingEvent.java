/*
 * Extends PlayerEvent directly, not CurrentTimeEvent, because its position is a String, so it has
 * no getCurrentTime. Its type is always BUFFERING.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

/**
 * Playback waits for data. The position comes as text, as the player hands it over.
 */
public class BufferingEvent extends PlayerEvent {
    private final String currentTime;

    public BufferingEvent(Date date, String currentTime) {
        super(PlayerEventTypes.BUFFERING, date);
        this.currentTime = currentTime;
    }
}
