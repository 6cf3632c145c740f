package com.valsafen.android.core.player.track.texttrack;

/**
 * The text track list of the JavaScript core.
 */
public interface TextTrackListBridge {
}
