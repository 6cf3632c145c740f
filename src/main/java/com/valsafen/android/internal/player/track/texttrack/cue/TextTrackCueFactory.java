/*
 * Builds TextTrackCueBase from cue JSON in two forms: a lookup cue with only the uid and no
 * subscription, and a full cue that subscribes to JavaScript events under jsRef.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import org.json.JSONObject;

/**
 * Builds cues from JavaScript's cue JSON: uid, and id, startTime, endTime and content.
 */
public class TextTrackCueFactory {

    /**
     * A cue that only stands for the uid of the JSON, to find the real cue by.
     */
    public static TextTrackCueBase createTextTrackCueDummy(JSONObject cue) {
        // Only uid is read; a missing uid throws IllegalArgumentException.
        return new TextTrackCueBase(null, new JsonObjectReader(cue).getInt("uid"), 0, 0, null, null, null,
                TextTrackType.NONE);
    }

    public static TextTrackCueBase createTextTrackCue(EventDispatcher2 eventDispatcher, String jsRef, JSONObject cue,
                                                      TextTrackType textTrackType) {
        // uid is required, but the other values use opt reads: a missing id gives an empty id,
        // missing times give NaN and missing content gives null.
        return new TextTrackCueBase(cue.optString("id"), new JsonObjectReader(cue).getInt("uid"),
                cue.optDouble("startTime"), cue.optDouble("endTime"), cue.optJSONObject("content"),
                eventDispatcher, jsRef, textTrackType);
    }
}
