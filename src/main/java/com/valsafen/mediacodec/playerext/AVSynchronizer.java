/*
 * State shared by a player and its audio renderer: play and pause set the playing flag and call
 * the renderer, the renderer reports each played timestamp through setAudioCurrent and gets back
 * whether to keep playing, and noAudioSamples marks waiting until the next timestamp. Fields are
 * volatile, so a write on one thread is seen by reads on another.
 */
package com.valsafen.mediacodec.playerext;

/**
 * The clock that audio reports to. Its own play and pause are handed to the audio renderer; the
 * audio's end and errors reach the synchronizer's listener.
 */
public class AVSynchronizer {

    /**
     * The audio renderer, told to play and to pause.
     */
    public interface SynchronizerAudioRendererListener {
        void onPause();

        void onPlay();
    }

    /**
     * Told when the audio stream ends or the audio fails.
     */
    public interface SynchronizerListener {
        void onAudioStreamEnd();

        void onError();
    }

    private final SynchronizerListener listener;
    /**
     * May be set after play or pause; until then those calls only change the flag.
     */
    private volatile SynchronizerAudioRendererListener audioRendererListener;
    private volatile boolean playing = false;
    /**
     * Set by noAudioSamples and cleared by the next setAudioCurrent.
     */
    private volatile boolean audioWaiting = false;
    /**
     * -1 until setAudioCurrent is first called; nothing here sets it back to -1.
     */
    private volatile long audioCurrentUs = -1;

    public AVSynchronizer(SynchronizerListener listener) {
        this.listener = listener;
    }

    public void setAudioRendererListener(SynchronizerAudioRendererListener audioRendererListener) {
        this.audioRendererListener = audioRendererListener;
    }

    /**
     * The flag is set before the renderer is told, so the renderer's next setAudioCurrent returns
     * true.
     */
    public void play() {
        playing = true;
        if (audioRendererListener != null) {
            audioRendererListener.onPlay();
        }
    }

    public void pause() {
        playing = false;
        if (audioRendererListener != null) {
            audioRendererListener.onPause();
        }
    }

    public boolean isReadyPlay() {
        return playing;
    }

    public boolean isAudioWaiting() {
        return audioWaiting;
    }

    /**
     * Audio is waiting for samples until the next one is played.
     */
    public void noAudioSamples() {
        audioWaiting = true;
    }

    /**
     * Records the time of the audio being heard; false asks the renderer to pause.
     */
    public boolean setAudioCurrent(long timestampUs, long correctionUs) {
        audioCurrentUs = timestampUs;
        // Reporting a timestamp ends any waiting set by noAudioSamples.
        audioWaiting = false;
        // Returns the playing flag, so after pause() the next report returns false.
        return playing;
    }

    /**
     * The time of the audio being heard, or -1 before any was played.
     */
    public long getAudioCurrent() {
        return audioCurrentUs;
    }

    public void dispatchAudioStreamEnd() {
        listener.onAudioStreamEnd();
    }

    public void dispatchError() {
        listener.onError();
    }
}
