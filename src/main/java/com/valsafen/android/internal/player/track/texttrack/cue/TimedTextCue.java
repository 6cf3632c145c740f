/*
 * Holds a cue's fixed times and content plus listeners; enter and exit only call the listeners in
 * the order they were added and record nothing, so the cue keeps no shown state and entering twice
 * tells listeners twice.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A cue of timed text. enter() and exit() tell its listeners that it is shown and no longer shown.
 */
public class TimedTextCue implements TextTrackCue {

    /**
     * Told when a cue is entered and exited.
     */
    public interface CueListener {
        void onEnter(TimedTextCue cue);

        void onExit(TimedTextCue cue);
    }

    private final String id;
    private final int uid;
    private final double startTime;
    private final double endTime;
    private final JSONObject content;
    /**
     * Copy-on-write, so a listener added during enter or exit is not called in that same pass.
     */
    private final List<CueListener> listeners = new CopyOnWriteArrayList<>();

    public TimedTextCue(String id, int uid, double startTime, double endTime, JSONObject content) {
        this.id = id;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }

    @Override
    public JSONObject getContent() {
        return content;
    }

    /**
     * This class cannot remove a listener, and one added twice is called twice.
     */
    public void addCueListener(CueListener listener) {
        listeners.add(listener);
    }

    public void enter() {
        for (CueListener listener : listeners) {
            listener.onEnter(this);
        }
    }

    public void exit() {
        for (CueListener listener : listeners) {
            listener.onExit(this);
        }
    }
}
