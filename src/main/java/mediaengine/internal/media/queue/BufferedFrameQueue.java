/*
 * Buffers media samples between a producer calling enqueue and markEndOfStream and a consumer
 * calling pollSample, every method synchronized on the queue. After the end is marked, enqueue
 * refuses samples, and once the queue is drained pollSample returns a single end-of-stream sample
 * and then null. clear empties the queue and removes the mark so it can be filled again.
 */
package mediaengine.internal.media.queue;

import java.util.ArrayDeque;

/**
 * Samples in the order they come. Once the end of the stream is marked, no more are taken, and after
 * the queued ones one end-of-stream sample is polled.
 */
public class BufferedFrameQueue implements FrameQueue {
    private final ArrayDeque<MediaSample> samples = new ArrayDeque<>();
    private boolean endOfStreamMarked = false;

    /**
     * 0 when queued, -1 after the end of the stream was marked.
     */
    public synchronized int enqueue(MediaSample sample) {
        if (endOfStreamMarked) {
            return -1;
        }
        samples.addLast(sample);
        return 0;
    }

    /**
     * The next sample, or null when there is none.
     */
    public synchronized MediaSample pollSample() {
        MediaSample sample = samples.pollFirst();
        // The end sample comes only once the queue is empty, so every queued sample is polled
        // before it.
        if (sample == null && endOfStreamMarked) {
            // Clearing the mark hands the end sample out once; later polls get null and enqueue
            // accepts samples again.
            endOfStreamMarked = false;
            // The end sample has no format or buffer and a timestamp of 0.
            return new MediaSample(null, null, 0, true);
        }
        return sample;
    }

    /**
     * Drops the queued samples and the end mark.
     */
    public synchronized void clear() {
        samples.clear();
        endOfStreamMarked = false;
    }

    public synchronized void markEndOfStream() {
        endOfStreamMarked = true;
    }
}
