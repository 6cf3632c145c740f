/*
 * Tests AudioRenderer, a thread that takes PCM MediaSamples and writes them to an AudioTrack, with
 * Robolectric's ShadowAudioTrack in place of the platform track. A listener registered with the
 * shadow puts each write's size and sample rate into a blocking queue, so tests can wait on the
 * renderer's thread. AVSynchronizer gates output: samples rendered while paused are not written
 * until play(), and its listener reports end of stream and errors. After each test the renderer is
 * quit and joined, and the static shadow listener is removed.
 */
package com.valsafen.mediacodec.playerext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Semaphore;

import mediaengine.internal.media.format.MediaFormat;
import mediaengine.internal.media.queue.BufferedFrameQueue;
import mediaengine.internal.media.queue.MediaSample;

@RunWith(RobolectricTestRunner.class)
public class AudioRendererTest {
    private static final int SAMPLE_BYTES = 1920; // 10 ms of 16-bit stereo at 48 kHz

    /** Each write that reaches an AudioTrack: its size in bytes and the track's sample rate. */
    private final BlockingQueue<int[]> writes = new LinkedBlockingQueue<>();
    /**
     * The sample rate comes from the AudioFormat the track was created with, so a format change
     * shows as a new rate.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder =
            (track, bytes, format) -> writes.add(new int[] {bytes.length, format.getSampleRate()});
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final AVSynchronizer synchronizer = new AVSynchronizer(new AVSynchronizer.SynchronizerListener() {
        @Override public void onAudioStreamEnd() { heard.add("end"); }
        @Override public void onError() { heard.add("error"); }
    });
    private final BufferedFrameQueue queue = new BufferedFrameQueue();
    /**
     * The renderer releases a permit through the callback passed at creation, and tests wait on it
     * with tryAcquire.
     */
    private final Semaphore rendered = new Semaphore(0);
    private final AudioRenderer renderer;

    public AudioRendererTest() {
        // The listener is added before the renderer exists, so even its first write is recorded.
        ShadowAudioTrack.addAudioDataListener(recorder);
        renderer = AudioRenderer.createAudioRenderer(synchronizer, queue, rendered::release);
    }

    @After
    public void quit() throws InterruptedException {
        // The shadow's listener list is static, so leaving the listener in place would feed writes
        // from later tests into this instance's queue.
        ShadowAudioTrack.removeAudioDataListener(recorder);
        renderer.quit();
        renderer.join(5000);
    }

    private static MediaFormat format(int sampleRate) {
        MediaFormat format = new MediaFormat();
        format.setInteger("sample-rate", sampleRate);
        format.setInteger("channel-count", 2);
        return format;
    }

    private static MediaSample sample(MediaFormat format, long timestampUs) {
        return new MediaSample(format, ByteBuffer.wrap(new byte[SAMPLE_BYTES]), timestampUs, false);
    }

    private int[] nextWrite() throws InterruptedException {
        // Waits up to 5 s; null means the renderer never wrote.
        int[] write = writes.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing reached the AudioTrack", write);
        return write;
    }

    @Test
    public void rendersPcmToTheAudioTrackAsThePlayerAsks() throws Exception {
        // The sample is accepted while paused but written only after play(), and its timestamp of
        // 10 000 µs then becomes the audio clock.
        assertTrue(renderer.render(sample(format(48000), 10_000)));
        synchronizer.play();
        assertEquals(SAMPLE_BYTES, nextWrite()[0]);
        assertTrue(rendered.tryAcquire(5, TimeUnit.SECONDS));
        assertEquals(10_000, synchronizer.getAudioCurrent());

        renderer.setVolume(0.5);
        // At rate 2.0 the next write is 1920 / 2 = 960 bytes.
        renderer.setRate(2.0);
        assertEquals(0.5, renderer.getVolume(), 0);
        assertEquals(2.0, renderer.getRate(), 0);
        renderer.render(sample(format(48000), 20_000));
        assertEquals(SAMPLE_BYTES / 2, nextWrite()[0]);

        // A sample at 44100 Hz leads to a track at that rate, and the volume set earlier is still
        // in force on it.
        renderer.render(sample(format(44100), 30_000));
        assertEquals(44100, nextWrite()[1]);
        assertEquals(0.5, renderer.getVolume(), 0); // pending values reapplied to the new track
        // The track is fetched now so that its release can be checked after quit.
        AudioBuffer track = ReflectionHelpers.getField(renderer, "audioTrack");

        synchronizer.pause();
        renderer.render(sample(format(44100), 40_000));
        // While paused, nothing is written within 300 ms; flush then empties the shared queue.
        assertNull(writes.poll(300, TimeUnit.MILLISECONDS));
        renderer.flush();
        assertNull(queue.pollSample());

        synchronizer.play();
        // Marking the end of stream while playing reaches the synchronizer's onAudioStreamEnd.
        renderer.markEndOfStream();
        assertEquals("end", heard.poll(5, TimeUnit.SECONDS));

        renderer.quit();
        renderer.join(5000);
        // Quitting releases the last track, leaving it uninitialized.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
    }

