/*
 * A position-carrying event whose type comes from its creator; PROGRESS listeners need that exact
 * constant.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public class ProgressEvent extends CurrentTimeEvent {

    public ProgressEvent(EventType<ProgressEvent> type, Date date, double currentTime) {
        super(type, date, currentTime);
    }
}
