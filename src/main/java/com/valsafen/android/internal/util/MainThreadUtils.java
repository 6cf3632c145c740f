/*
 * Runs code on Android's main thread from any thread: on the main thread it runs before returning,
 * elsewhere it returns before the runnable has run.
 */
package com.valsafen.android.internal.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {

    /**
     * Runs the runnable now when called on the main thread, else posts it to the main thread.
     */
    public static void runOrPostToMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
