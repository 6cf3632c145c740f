/*
 * Groups the values the constructor receives: the video and audio PIDs with their codec strings,
 * the first timestamp and its timescale, and the program map table PID. All fields stay public and
 * mutable after construction.
 */
package com.valsafen.android.internal.theomux;

public class OutputMetadata {
    public short videoPid;
    public short audioPid;
    public String videoCodec;
    public String audioCodec;
    public long firstTimestamp;
    public long firstTimestampTimescale;
    public short programMapTablePid;


    public OutputMetadata(short videoPid, short audioPid, String videoCodec, String audioCodec, long firstTimestamp, long firstTimestampTimescale, short programMapTablePid) {
       this.videoPid = videoPid;
       this.audioPid = audioPid;
       this.videoCodec = videoCodec;
       this.audioCodec = audioCodec;
       this.firstTimestamp = firstTimestamp;
       this.firstTimestampTimescale = firstTimestampTimescale;
       this.programMapTablePid = programMapTablePid;
    }
}
