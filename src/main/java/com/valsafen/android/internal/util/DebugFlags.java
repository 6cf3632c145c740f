/*
 * Holds two global debug switches; only the second can change.
 */
package com.valsafen.android.internal.util;

public class DebugFlags {
    public static final boolean ENABLE_REMOTE_DEBUG = false;
    public static boolean FORCE_XWALK = false;
}
