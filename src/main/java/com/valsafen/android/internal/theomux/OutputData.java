/*
 * Holds initialisation and media bytes for video and for audio; the constructor keeps the arrays
 * themselves, so later writes to a passed array show here.
 */
package com.valsafen.android.internal.theomux;

/**
 * The converted bytes; a part the conversion did not produce is null.
 */
public class OutputData {
    public byte[] videoInit;
    public byte[] audioInit;
    public byte[] videoMedia;
    public byte[] audioMedia;

    public OutputData(byte[] videoInit, byte[] audioInit, byte[] videoMedia, byte[] audioMedia) {
        this.videoInit = videoInit;
        this.audioInit = audioInit;
        this.videoMedia = videoMedia;
        this.audioMedia = audioMedia;
    }
}
