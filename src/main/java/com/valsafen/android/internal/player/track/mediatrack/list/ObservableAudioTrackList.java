package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.internal.player.track.ObservableList;
import com.valsafen.android.internal.player.track.mediatrack.AudioTrack;

/**
 * The audio tracks of a player.
 */
public class ObservableAudioTrackList extends ObservableList<AudioTrack> {
}
