/*
 * Indexed and iterable access to cues; length gives the count that getItem accepts.
 */
package com.valsafen.android.api.player.track.texttrack.cue;

/**
 * Cues of a text track, in order.
 */
public interface TextTrackCueList extends Iterable<TextTrackCue> {

    TextTrackCue getItem(int index);

    int length();
}
