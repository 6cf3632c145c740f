/*
 * Adds nothing of its own: MediaTrackModel's isEnabled and setEnabled also meet AudioTrack, so
 * enabling through either type reaches the same target.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

/**
 * An audio track that a MediaPlayer plays.
 */
public class MediaAudioTrack extends MediaTrackModel<AudioQuality> implements AudioTrack {

    public MediaAudioTrack(String id, int uid, String label, String language, String kind, boolean enabled,
            AudioQuality activeQuality, QualityList<AudioQuality> qualities, QualityList<AudioQuality> targetQualities,
            TrackQualityTarget<AudioQuality> target) {
        // Every value goes to MediaTrackModel unchanged.
        super(id, uid, label, language, kind, enabled, activeQuality, qualities, targetQualities, target);
    }
}
