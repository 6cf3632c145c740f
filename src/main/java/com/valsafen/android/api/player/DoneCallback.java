/*
 * A no-argument completion hook, passed to play, reset, destroy and setSource.
 */
package com.valsafen.android.api.player;

/**
 * Told when an asked action is done.
 */
public interface DoneCallback {

    void handleResult();
}
