/*
 * The two callbacks that LifecycleManager calls on each added listener.
 */
package com.valsafen.android.internal.util.lifecycle;

/**
 * Told when the activity that shows the player view pauses and resumes.
 */
public interface LifecycleListener {

    void onTPVActivityPause();

    void onTPVActivityResume();
}
