package com.valsafen.android.core.player.track;

/**
 * The media players that the JavaScript core shares between its content players.
 */
public class MediaPlayerContainer {
}
