/*
 * A CurrentTimeEvent whose type comes from its creator; CANPLAY listeners get it only when that
 * constant is passed.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public class CanPlayEvent extends CurrentTimeEvent {

    public CanPlayEvent(EventType<CanPlayEvent> type, Date date, double currentTime) {
        super(type, date, currentTime);
    }
}
