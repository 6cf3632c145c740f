/*
 * Holds tracks in a copy-on-write list and owns a private EventDispatcher. addTrack and
 * removeTrack only change the list and dispatch nothing, so subclasses must call dispatchEvent
 * themselves for listeners to hear of changes.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of tracks that listeners can be added on. Iterating sees the tracks as they were when it
 * began.
 */
public class ObservableList<T> implements Iterable<T> {
    private final List<T> tracks = new CopyOnWriteArrayList<>();
    private final EventDispatcher<TrackListEvent<?, T>> eventDispatcher = new EventDispatcher<>();

    public void addTrack(T track) {
        tracks.add(track);
    }

    public void removeTrack(T track) {
        // Removes only the first equal track; removing a track that is absent does nothing.
        tracks.remove(track);
    }

    @Override
    public Iterator<T> iterator() {
        return tracks.iterator();
    }

    public <E extends TrackListEvent<?, T>> void addEventListener(EventType<E> type, EventListener<? super E> listener) {
        eventDispatcher.addEventListener(type, listener);
    }

    /**
     * Protected, so only subclasses and the package can fire events. Listeners run on the calling
     * thread.
     */
    protected void dispatchEvent(TrackListEvent<?, T> event) {
        eventDispatcher.dispatchEvent(event);
    }
}
