/*
 * Carries the volume after the change, together with the position at that moment; its type is
 * always VOLUMECHANGE.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class VolumeChangeEvent extends CurrentTimeEvent {
    private final double volume;

    public VolumeChangeEvent(Date date, double currentTime, double volume) {
        super(PlayerEventTypes.VOLUMECHANGE, date, currentTime);
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
