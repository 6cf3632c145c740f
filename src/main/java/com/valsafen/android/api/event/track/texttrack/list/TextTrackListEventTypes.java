/*
 * Shared EventType keys for text track list events, used with ObservableList listeners. Each event
 * class fixes its own constant in a private constructor, so these keys always match the events
 * created.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.track.list.texttrack.TrackAddEvent;
import com.valsafen.android.internal.event.track.list.texttrack.TrackListChangeEvent;
import com.valsafen.android.internal.event.track.list.texttrack.TrackRemoveEvent;

/**
 * The types of a text track list's events.
 */
public final class TextTrackListEventTypes {
    public static final EventType<TrackAddEvent> ADDTRACK = new EventType<>("addtrack");
    public static final EventType<TrackRemoveEvent> REMOVETRACK = new EventType<>("removetrack");
    /**
     * The key's name is plain change, while the Java constant keeps the longer name.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = new EventType<>("change");

    private TextTrackListEventTypes() {
    }
}
