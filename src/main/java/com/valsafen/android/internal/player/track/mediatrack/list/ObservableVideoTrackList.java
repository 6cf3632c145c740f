package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.internal.player.track.ObservableList;
import com.valsafen.android.internal.player.track.mediatrack.MediaVideoTrack;

/**
 * The video tracks of a player.
 */
public class ObservableVideoTrackList extends ObservableList<MediaVideoTrack> {
}
