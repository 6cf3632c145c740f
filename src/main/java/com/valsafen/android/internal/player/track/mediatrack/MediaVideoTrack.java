/*
 * Like MediaAudioTrack but with VideoQuality, and it implements no track interface;
 * ObservableVideoTrackList holds this class directly.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

/**
 * A video track that a MediaPlayer plays.
 */
public class MediaVideoTrack extends MediaTrackModel<VideoQuality> {

    public MediaVideoTrack(String id, int uid, String label, String language, String kind, boolean enabled,
            VideoQuality activeQuality, QualityList<VideoQuality> qualities, QualityList<VideoQuality> targetQualities,
            TrackQualityTarget<VideoQuality> target) {
        // Every value goes to MediaTrackModel unchanged.
        super(id, uid, label, language, kind, enabled, activeQuality, qualities, targetQualities, target);
    }
}
