package com.valsafen.android.api.abr;

/**
 * Adaptive bitrate settings of a player; the native player has none.
 */
public interface Abr {
}
