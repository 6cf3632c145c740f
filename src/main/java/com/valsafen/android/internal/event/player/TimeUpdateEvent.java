/*
 * A position update whose type is always TIMEUPDATE. It also holds the program date time as a
 * second Date, beside the event's own date.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class TimeUpdateEvent extends CurrentTimeEvent {
    private final Date currentProgramDateTime;

    public TimeUpdateEvent(Date date, double currentTime, Date currentProgramDateTime) {
        super(PlayerEventTypes.TIMEUPDATE, date, currentTime);
        this.currentProgramDateTime = currentProgramDateTime;
    }
}
