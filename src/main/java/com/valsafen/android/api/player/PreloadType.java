/*
 * Preload levels, read and set through ContentPlayer's getPreload and setPreload.
 */
package com.valsafen.android.api.player;

/**
 * How much a player loads before playback is asked for.
 */
public enum PreloadType {
    NONE,
    METADATA,
    AUTO
}
