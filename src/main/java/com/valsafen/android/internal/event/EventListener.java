/*
 * A single-method listener, typed to the event class it receives from an EventDispatcher.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;

public interface EventListener<E extends Event> {

    void handleEvent(E event);
}
