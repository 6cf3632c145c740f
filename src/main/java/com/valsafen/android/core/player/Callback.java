/*
 * A no-argument completion hook that the core player's methods accept in place of DoneCallback.
 */
package com.valsafen.android.core.player;

/**
 * Told when an asked action is done. JavaScript takes it under the same name as DoneCallback.
 */
public interface Callback {

    void handleResult();
}