    @Test
    public void volumeSnapsNearTheEndsAndIgnoresChangesUnderOnePoint() throws Exception {
        renderer.render(sample(format(48000), 0));
        synchronizer.play();
        nextWrite();
        renderer.setVolume(0.5);
        // A change of 0.005 from 0.5 is ignored; 0.012 snaps to 0 and 0.99 snaps to 1.
        renderer.setVolume(0.505);
        assertEquals(0.5, renderer.getVolume(), 0);
        renderer.setVolume(0.012);
        assertEquals(0, renderer.getVolume(), 0);
        renderer.setVolume(0.99);
        assertEquals(1, renderer.getVolume(), 0);
    }

    @Test
    public void trackBufferHoldsHundredMillisecondsRoundedUpAFrame() throws Exception {
        renderer.render(sample(format(48000), 0));
        synchronizer.play();
        nextWrite();
        AudioBuffer track = ReflectionHelpers.getField(renderer, "audioTrack");
        // 100 ms at 48 kHz is 4800 frames, or 19 200 bytes at 4 bytes per frame; 19 204 bytes is
        // one frame more, so 4801 frames.
        assertEquals(19204 / 4, track.getBufferSizeInFrames());
    }

    @Test
    public void fadeInEndsAtTheLogarithmicGain() throws Exception {
        // A volume set before any track exists is kept and applied to the first track.
        renderer.setVolume(0.5);
        // After 17 samples the fade-in has finished, so the gain is the target: volume 0.5 gives 1
        // − ln 50 / ln 100 ≈ 0.150.
        for (int i = 0; i < 17; i++) renderer.render(sample(format(48000), i * 10_000L));
        synchronizer.play();
        for (int i = 0; i < 17; i++) nextWrite();
        AudioBuffer track = ReflectionHelpers.getField(renderer, "audioTrack");
        assertEquals(1 - Math.log(50) / Math.log(100), (float) ReflectionHelpers.getField(track, "mLeftVolume"), 1e-6);
    }

    @Test
    public void trackThatFailsToStartIsReportedAndTheNextFormatStillPlays() throws Exception {
        // Nine channels have no channel config (the table below maps 9 to 0), so the track fails
        // to start and onError fires; the next stereo sample still plays.
        MediaFormat nineChannels = format(48000);
        nineChannels.setInteger("channel-count", 9);
        renderer.render(sample(nineChannels, 0));
        synchronizer.play();
        assertEquals("error", heard.poll(5, TimeUnit.SECONDS));
        renderer.render(sample(format(48000), 10_000));
        assertEquals(SAMPLE_BYTES, nextWrite()[0]);
    }

    @Test
    public void channelConfigsCoverOneToEightChannels() {
        // The index is the channel count; 0 and 9 both map to 0.
        int[] expected = {0, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER, AudioFormat.CHANNEL_OUT_QUAD,
                AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER, AudioFormat.CHANNEL_OUT_5POINT1,
                AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER,
                AudioFormat.CHANNEL_OUT_7POINT1_SURROUND, 0};
        for (int channels = 0; channels < expected.length; channels++) {
            assertEquals(expected[channels], AudioRenderer.getAudioTrackChannelConfig(channels));
        }
    }
}
