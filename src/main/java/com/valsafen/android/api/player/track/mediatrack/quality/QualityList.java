package com.valsafen.android.api.player.track.mediatrack.quality;

/**
 * Qualities of a media track.
 */
public interface QualityList<Q> {
}
