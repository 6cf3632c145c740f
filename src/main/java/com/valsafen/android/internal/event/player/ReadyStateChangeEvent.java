/*
 * Pairs the new ReadyState with the position at the change. The type is always READYSTATECHANGE,
 * and the ready state is stored exactly as given.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.player.ReadyState;

import java.util.Date;

public class ReadyStateChangeEvent extends CurrentTimeEvent {
    private final ReadyState readyState;

    public ReadyStateChangeEvent(Date date, double currentTime, ReadyState readyState) {
        super(PlayerEventTypes.READYSTATECHANGE, date, currentTime);
        this.readyState = readyState;
    }

    public ReadyState getReadyState() {
        return readyState;
    }
}
