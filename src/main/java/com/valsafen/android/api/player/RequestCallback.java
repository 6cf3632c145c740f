/*
 * A generic one-argument callback for values that are returned asynchronously.
 */
package com.valsafen.android.api.player;

/**
 * Receives the answer to a request, which may be null.
 */
public interface RequestCallback<T> {

    void handleResult(T result);
}
