/*
 * Holds a track's descriptive values and enabled flag; the only behaviour is setEnabled, which
 * records the flag and forwards it to the TrackQualityTarget. Only uid and enabled can be read
 * back from this class.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

/**
 * An audio or video track. Enabling it, and choosing its qualities, is handed on to its target,
 * the player that plays it.
 *
 * @param <Q> the quality type
 */
public class MediaTrackModel<Q> {

    /**
     * What plays the track.
     */
    public interface TrackQualityTarget<Q> {
        void setEnabled(boolean enabled);

        void setTargetQualities(QualityList<Q> qualities);

        void setTargetQuality(Q quality);
    }

    private final String id;
    private final int uid;
    private final String label;
    private final String language;
    private final String kind;
    /**
     * The one mutable field; it changes only through setEnabled.
     */
    private boolean enabled;
    private final Q activeQuality;
    private final QualityList<Q> qualities;
    private final QualityList<Q> targetQualities;
    /**
     * Must not be null: setEnabled calls it without a check.
     */
    private final TrackQualityTarget<Q> target;

    public MediaTrackModel(String id, int uid, String label, String language, String kind, boolean enabled,
                           Q activeQuality, QualityList<Q> qualities, QualityList<Q> targetQualities,
                           TrackQualityTarget<Q> target) {
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
        this.kind = kind;
        this.enabled = enabled;
        this.activeQuality = activeQuality;
        this.qualities = qualities;
        this.targetQualities = targetQualities;
        this.target = target;
    }

    public int getUid() {
        return uid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Stored before the target is told, and stored even when unchanged, so the target is
        // called on every set, e.g. setEnabled(true) twice calls it twice.
        this.enabled = enabled;
        target.setEnabled(enabled);
    }
}
