/*
 * Reports the end of playback with the position where it ended; its type is always ENDED.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class EndedEvent extends CurrentTimeEvent {

    public EndedEvent(Date date, double currentTime) {
        super(PlayerEventTypes.ENDED, date, currentTime);
    }
}
