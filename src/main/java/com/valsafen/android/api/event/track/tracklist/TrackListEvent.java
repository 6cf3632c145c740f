/*
 * Base of track list events. The self-referencing type parameter lets getType return an EventType
 * of the concrete subclass, so a listener added with that key receives the right event class
 * without casting.
 */
package com.valsafen.android.api.event.track.tracklist;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

/**
 * A change of a track list, with the track it concerns.
 *
 * @param <E> the event class itself
 * @param <T> the track type
 */
public abstract class TrackListEvent<E extends TrackListEvent<E, T>, T> implements Event {
    private final EventType<E> type;
    private final T track;

    protected TrackListEvent(EventType<E> type, T track) {
        this.type = type;
        this.track = track;
    }

    @Override
    public EventType<E> getType() {
        return type;
    }

    public T getTrack() {
        return track;
    }
}
