/*
 * The private constructor means instances come only from create, and each is always typed
 * ADDTRACK. Listeners added with TextTrackListEventTypes.ADDTRACK on an ObservableList receive it.
 */
package com.valsafen.android.internal.event.track.list.texttrack;

import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * A text track was added to a list.
 */
public class TrackAddEvent extends TrackListEvent<TrackAddEvent, TextTrack> {

    private TrackAddEvent(TextTrack track) {
        super(TextTrackListEventTypes.ADDTRACK, track);
    }

    public static TrackAddEvent create(TextTrack track) {
        return new TrackAddEvent(track);
    }
}
