/*
 * Wraps one video track of an Android MediaPlayer as a MediaVideoTrack model and acts as that
 * model's quality target. The constructor builds the model once and marks it enabled when the
 * player reports this index as the selected video track. Enable requests from the model come back
 * through setEnabled and become a selectTrack call on the same player, while quality requests are
 * accepted and ignored.
 */
package com.valsafen.android.internal.player.nativeplayer.mediaplayer.mediatrack;

import android.media.MediaPlayer;
import android.os.Build;

import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackModel;
import com.valsafen.android.internal.player.track.mediatrack.MediaVideoTrack;

public class VideoTrackWrapper implements MediaTrackModel.TrackQualityTarget<VideoQuality> {

    /**
     * Shared by every instance: each wrapper takes the current value as its model id and then
     * increments it, so ids run 0, 1, 2 across all video wrappers and are not reset here.
     */
    private static int trackId = 0;
    private final MediaVideoTrack trackModel;
    private final MediaPlayer mediaPlayer;


    public VideoTrackWrapper(MediaPlayer mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        this.mediaPlayer = mediaPlayer;

        this.trackModel = this.createTrack(trackId++, trackIndex, trackInfo);
    }

    private MediaVideoTrack createTrack(int id, int trackIndex, MediaPlayer.TrackInfo trackInfo) {

        // getSelectedTrack exists only from API 21, so on older devices every video track starts
        // disabled.
        boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && trackIndex == mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO);

        return new MediaVideoTrack(
                String.valueOf(id), trackIndex, trackInfo.getLanguage(), trackInfo.getLanguage(), "", enabled, null, null, null, this
        );
    }

    public MediaVideoTrack getVideoTrack() {
        return trackModel;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // MediaPlayer can't deselect an audio or video track; selecting another one replaces it.
        if (enabled) {
            this.mediaPlayer.selectTrack(this.trackModel.getUid());
        }
    }

    @Override
    public void setTargetQualities(QualityList<VideoQuality> qualities) {
        //not supported
    }

    @Override
    public void setTargetQuality(VideoQuality quality) {
        //not supported
    }

}
