/*
 * Keeps cues in insertion order in a plain list and serves as both the full and the active cue
 * list of a timed-text track; duplicates are allowed.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CueCollection implements TextTrackCueList {
    private final List<TextTrackCue> textTrackCueList = new ArrayList<>();

    public void add(TextTrackCue cue) {
        textTrackCueList.add(cue);
    }

    public void clear() {
        textTrackCueList.clear();
    }

    @Override
    public Iterator<TextTrackCue> iterator() {
        // Iterates over a snapshot, so adding, removing or clearing during a loop does not throw
        // ConcurrentModificationException.
        return new ArrayList<>(textTrackCueList).iterator();
    }

    @Override
    public TextTrackCue getItem(int index) {
        return textTrackCueList.get(index);
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }

    public void remove(TextTrackCue cue) {
        // Removes only the first equal entry; a cue that is not present is ignored.
        textTrackCueList.remove(cue);
    }
}
