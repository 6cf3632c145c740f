/*
 * Like BufferingEvent, extends PlayerEvent rather than CurrentTimeEvent because its position is a
 * String. Its creator passes the type, which must be LOADEDDATA to reach that key's listeners.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;

import java.util.Date;

/**
 * The first frame can be shown. The position comes as text, as the player hands it over.
 */
public class LoadedDataEvent extends PlayerEvent {
    private final String currentTime;

    public LoadedDataEvent(EventType<LoadedDataEvent> type, Date date, String currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }
}
