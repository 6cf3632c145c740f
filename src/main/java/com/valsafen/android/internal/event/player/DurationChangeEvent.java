/*
 * Carries the new duration in seconds and no position. Its creator supplies the type, which must
 * be DURATIONCHANGE for listeners on that key to receive it.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;

import java.util.Date;

public class DurationChangeEvent extends PlayerEvent {
    private final double duration;

    public DurationChangeEvent(EventType<DurationChangeEvent> type, Date date, double duration) {
        super(type, date);
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }
}
