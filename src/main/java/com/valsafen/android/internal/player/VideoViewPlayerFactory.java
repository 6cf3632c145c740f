/*
 * Builds a VideoViewPlayer and returns it typed as ContentPlayer. The factory keeps no state. Each
 * call builds an independent player from the caller's objects, which are passed on as given. Two
 * players created with the same dispatcher or track lists therefore share them.
 */
package com.valsafen.android.internal.player;

import android.content.Context;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.core.player.ContentPlayer;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.list.ObservableAudioTrackList;
import com.valsafen.android.internal.player.track.mediatrack.list.ObservableVideoTrackList;
import com.valsafen.android.internal.player.track.texttrack.list.ObservableTextTrackList;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

/**
 * Static entry point that hands out the VideoView player only through its interface type. Its
 * events go to the given dispatcher, its tracks into the given lists.
 */
public class VideoViewPlayerFactory {

    /**
     * Each call returns a new player; nothing is cached. The context, the dispatcher, the three
     * track lists and the lifecycle manager are handed over unchanged.
     */
    public static ContentPlayer create(Context context, EventDispatcher<PlayerEvent> eventDispatcher,
                                       ObservableTextTrackList textTrackList,
                                       ObservableVideoTrackList videoTrackList,
                                       ObservableAudioTrackList audioTrackList,
                                       LifecycleManager lifecycleManager) {
        // The text, video and audio lists reach the constructor in the same order they arrive
        // here.
        return new VideoViewPlayer(context, eventDispatcher, textTrackList, videoTrackList, audioTrackList,
                lifecycleManager);
    }
}
