/*
 * Exposes a list of TimeRange objects by index through TimeRanges; the list is kept, not copied,
 * and an index outside 0 to length()-1 makes List.get throw.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRanges;

import java.util.List;

public class TimeRangeList implements TimeRanges {
    private final List<TimeRange> ranges;

    public TimeRangeList(List<TimeRange> ranges) {
        this.ranges = ranges;
    }

    @Override
    public int length() {
        return ranges.size();
    }

    @Override
    public double getStart(int index) {
        return ranges.get(index).getStart();
    }

    @Override
    public double getEnd(int index) {
        return ranges.get(index).getEnd();
    }
}
