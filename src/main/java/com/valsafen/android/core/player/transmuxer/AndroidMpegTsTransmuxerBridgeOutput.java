/*
 * Mutable public fields, filled in for each converted segment.
 */
package com.valsafen.android.core.player.transmuxer;

import java.nio.ByteBuffer;

/**
 * One converted segment. The timestamp is split into two unsigned 32-bit halves; error is null
 * when the conversion went well.
 */
public class AndroidMpegTsTransmuxerBridgeOutput {
    public ByteBuffer videoInit;
    public ByteBuffer audioInit;
    public ByteBuffer videoMedia;
    public ByteBuffer audioMedia;
    public short videoPid;
    public short audioPid;
    public String videocodec;
    public String audiocodec;
    public char programMapTablePid;
    /**
     * Each half is held in a long as an unsigned 32-bit value. The full timestamp is High shifted
     * left by 32 plus Low, so High 1 and Low 5 give 4294967301, counted in firstTimestampTimescale
     * units.
     */
    public long firstTimestamp_Low;
    public long firstTimestamp_High;
    public long firstTimestampTimescale;
    public String error;
}
