/*
 * A holder of text-track state behind the TextTrack interface: every value but mode and readyState
 * is fixed at construction. Only setMode does more than store or return a value, comparing with
 * the current mode and calling modeListener. Subclasses that mirror another source write mode and
 * readyState through the protected fields, which changes them without a listener call.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

/**
 * A text track whose cues the player fills in itself. A change of its mode is told to its mode
 * listener.
 */
public class InternalTextTrack implements TextTrack {

    /**
     * Told when the track's mode changes.
     */
    public interface TextTrackModeListener {
        void onModeChange(TextTrackMode textTrackMode);
    }

    private final String id;
    private final int uid;
    private final String label;
    private final String language;
    private final String kind;
    private final String inBandMetadataTrackDispatchType;
    /**
     * Protected so a subclass can set the mode without setMode, and so without telling the
     * listener.
     */
    protected TextTrackMode mode;
    /**
     * No setter here; only a subclass can change it after construction.
     */
    protected TextTrackReadyState readyState;
    private final TextTrackType type;
    /**
     * The cue lists are kept as given and returned by the getters themselves, not as copies.
     */
    private final TextTrackCueList activeCues;
    private final TextTrackCueList cues;
    private final String source;
    private final boolean forced;
    /**
     * May be null; setMode then only stores the mode.
     */
    private final TextTrackModeListener modeListener;

    public InternalTextTrack(String id, int uid, String label, String language, String kind,
                             String inBandMetadataTrackDispatchType, TextTrackMode mode,
                             TextTrackReadyState readyState, TextTrackType type, TextTrackCueList activeCues,
                             TextTrackCueList cues, String source, boolean forced,
                             TextTrackModeListener modeListener) {
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
        this.kind = kind;
        this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
        this.mode = mode;
        this.readyState = readyState;
        this.type = type;
        this.activeCues = activeCues;
        this.cues = cues;
        this.source = source;
        this.forced = forced;
        this.modeListener = modeListener;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public TextTrackMode getMode() {
        return mode;
    }

    /**
     * Tells the mode listener, if there is one, only when the mode really changes.
     */
    @Override
    public void setMode(TextTrackMode mode) {
        // Compared by reference; setting the current mode again returns here, so the listener
        // hears one change for two equal sets.
        if (this.mode == mode) {
            return;
        }
        // Stored before the listener runs, so a listener that calls getMode sees the new mode.
        this.mode = mode;
        if (modeListener != null) {
            modeListener.onModeChange(mode);
        }
    }

    @Override
    public TextTrackReadyState getReadyState() {
        return readyState;
    }

    @Override
    public TextTrackType getType() {
        return type;
    }

    @Override
    public TextTrackCueList getCues() {
        return cues;
    }

    @Override
    public TextTrackCueList getActiveCues() {
        return activeCues;
    }

    /**
     * Not part of TextTrack, so callers need this class to read it.
     */
    public boolean isForced() {
        return forced;
    }
}
