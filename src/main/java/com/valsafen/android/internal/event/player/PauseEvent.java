/*
 * Records the position at which playback paused; its type is always fixed to PAUSE.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class PauseEvent extends CurrentTimeEvent {

    public PauseEvent(Date date, double currentTime) {
        super(PlayerEventTypes.PAUSE, date, currentTime);
    }
}
