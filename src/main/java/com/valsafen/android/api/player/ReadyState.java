/*
 * Returned by getReadyState and carried by ReadyStateChangeEvent; the constants go from least to
 * most media.
 */
package com.valsafen.android.api.player;

/**
 * How much media the player has, in the order of the HTML ready states.
 */
public enum ReadyState {
    HAVE_NOTHING,
    HAVE_METADATA,
    HAVE_CURRENT_DATA,
    HAVE_FUTURE_DATA
}
