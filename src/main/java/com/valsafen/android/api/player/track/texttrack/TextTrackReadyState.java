/*
 * Converts a numeric ready state into one of these constants.
 */
package com.valsafen.android.api.player.track.texttrack;

/**
 * Loading state of a text track, numbered as in HTML: 0 none, 1 loading, 2 loaded, 3 error.
 */
public enum TextTrackReadyState {
    NONE,
    LOADING,
    LOADED,
    ERROR;

    /**
     * A number outside 0 to 3 gives null.
     */
    public static TextTrackReadyState from(int readyState) {
        // Indexes values() by declaration order, so 2 gives LOADED, while 4 or -1 give null.
        // Reordering the constants changes this mapping.
        return readyState >= 0 && readyState < values().length ? values()[readyState] : null;
    }
}
