/*
 * Immutable holder for one media sample: a format, a byte buffer, a presentation time in
 * microseconds and an end-of-stream flag, all fixed at construction. End-of-stream samples made by
 * BufferedFrameQueue carry a null format and buffer, so check isEndOfStream before using them.
 */
package mediaengine.internal.media.queue;

import java.nio.ByteBuffer;

import mediaengine.internal.media.format.MediaFormat;

/**
 * One piece of media: its format, its bytes (a heap buffer) and its time in microseconds, or the
 * mark that the stream has ended.
 */
public class MediaSample {
    private final MediaFormat format;
    private final ByteBuffer buffer;
    private final long timestampUs;
    private final boolean endOfStream;

    public MediaSample(MediaFormat format, ByteBuffer buffer, long timestampUs, boolean endOfStream) {
        this.format = format;
        this.buffer = buffer;
        this.timestampUs = timestampUs;
        this.endOfStream = endOfStream;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public ByteBuffer getBuffer() {
        // Returns the held buffer itself; reading from it moves its position for every holder of
        // this sample.
        return buffer;
    }

    public long getTimestamp() {
        return timestampUs;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }
}
