/*
 * The cue formats a TextTrack reports through getType.
 */
package com.valsafen.android.api.player.track.texttrack;

/**
 * The format a text track's cues come in.
 */
public enum TextTrackType {
    NONE,
    SRT,
    WEBVTT,
    CEA608
}
