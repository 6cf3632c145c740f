package com.valsafen.android.api.player.track.texttrack;

/**
 * The text tracks of a player.
 */
public interface TextTrackList extends Iterable<TextTrack> {
}
