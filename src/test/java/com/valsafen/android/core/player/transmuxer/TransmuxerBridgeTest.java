/*
 * Drives the MPEG-TS transmuxer bridge with hand-built transport stream segments and ADTS audio,
 * and checks what reaches its callback. Each test creates a bridge through the factory with a
 * callback that records every output and the thread it ran on, feeds it buffers flagged as
 * transport stream or raw audio, then polls the outputs in order. Segments are assembled by
 * segment, packet and adts; heldUntil makes a callback that blocks the worker so tests can reset
 * or destroy the bridge while it is busy.
 */
package com.valsafen.android.core.player.transmuxer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TransmuxerBridgeTest {
    private static final int PMT_PID = 0x1000;
    private static final byte[] VIDEO = {1, 2, 3, 4};
    private static final byte[] AUDIO = {9, 8, 7};

    /**
     * Filled by the callback in arrival order; the blocking queue lets the test thread wait for
     * outputs made on the worker.
     */
    private final BlockingQueue<AndroidMpegTsTransmuxerBridgeOutput> outputs = new LinkedBlockingQueue<>();
    /**
     * One entry per output naming the thread that delivered it, so tests can tell the worker from
     * the test thread and an old worker from a new one.
     */
    private final BlockingQueue<Thread> threads = new LinkedBlockingQueue<>();
    private final AndroidMpegTsTransmuxerBridgeCallback collect = output -> {
        threads.add(Thread.currentThread());
        outputs.add(output);
    };

    private AndroidMpegTsTransmuxerBridgeOutput next() throws InterruptedException {
        // Waits at most five seconds, so a lost output fails the test instead of hanging it.
        AndroidMpegTsTransmuxerBridgeOutput output = outputs.poll(5, TimeUnit.SECONDS);
        assertNotNull("no output arrived", output);
        return output;
    }

    @Test
    public void segmentIsTransmuxedOnTheWorker() throws Exception {
        AndroidMpegTsTransmuxerBridgeInterface bridge = AndroidMpegTsTransmuxerBridgeFactory.create(collect);
        // 0x100000005 needs 33 bits: the bit above 32 shows up as firstTimestamp_High 1 and the
        // rest as firstTimestamp_Low 5.
        bridge.transmux(true, ByteBuffer.wrap(segment(0x100000005L)));
        AndroidMpegTsTransmuxerBridgeOutput out = next();
        // The callback did not run on the calling thread, so transmux hands the work to a worker.
        assertNotEquals(Thread.currentThread(), threads.take());
        assertNull(out.error);
        assertEquals(0x100, out.videoPid);
        assertEquals(0x101, out.audioPid);
        assertEquals("avc1", out.videocodec);
        assertEquals("mp4a", out.audiocodec);
        assertEquals((char) PMT_PID, out.programMapTablePid);
        assertEquals(5, out.firstTimestamp_Low);
        assertEquals(1, out.firstTimestamp_High);
        // Transport stream timestamps are counted in 90 kHz units.
        assertEquals(90000, out.firstTimestampTimescale);
        assertArrayEquals(VIDEO, bytes(out.videoMedia));
        assertArrayEquals(AUDIO, bytes(out.audioMedia));
        assertNull(out.videoInit);
        AndroidMpegTsTransmuxerBridgeFactory.destroy(bridge);
        // Destroying null through the factory is accepted.
        AndroidMpegTsTransmuxerBridgeFactory.destroy(null);
    }

    @Test
    public void rawAudioFollowsTheSegmentBeforeItAndBadInputGivesAnError() throws Exception {
        AndroidMpegTsTransmuxerBridgeInterface bridge = AndroidMpegTsTransmuxerBridgeFactory.create(collect);
        // 0xFFFFFFFF is the largest value that fits in 32 bits, so it all stays in
        // firstTimestamp_Low and the high part is 0.
        bridge.transmux(true, ByteBuffer.wrap(segment(0xFFFFFFFFL)));
        // false marks raw ADTS audio; two frames carrying the AUDIO and VIDEO bytes go in, and
        // their 7-byte headers are stripped so the output holds the payloads back to back.
        bridge.transmux(false, ByteBuffer.wrap(concat(adts(AUDIO), adts(VIDEO))));
        // A packet of zeros lacks the 0x47 start byte and any tables, and must come back as an
        // error output with no media or codec.
        bridge.transmux(true, ByteBuffer.wrap(new byte[188]));
        // Outputs come back in the order the buffers were given.
        AndroidMpegTsTransmuxerBridgeOutput ts = next();
        assertEquals(0xFFFFFFFFL, ts.firstTimestamp_Low);
        assertEquals(0, ts.firstTimestamp_High);
        AndroidMpegTsTransmuxerBridgeOutput raw = next();
        assertEquals("mp4a", raw.audiocodec);
        // The raw audio's timescale is the ADTS sample rate, 48 kHz, not the 90 kHz of the segment
        // before it.
        assertEquals(48000, raw.firstTimestampTimescale);
        assertArrayEquals(concat(AUDIO, VIDEO), bytes(raw.audioMedia));
        AndroidMpegTsTransmuxerBridgeOutput bad = next();
        assertNotNull(bad.error);
        assertNull(bad.audioMedia);
        assertNull(bad.audiocodec);
        bridge.destroy();
    }

    @Test
    public void pesHeaderPastItsPacketGivesAnErrorAndTheNextSegmentStillArrives() throws Exception {
        AndroidMpegTsTransmuxerBridgeInterface bridge = AndroidMpegTsTransmuxerBridgeFactory.create(collect);
        byte[] broken = segment(7);
        // The video PES ends the third packet, which starts at 2 * 188 = 376; stepping back 4
        // video bytes, 5 PTS bytes and 1 more lands on the header-length byte holding 5, and 240
        // makes that header run past the packet's end.
        broken[2 * 188 + 188 - VIDEO.length - 5 - 1] = (byte) 240;
        bridge.transmux(true, ByteBuffer.wrap(broken));
        // A good segment right after the broken one must still be transmuxed, so one failure does
        // not stop the worker.
        bridge.transmux(true, ByteBuffer.wrap(segment(8)));
        AndroidMpegTsTransmuxerBridgeOutput bad = next();
        assertNotNull(bad.error);
        assertNull(bad.videoMedia);
        assertNull(bad.videocodec);
        assertEquals(8, next().firstTimestamp_Low);
        bridge.destroy();
    }

    @Test
    public void resetDropsQueuedSegmentsAndDestroyedBridgeRestarts() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The callback blocks after recording each output until release is counted down, holding
        // the worker inside the callback.
        AndroidMpegTsTransmuxerBridgeInterface bridge = heldUntil(release);
        bridge.transmux(true, ByteBuffer.wrap(segment(1)));
        // Segment 1 has reached the callback, so the worker is blocked there and segment 2 waits
        // in its queue.
        next();
        bridge.transmux(true, ByteBuffer.wrap(segment(2)));
        // reset drops segment 2 before the worker can take it; after release nothing more arrives
        // within 300 ms.
        bridge.reset();
        release.countDown();
        assertNull(outputs.poll(300, TimeUnit.MILLISECONDS));

        // The thread that delivered segment 1's output, which is the worker.
        Thread first = threads.take();
        bridge.destroy();
        // destroy ends the worker, which the bounded join and the TERMINATED check confirm.
        first.join(5000);
        assertEquals(Thread.State.TERMINATED, first.getState());
        // transmux after destroy starts a fresh worker rather than failing, and its output comes
        // from a different thread.
        bridge.transmux(true, ByteBuffer.wrap(segment(3)));
        assertEquals(3, next().firstTimestamp_Low);
        assertNotEquals(first, threads.take());
        bridge.destroy();
    }

    @Test
    public void workerStoppedMidCallbackEndsAfterTheNextTransmuxStartsAnother() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AndroidMpegTsTransmuxerBridgeInterface bridge = heldUntil(release);
        bridge.transmux(true, ByteBuffer.wrap(segment(1)));
        next();
        // The worker is still blocked in the callback for segment 1 when destroy is called.
        bridge.destroy();
        // A new worker handles segment 2 while the old one is still blocked.
        bridge.transmux(true, ByteBuffer.wrap(segment(2)));
        assertEquals(2, next().firstTimestamp_Low);
        // The first entry is the old worker, recorded for segment 1.
        Thread old = threads.take();
        // Once its callback returns, the stopped worker ends instead of taking more work.
        release.countDown();
        old.join(5000);
        assertEquals(Thread.State.TERMINATED, old.getState());
        bridge.destroy();
    }

    /** A bridge whose callback collects each output, then holds the worker until release. */
    private AndroidMpegTsTransmuxerBridgeInterface heldUntil(CountDownLatch release) {
        return AndroidMpegTsTransmuxerBridgeFactory.create(output -> {
            collect.onTransmuxed(output);
            try {
                // An interrupt ends the wait silently, letting the worker leave the callback.
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        // Reads from the buffer's position, so the buffer is consumed and a second call on the
        // same buffer gets nothing.
        buffer.get(bytes);
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Ints let byte values above 127 be written as written; the cast keeps the low 8 bits.
     */
    private static byte[] b(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** A PAT, a PMT with H.264 on 0x100 and AAC on 0x101, and one PES of each. */
    private static byte[] segment(long pts) {
        byte[] pat = b(0, 0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xE0 | PMT_PID >> 8, PMT_PID & 0xFF, 0, 0, 0, 0);
        byte[] pmt = b(0, 0x02, 0xB0, 23, 0, 1, 0xC1, 0, 0, 0xE1, 0x00, 0xF0, 0,
                0x1B, 0xE1, 0x00, 0xF0, 0, 0x0F, 0xE1, 0x01, 0xF0, 0, 0, 0, 0, 0);
        // Spreads the 33-bit PTS over five bytes as the PES header layout requires: the top 3 bits
        // in the first byte, then two groups of 15 bits, each group ending in a marker bit set to
        // 1.
        byte[] ptsBytes = b(0x21 | (int) (pts >> 29) & 0x0E, (int) (pts >> 22), (int) (pts >> 14) | 1,
                (int) (pts >> 7), (int) (pts << 1) | 1);
        // Packets go PAT, PMT, video, audio; only the video PES header carries a PTS, the audio
        // header has no optional fields.
        return concat(packet(0, pat), packet(PMT_PID, pmt),
                packet(0x100, concat(b(0, 0, 1, 0xE0, 0, 0, 0x80, 0x80, 5), ptsBytes, VIDEO)),
                packet(0x101, concat(b(0, 0, 1, 0xC0, 0, 0, 0x80, 0x00, 0), AUDIO)));
    }

    /** One 188-byte packet starting a unit, its payload placed behind adaptation stuffing. */
    private static byte[] packet(int pid, byte[] payload) {
        byte[] packet = new byte[188];
        // The 0xFF fill doubles as stuffing between the adaptation flags byte and the payload.
        Arrays.fill(packet, (byte) 0xFF);
        // 4 header bytes and the adaptation length byte leave 183; a 17-byte payload gets 166
        // stuffing bytes, so 4 + 1 + 166 + 17 = 188.
        int stuffing = 183 - payload.length;
        // 0x47 is the sync byte, 0x40 sets the unit-start flag, 0x30 says an adaptation field and
        // a payload follow, and the 0 after the length is an empty flags byte.
        System.arraycopy(b(0x47, 0x40 | pid >> 8, pid & 0xFF, 0x30, stuffing, 0), 0, packet, 0, 6);
        System.arraycopy(payload, 0, packet, 188 - payload.length, payload.length);
        return packet;
    }

    /** One ADTS frame at 48 kHz with no CRC. */
    private static byte[] adts(byte[] frame) {
        // The ADTS frame length includes the 7-byte header: 3 AUDIO bytes give 10.
        int length = frame.length + 7;
        // The 13-bit length is split over three bytes: for 10, 10 >> 11 = 0, 10 >> 3 = 1 and (10 &
        // 7) << 5 = 0x40, each OR-ed into the fixed header bits.
        return concat(b(0xFF, 0xF1, 0x4C, 0x80 | length >> 11, length >> 3, (length & 7) << 5 | 0x1F, 0xFC), frame);
    }
}
