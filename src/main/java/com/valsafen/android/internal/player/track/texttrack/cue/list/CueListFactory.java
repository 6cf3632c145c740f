/*
 * Builds TextTrackCueListImpl instances from JSON arrays of cue data. createTextTrackCues turns
 * each entry into a full cue bound to the event dispatcher. createActiveTextTrackCues only uses
 * its entries as keys to pick matching cues out of an existing list.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueBase;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.util.LiteDataUtils;
import com.valsafen.android.internal.util.json.reader.JsonArrayReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CueListFactory {

    public static TextTrackCueListImpl createActiveTextTrackCues(JSONArray jsonArray, TextTrackCueListImpl textTrackCueList) {
        List<TextTrackCue> textTrackCues = new ArrayList<>();
        JsonArrayReader jsonArrayReader = new JsonArrayReader(jsonArray);
        // A null array yields no dummies, so the result is an empty list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cueObject = jsonArrayReader.getJSONObject(i);
                // Dummy cues serve only as keys for the equality checks in getMatchingCues; the
                // result holds the existing cue objects, in the existing list's order.
                TextTrackCue dummyCue = TextTrackCueFactory.createTextTrackCueDummy(cueObject);
                textTrackCues.add(dummyCue);
            }
        }
        return new TextTrackCueListImpl(textTrackCueList.getMatchingCues(textTrackCues));
    }

    public static TextTrackCueListImpl createTextTrackCues(JSONArray jsonRefArray, JSONArray jsonArray, EventDispatcher2 eventDispatcher, String trackId, TextTrackType textTrackType) {
        List<TextTrackCueBase> textTrackCues = new ArrayList<>();
        // A null cue array yields an empty list.
        if (jsonArray != null) {
            JsonArrayReader jsonArrayReader = new JsonArrayReader(jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entry i of the reference array is paired with entry i of the cue array, so the
                // two arrays are matched by position.
                JsonArrayReader jsonRefs = new JsonArrayReader(jsonRefArray);
                TextTrackCueBase textTrackCueBase = TextTrackCueFactory.createTextTrackCue(eventDispatcher,
                        LiteDataUtils.extractJsCueObjectRef(jsonRefs.getJSONObject(i)),
                        jsonArrayReader.getJSONObject(i), textTrackType);
                textTrackCues.add(textTrackCueBase);
            }
        }
        return new TextTrackCueListImpl(textTrackCues);
    }
}
