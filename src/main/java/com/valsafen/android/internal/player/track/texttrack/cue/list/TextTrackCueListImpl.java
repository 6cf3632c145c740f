/*
 * Holds a text track's cue objects in the list passed to the constructor, which is shared with the
 * caller rather than copied. It offers the changes the track needs: adding, removing with a reset,
 * resetting every cue, replacing the whole content, and filtering against another list.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTrackCueListImpl implements TextTrackCueList {

    private List<TextTrackCueBase> textTrackCueList;

    public TextTrackCueListImpl(List<TextTrackCueBase> textTrackCueList) {
        this.textTrackCueList = textTrackCueList;
    }

    public void addCue(TextTrackCueBase textTrackCueBase) {
        textTrackCueList.add(textTrackCueBase);
    }

    public List<TextTrackCueBase> getMatchingCues(List<TextTrackCue> textTrackCues) {
        List<TextTrackCueBase> matchingCues = new ArrayList<>();
        for (TextTrackCueBase textTrackCue: textTrackCueList) {
            // Membership is tested with equals, so a cue in the argument that equals a stored cue
            // selects the stored instance.
            if (textTrackCues.contains(textTrackCue)) {
                matchingCues.add(textTrackCue);
            }
        }
        return matchingCues;
    }

    @Override
    public Iterator<TextTrackCue> iterator() {
        return new ArrayList<TextTrackCue>(textTrackCueList).iterator();
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }

    public void removeCue(TextTrackCue textTrackCueBase) {
        // For a cue that is not in the list, indexOf gives -1 and remove throws, so nothing is
        // removed or reset.
        int removeIndex = textTrackCueList.indexOf(textTrackCueBase);
        try {
            TextTrackCueBase textTrackCue = textTrackCueList.remove(removeIndex);
            // Only the removed cue is reset; the other cues keep their state.
            textTrackCue.reset();
        } catch (IndexOutOfBoundsException e) {
            // happens only if not in the list
        }
    }

    /**
     * Resets every cue but keeps them all in the list.
     */
    public void reset() {
        for (TextTrackCueBase textTrackCue: textTrackCueList) {
            textTrackCue.reset();
        }
    }

    @Override
    public String toString() {
        return "TextTrackCueListImpl{" +
                "textTrackCueList=" + textTrackCueList +
                '}';
    }

    @Override
    public TextTrackCueBase getItem(int index) {
        return textTrackCueList.get(index);
    }

    public void updateTo(List<TextTrackCueBase> textTrackCues) {
        // Clears and refills in place, so the list object handed to the constructor sees the new
        // contents.
        this.textTrackCueList.clear();
        this.textTrackCueList.addAll(textTrackCues);
    }
}
