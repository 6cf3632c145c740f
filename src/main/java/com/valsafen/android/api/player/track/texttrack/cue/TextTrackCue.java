/*
 * A read-only view of one cue: its id, its time span and its content as a JSON object.
 */
package com.valsafen.android.api.player.track.texttrack.cue;

import org.json.JSONObject;

/**
 * One piece of timed text; times are in seconds.
 */
public interface TextTrackCue {

    int getUid();

    double getStartTime();

    double getEndTime();

    JSONObject getContent();
}
