/*
 * A named event key that does not override equals, so map lookups match only the same instance and
 * never another one with the same name.
 */
package com.valsafen.android.api.event;

/**
 * The type of an event, as listeners are added for it.
 *
 * @param <E> the event class of this type
 */
public class EventType<E> {
    private final String name;

    public EventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
