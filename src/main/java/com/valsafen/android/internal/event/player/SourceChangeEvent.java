/*
 * Carries only a type and a date. Its creator passes the type, which must be SOURCECHANGE for that
 * key's listeners to receive it.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;

import java.util.Date;

public class SourceChangeEvent extends PlayerEvent {

    public SourceChangeEvent(EventType<SourceChangeEvent> type, Date date) {
        super(type, date);
    }
}
