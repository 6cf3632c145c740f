/*
 * Converts MPEG-TS or raw audio segments to fragmented MP4 on one lazily started worker thread and
 * hands each result to the callback on that thread. transmux copies the segment into a queue
 * guarded by this object's monitor, starts a worker if none is attached and wakes it through the
 * separate locker object. The worker waits, converts the queue head, removes it and copies the
 * output into direct buffers. destroy clears the queue and detaches the worker, and a later
 * transmux starts a fresh one.
 */
package com.valsafen.android.core.player.transmuxer;

import com.valsafen.android.internal.theomux.Input;
import com.valsafen.android.internal.theomux.Output;
import com.valsafen.android.internal.theomux.OutputData;
import com.valsafen.android.internal.theomux.OutputMetadata;
import com.valsafen.android.internal.theomux.Transmuxer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AndroidMpegTsTransmuxerBridgeImpl implements AndroidMpegTsTransmuxerBridgeInterface {

    private final AndroidMpegTsTransmuxerBridgeCallback callback;

    /**
     * Identifies the current worker; a running thread keeps working only while this still points
     * at it.
     */
    private volatile Thread transmuxerThread = null;
    private final List<TransmuxerRequest> requests = new ArrayList<TransmuxerRequest>();
    private boolean active = false;
    private final Object locker = new Object();

    private static final boolean SYNCHRONOUS = false;

    public AndroidMpegTsTransmuxerBridgeImpl(AndroidMpegTsTransmuxerBridgeCallback callback) {
        this.callback = callback;
    }

    private synchronized void addRequest(boolean isMpegTs, byte[] data) {
        this.requests.add(new TransmuxerRequest(isMpegTs, data));
    }

    private synchronized void clearRequests() {
        this.requests.clear();
    }

    /**
     * Returns null for null or empty input, never an empty buffer; a 188-byte array gives a direct
     * buffer of capacity 188 rewound to position 0, so readers see the whole payload.
     */
    private static ByteBuffer createByteBuffer(byte[] data) {
        ByteBuffer result = null;
        if ((data != null) && (data.length != 0)) {
            result = ByteBuffer.allocateDirect(data.length);
            result.put(data);
            result.rewind();
        }
        return result;
    }

    /**
     * Handles at most one request per call. The head stays queued while it is converted, and only
     * that request is removed after, so a reset or destroy meanwhile loses no newer one.
     */
    private void doTransmuxing() {
        TransmuxerRequest req = this.getRequest();
        if (req != null) {
            Output fmp4 = req.isMpegTs
                    ? Transmuxer.instance().mpegtsToFmp4(new Input(req.data, null))
                    : Transmuxer.instance().rawAudioToFmp4(new Input(req.data, null));
            this.removeRequest(req);
            if (this.callback != null) {
                this.callback.onTransmuxed(transformData(fmp4));
            }
        }
    }

    /**
     * Blocks only while the queue is empty and this worker is the active one. The check is made
     * under the lock that wakeup takes, so a request added meanwhile is not missed. Any exception,
     * including interruption, ends the wait, and the worker loop checks again.
     */
    private void doWaiting() {
        synchronized (this.locker) {
            if (this.active && this.transmuxerThread == Thread.currentThread() && !this.hasRequests()) {
                try {
                    this.locker.wait();
                } catch (Exception ignored) {}
            }
        }
    }

    private synchronized TransmuxerRequest getRequest() {
        return this.requests.isEmpty() ? null : this.requests.get(0);
    }

    private synchronized boolean hasRequests() {
        return (!this.requests.isEmpty());
    }

    /**
     * Starts a worker only when none is attached; active is set before the thread starts so the
     * loop condition holds on its first check.
     */
    private void mayBeInit() {
        if (this.transmuxerThread == null) {
            this.active = true;
            this.transmuxerThread = new Thread() {
                public void run() {
                    // A worker that a destroy replaced ends here, and leaves the queue to the new one.
                    while (active && transmuxerThread == this) {
                        doWaiting();
                        if (active && transmuxerThread == this) {
                            doTransmuxing();
                        }
                    }
                }
            };
            this.transmuxerThread.start();
        }
    }

    private synchronized void removeRequest(TransmuxerRequest req) {
        this.requests.remove(req);
    }

    /**
     * Returns null for a null output; when data or metadata is missing those fields stay unset
     * while error is still copied.
     */
    private static AndroidMpegTsTransmuxerBridgeOutput transformData(Output out) {
        AndroidMpegTsTransmuxerBridgeOutput result = null;
        if (out != null) {
            result = new AndroidMpegTsTransmuxerBridgeOutput();
            if (out.data != null) {
                result.videoInit = createByteBuffer(out.data.videoInit);
                result.audioInit = createByteBuffer(out.data.audioInit);
                result.videoMedia = createByteBuffer(out.data.videoMedia);
                result.audioMedia = createByteBuffer(out.data.audioMedia);
            }
            if (out.metadata != null) {
                result.videoPid = out.metadata.videoPid;
                result.audioPid = out.metadata.audioPid;
                result.videocodec = out.metadata.videoCodec;
                result.audiocodec = out.metadata.audioCodec;
                // The cast keeps only the low 16 bits, as an unsigned value.
                result.programMapTablePid = (char) out.metadata.programMapTablePid;
                final long firstTimestamp = out.metadata.firstTimestamp;
                // Splits the 64-bit timestamp into halves: 0x100000005 gives Low 5 and High 1, and
                // the unsigned shift keeps High free of sign extension when the value is negative.
                result.firstTimestamp_Low = 0x00000000FFFFFFFFL & firstTimestamp;
                result.firstTimestamp_High = firstTimestamp >>> Integer.SIZE;
                result.firstTimestampTimescale = out.metadata.firstTimestampTimescale;
            }
            result.error = out.error;
        }
        return result;
    }

    private void wakeup() {
        synchronized (this.locker) {
            this.locker.notify();
        }
    }

    /**
     * Clearing first leaves a woken worker no request, and clearing active and the thread
     * reference then fails both checks in the worker loop. A conversion already under way still
     * completes and reaches the callback.
     */
    public void destroy() {
        this.clearRequests();
        this.active = false;
        this.wakeup();
        this.transmuxerThread = null;
    }

    /**
     * Keeps the worker running, and a request already being converted is still delivered.
     */
    public void reset() {
        this.clearRequests();
    }

    /**
     * Rewinding means the copy spans position 0 to the limit whatever the caller's position was,
     * and the queued array no longer depends on the caller's buffer. The request is queued before
     * the worker is started and woken, so the worker finds it on its first check. Always returns
     * true.
     */
    public boolean transmux(boolean isMpegTs, ByteBuffer segment) {
        segment.rewind();
        byte[] data = new byte[segment.remaining()];
        segment.get(data);
        this.addRequest(isMpegTs, data);
        this.mayBeInit();
        this.wakeup();
        return true;
    }

    /**
     * Keeps identity equality, so removeRequest drops exactly the converted instance even if a
     * later request holds equal bytes.
     */
    private static class TransmuxerRequest {
        private final byte[] data;
        private final boolean isMpegTs;

        TransmuxerRequest(boolean isMpegTs, byte[] data) {
            this.data = data;
            this.isMpegTs = isMpegTs;
        }
    }
}
