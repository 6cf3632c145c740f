/*
 * Indexed start and end pairs; length gives how many ranges there are.
 */
package com.valsafen.android.api.timerange;

/**
 * Ranges of media time, in seconds.
 */
public interface TimeRanges {

    int length();

    double getStart(int index);

    double getEnd(int index);
}
