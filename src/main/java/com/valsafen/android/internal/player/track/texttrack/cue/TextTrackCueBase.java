/*
 * Cues built with both a dispatcher and a reference subscribe in the constructor, so creating one
 * already routes JavaScript events to enter and exit; uid-only lookup cues subscribe to nothing.
 * Equality and hash use only the uid, so a lookup cue equals the full cue in list searches and
 * hash sets.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventDispatcher2;

import org.json.JSONObject;

/**
 * A cue mirrored from a JavaScript cue object. While mirrored, the "enter" and "exit" events that
 * JavaScript reports for its reference enter and exit it; reset() ends the mirroring. Cues are equal
 * when their uids are.
 */
public class TextTrackCueBase extends TimedTextCue {
    private final EventDispatcher2 eventDispatcher;
    private final String jsRef;
    private final TextTrackType type;

    public TextTrackCueBase(String id, int uid, double startTime, double endTime, JSONObject content,
                            EventDispatcher2 eventDispatcher, String jsRef, TextTrackType type) {
        super(id, uid, startTime, endTime, content);
        this.eventDispatcher = eventDispatcher;
        this.jsRef = jsRef;
        this.type = type;
        // Either null skips the subscription, and reset then has nothing to remove.
        if (eventDispatcher != null && jsRef != null) {
            eventDispatcher.addJsEventHandler(jsRef, (eventType, data) -> {
                if ("enter".equals(eventType)) {
                    enter();
                } else if ("exit".equals(eventType)) {
                    exit();
                }
            });
        }
    }

    public void reset() {
        if (eventDispatcher != null && jsRef != null) {
            eventDispatcher.removeJsEventHandler(jsRef);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextTrackCueBase && ((TextTrackCueBase) o).getUid() == getUid();
    }

    @Override
    public int hashCode() {
        // Matches equals: equal uids give equal hashes.
        return getUid();
    }
}
