/*
 * A position-carrying event with a type supplied by its creator; only LOADEDMETADATA reaches that
 * key's listeners.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public class LoadedMetadataEvent extends CurrentTimeEvent {

    public LoadedMetadataEvent(EventType<LoadedMetadataEvent> type, Date date, double currentTime) {
        super(type, date, currentTime);
    }
}
