/*
 * The private constructor means instances come only from create, and each is always typed
 * REMOVETRACK. Listeners added with TextTrackListEventTypes.REMOVETRACK on an ObservableList
 * receive it.
 */
package com.valsafen.android.internal.event.track.list.texttrack;

import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * A text track was removed from a list.
 */
public class TrackRemoveEvent extends TrackListEvent<TrackRemoveEvent, TextTrack> {

    private TrackRemoveEvent(TextTrack track) {
        super(TextTrackListEventTypes.REMOVETRACK, track);
    }

    public static TrackRemoveEvent create(TextTrack track) {
        return new TrackRemoveEvent(track);
    }
}
