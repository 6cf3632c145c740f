/*
 * Records the position when seeking starts; its type is always SEEKING.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class SeekingEvent extends CurrentTimeEvent {

    public SeekingEvent(Date date, double currentTime) {
        super(PlayerEventTypes.SEEKING, date, currentTime);
    }
}
