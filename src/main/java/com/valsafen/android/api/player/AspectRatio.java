/*
 * Three ways of scaling the video within the view, passed to setAspectRatio.
 */
package com.valsafen.android.api.player;

/**
 * How the video fills the player's view.
 */
public enum AspectRatio {
    FIT,
    FILL,
    ASPECT_FILL
}
