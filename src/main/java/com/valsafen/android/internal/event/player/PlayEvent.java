/*
 * Records the position at the play event; its type is always fixed to PLAY.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class PlayEvent extends CurrentTimeEvent {

    public PlayEvent(Date date, double currentTime) {
        super(PlayerEventTypes.PLAY, date, currentTime);
    }
}
