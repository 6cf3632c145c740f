/*
 * Static entry points that build the queue-backed transmuxer bridge for a callback and tear one
 * down; destroy takes null as a no-op.
 */
package com.valsafen.android.core.player.transmuxer;

public class AndroidMpegTsTransmuxerBridgeFactory {

    public static AndroidMpegTsTransmuxerBridgeInterface create(AndroidMpegTsTransmuxerBridgeCallback callback) {
        return new AndroidMpegTsTransmuxerBridgeImpl(callback);
    }

    public static void destroy(AndroidMpegTsTransmuxerBridgeInterface transmuxer) {
        if (null != transmuxer) {
            transmuxer.destroy();
        }
    }

}
