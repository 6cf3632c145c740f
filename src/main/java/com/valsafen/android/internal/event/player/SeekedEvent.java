/*
 * Records the position where a seek finished; its type is always SEEKED.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class SeekedEvent extends CurrentTimeEvent {

    public SeekedEvent(Date date, double currentTime) {
        super(PlayerEventTypes.SEEKED, date, currentTime);
    }
}
