/*
 * Routes events to listeners keyed by EventType identity. The generic bounds of addEventListener
 * keep each listener compatible with its key, and that is what makes the unchecked cast in
 * dispatchEvent hold.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each event to the listeners added for its type, in the order they were added, on the
 * dispatching thread. Listeners may be added and removed from any thread, also while dispatching.
 */
public class EventDispatcher<E extends Event> {
    private final Map<EventType<?>, List<EventListener<?>>> listeners = new ConcurrentHashMap<>();

    public <T extends E> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        // computeIfAbsent creates the list atomically, so concurrent first adds for one type share
        // a single list. A listener added twice is also called twice.
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public <T extends E> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        List<EventListener<?>> forType = listeners.get(type);
        if (forType != null) {
            // Removes only the first occurrence, and an emptied list stays in the map.
            forType.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public void dispatchEvent(E event) {
        List<EventListener<?>> forType = listeners.get(event.getType());
        if (forType != null) {
            for (EventListener<?> listener : forType) {
                ((EventListener<E>) listener).handleEvent(event);
            }
        }
    }
}
