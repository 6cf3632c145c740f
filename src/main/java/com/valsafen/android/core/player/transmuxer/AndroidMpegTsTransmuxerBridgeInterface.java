/*
 * Contract for queueing segments for conversion, dropping pending ones and shutting down.
 */
package com.valsafen.android.core.player.transmuxer;

import java.nio.ByteBuffer;

public interface AndroidMpegTsTransmuxerBridgeInterface {

    void destroy();
    void reset();
    boolean transmux(boolean isMpegTs, ByteBuffer segment);

}
