package com.valsafen.android.api.player.track.mediatrack.quality;

/**
 * A quality a video track can be played at.
 */
public interface VideoQuality {
}
