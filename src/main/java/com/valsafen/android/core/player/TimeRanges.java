package com.valsafen.android.core.player;

/**
 * Time ranges as the JavaScript core hands them over.
 */
public interface TimeRanges {
}
