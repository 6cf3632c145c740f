/*
 * Common base of player events, holding the event's type and the Date it happened at. Subclasses
 * pass in their type and add their own payload.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Base of the player's events: their type and when they happened.
 */
public abstract class PlayerEvent implements Event {
    /**
     * Bounded to player event types, so the covariant getType below narrows the wildcard that
     * Event declares.
     */
    private final EventType<? extends PlayerEvent> type;
    /**
     * Stored and returned as given, so a caller that later mutates this Date changes the event's
     * date too.
     */
    private final Date date;

    protected PlayerEvent(EventType<? extends PlayerEvent> type, Date date) {
        this.type = type;
        this.date = date;
    }

    @Override
    public EventType<? extends PlayerEvent> getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }
}
