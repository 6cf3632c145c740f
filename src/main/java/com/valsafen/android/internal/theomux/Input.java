/*
 * Holds a block of raw bytes together with optional metadata describing them.
 */
package com.valsafen.android.internal.theomux;

public class Input {
    public byte[] data;
    public InputMetadata metadata;

    public Input(byte[] data) {
        this.data = data;
    }

    public Input(byte[] data, InputMetadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }
}
