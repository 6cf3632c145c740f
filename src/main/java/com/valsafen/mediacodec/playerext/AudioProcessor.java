/*
 * Applies a playback speed to 16-bit PCM samples and feeds them to a SonicAudioSink. processSample
 * converts each incoming sample with stretch unless the speed is exactly 1, appends it to a
 * holding queue, then flush offers queued samples to the sink, front first, until one is refused.
 * The queue is guarded by the instance monitor, while the speed is a volatile field read as each
 * sample arrives.
 */
package com.valsafen.mediacodec.playerext;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import mediaengine.internal.media.format.MediaFormat;
import mediaengine.internal.media.queue.FrameQueue;
import mediaengine.internal.media.queue.MediaSample;

/**
 * Hands 16-bit PCM samples to its sink at the set speed: unchanged at 1, else with its length scaled
 * by 1/speed by dropping or repeating whole frames (pitch follows the speed). What the sink refuses
 * is held, in order, and offered again before the next sample.
 */
public class AudioProcessor {

    /**
     * Takes processed audio; false refuses it for now.
     */
    public interface SonicAudioSink {
        boolean sinkAudio(MediaSample sample);
    }

    private final FrameQueue frames;
    /**
     * Converted samples the sink has not yet accepted, oldest first; touched only inside
     * synchronized methods.
     */
    private final ArrayDeque<MediaSample> held = new ArrayDeque<>();
    private SonicAudioSink audioSink;
    /**
     * Volatile so a speed set from another thread is seen by the next processSample without taking
     * the monitor.
     */
    private volatile float speed = 1.0f;

    public AudioProcessor(FrameQueue frames) {
        this.frames = frames;
    }

    public void setAudioSink(SonicAudioSink audioSink) {
        this.audioSink = audioSink;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public synchronized void processSample(MediaSample sample) {
        // Exact comparison with 1.0f: any other value, even 1.0001f, goes through stretch.
        held.addLast(speed == 1.0f ? sample : stretch(sample, speed));
        // The new sample joins the end, so samples held from earlier reach the sink first.
        flush();
    }

    /**
     * Hands on what is held, as far as the sink takes it.
     */
    public synchronized void flush() {
        // Stops at the first refusal and leaves that sample at the front, so order is kept; the
        // sink is called without a null check, so one must be set whenever samples are held.
        while (!held.isEmpty() && audioSink.sinkAudio(held.peekFirst())) {
            held.removeFirst();
        }
    }

    /**
     * Drops what is held.
     */
    public synchronized void reset() {
        held.clear();
    }

    private static MediaSample stretch(MediaSample sample, float speed) {
        MediaFormat format = sample.getFormat();
        // Two bytes per 16-bit sample times the channel count from the format, else 2 channels:
        // stereo gives 4 bytes a frame.
        int frameBytes = 2 * (format != null && format.containsKey("channel-count") ? format.getInteger("channel-count") : 2);
        ByteBuffer in = sample.getBuffer();
        // Bytes that do not fill a whole frame are left out; an empty buffer gives 0 frames and an
        // empty output.
        int inFrames = in.remaining() / frameBytes;
        // 1000 frames at speed 2 give 500; at speed 0.5 they give 2000.
        int outFrames = Math.round(inFrames / speed);
        byte[] out = new byte[outFrames * frameBytes];
        for (int frame = 0; frame < outFrames; frame++) {
            // Output frame n copies input frame floor(n * speed): speed 2 takes 0, 2, 4 and speed
            // 0.5 takes 0, 0, 1, 1; the min keeps the last index inside the input.
            int from = Math.min((int) (frame * speed), inFrames - 1);
            // Copies from the backing array at the buffer's position without moving it, so the
            // input must be a heap buffer.
            System.arraycopy(in.array(), in.arrayOffset() + in.position() + from * frameBytes, out, frame * frameBytes,
                    frameBytes);
        }
        // Keeps the input's format and timestamp, so timestamps are not rescaled by the speed.
        return new MediaSample(format, ByteBuffer.wrap(out), sample.getTimestamp(), false);
    }
}
