/*
 * Lets any event report its own EventType, which dispatchers use as their lookup key.
 */
package com.valsafen.android.api.event;

/**
 * An event that names its own type, so that a dispatcher can route it to the listeners of that type.
 */
public interface Event {

    EventType<?> getType();
}
