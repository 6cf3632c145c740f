/*
 * The enabled flag that users of an audio track read and set; MediaAudioTrack provides it.
 */
package com.valsafen.android.internal.player.track.mediatrack;

/**
 * An audio track of a player; enabling it plays it.
 */
public interface AudioTrack {

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
