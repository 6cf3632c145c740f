package com.valsafen.android.internal.util;

/**
 * This interface can be used when a method needs to return a value that might be{@code null}.
 * In that case, usage of a callback allows you to still call the method and receive the result in the callback
 * even when the result is{@code null}. If you simple return{@code null} in the method, there is no way to tell if there was a result.
 */
public interface ResultCallback<T> {

    /**
     * Handle the result of a function that might be{@code null}
     *
     * @param result result to handle. This might be{@code null}.
     */
    void onResult(T result);
}
