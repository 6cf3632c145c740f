package com.valsafen.android.core.player.track;

/**
 * An audio or video track list of the JavaScript core.
 */
public interface MediaTrackListBridge {
}
