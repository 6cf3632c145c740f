/*
 * Text track list that announces its own changes. Adding or removing a track first updates the
 * inherited list and then dispatches the matching add or remove event, so listeners see the
 * updated list.
 */
package com.valsafen.android.internal.player.track.texttrack.list;

import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.internal.event.track.list.texttrack.TrackAddEvent;
import com.valsafen.android.internal.event.track.list.texttrack.TrackListChangeEvent;
import com.valsafen.android.internal.event.track.list.texttrack.TrackRemoveEvent;
import com.valsafen.android.internal.player.track.ObservableList;

public class ObservableTextTrackList extends ObservableList<TextTrack> implements TextTrackList {

    /**
     * Dispatches a change event for the track without altering the list.
     */
    public void trackListChange(TextTrack textTrack) {
        dispatchEvent(TrackListChangeEvent.create(textTrack));
    }

    @Override
    public void addTrack(TextTrack textTrack) {
        super.addTrack(textTrack);
        dispatchEvent(TrackAddEvent.create(textTrack));
    }

    @Override
    public void removeTrack(TextTrack textTrack) {
        super.removeTrack(textTrack);
        dispatchEvent(TrackRemoveEvent.create(textTrack));
    }
}
