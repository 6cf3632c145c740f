/*
 * The private constructor means instances come only from create, and each is always typed
 * TRACKLISTCHANGE, whose name string is change. Listeners added with that constant on an
 * ObservableList receive it.
 */
package com.valsafen.android.internal.event.track.list.texttrack;

import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;

/**
 * A text track of a list changed.
 */
public class TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, TextTrack> {

    private TrackListChangeEvent(TextTrack track) {
        super(TextTrackListEventTypes.TRACKLISTCHANGE, track);
    }

    public static TrackListChangeEvent create(TextTrack track) {
        return new TrackListChangeEvent(track);
    }
}
