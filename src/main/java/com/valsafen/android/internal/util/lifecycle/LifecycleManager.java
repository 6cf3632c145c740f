/*
 * Calls listeners in the order they were added; nothing here observes the activity, so it must
 * call onActivityPause and onActivityResume itself.
 */
package com.valsafen.android.internal.util.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the pause and resume of the activity that shows the player view on to every listener.
 */
public class LifecycleManager {
    /**
     * Copy-on-write, so a listener may remove itself while being called; duplicates are kept and
     * called twice.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by the player view's activity from its onPause.
     */
    public void onActivityPause() {
        for (LifecycleListener listener : listeners) {
            listener.onTPVActivityPause();
        }
    }

    /**
     * Called by the player view's activity from its onResume.
     */
    public void onActivityResume() {
        for (LifecycleListener listener : listeners) {
            listener.onTPVActivityResume();
        }
    }
}
