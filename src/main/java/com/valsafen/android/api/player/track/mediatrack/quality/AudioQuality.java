package com.valsafen.android.api.player.track.mediatrack.quality;

/**
 * A quality an audio track can be played at.
 */
public interface AudioQuality {
}
