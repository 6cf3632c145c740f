/*
 * An immutable pair of start and end; the constructor does not check that start is at most end.
 */
package com.valsafen.android.internal.timerange;

/**
 * One range of media time, in seconds.
 */
public class TimeRange {
    private final double start;
    private final double end;

    public TimeRange(double start, double end) {
        this.start = start;
        this.end = end;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }
}
