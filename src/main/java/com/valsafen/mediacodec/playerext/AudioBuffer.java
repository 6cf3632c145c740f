/*
 * Counts the PCM bytes successfully written to an AudioTrack so the unplayed remainder can be
 * turned into a delay in microseconds: write adds to a running total, and getAudioLatency compares
 * that total, in frames, with the track's playback head.
 */
package com.valsafen.mediacodec.playerext;

import android.media.AudioTrack;

/**
 * An AudioTrack that knows how much of what was written to it is still to be played.
 */
public class AudioBuffer extends AudioTrack {
    /**
     * Running total of bytes accepted by write; only the byte-array overload below adds to it, and
     * nothing here resets it.
     */
    private long bytesWritten = 0;

    public AudioBuffer(int streamType, int sampleRate, int channelConfig, int audioFormat, int bufferSizeInBytes,
                       int mode) {
        super(streamType, sampleRate, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        int written = super.write(audioData, offsetInBytes, sizeInBytes);
        // Negative results are error codes and zero means nothing was taken, so only a positive
        // count is added.
        if (written > 0) {
            bytesWritten += written;
        }
        return written;
    }

    /**
     * Microseconds of audio written but not yet played.
     */
    public long getAudioLatency(int bytesPerSample) {
        // A frame is one sample for every channel: 16-bit stereo gives 2 * 2 = 4 bytes, so 8820
        // bytes are 2205 frames.
        long framesWritten = bytesWritten / ((long) bytesPerSample * getChannelCount());
        // Masking with 0xFFFFFFFFL reads the int head position as an unsigned 32-bit count, so
        // large values do not turn negative.
        long framesPending = framesWritten - (getPlaybackHeadPosition() & 0xFFFFFFFFL);
        // A head past the counted frames is clamped to zero; 4410 pending frames at 44100 Hz give
        // 4410 * 1000000 / 44100 = 100000 microseconds.
        return Math.max(0, framesPending) * 1000000L / getSampleRate();
    }
}
