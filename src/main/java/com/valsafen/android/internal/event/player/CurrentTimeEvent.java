/*
 * Shared base for player events that record a position. Subclasses pass their type straight
 * through and add fields such as volume or ready state.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;

import java.util.Date;

/**
 * A player event that carries the playback position, in seconds, at which it happened.
 */
public abstract class CurrentTimeEvent extends PlayerEvent {
    private final double currentTime;

    protected CurrentTimeEvent(EventType<? extends PlayerEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    public double getCurrentTime() {
        return currentTime;
    }
}
