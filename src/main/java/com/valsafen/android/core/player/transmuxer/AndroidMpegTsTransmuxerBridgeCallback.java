/*
 * A single-method receiver of AndroidMpegTsTransmuxerBridgeOutput results.
 */
package com.valsafen.android.core.player.transmuxer;

/**
 * Receives each converted segment, on the bridge's worker thread.
 */
public interface AndroidMpegTsTransmuxerBridgeCallback {

    void onTransmuxed(AndroidMpegTsTransmuxerBridgeOutput output);
}
