/*
 * Fields are public and not final, so any holder can change them after construction; the
 * constructor checks nothing.
 */
package com.valsafen.android.internal.theomux;

/**
 * Result of a conversion: data and metadata, or only an error message. error is null when all
 * went well.
 */
public class Output {
    public OutputData data;
    public OutputMetadata metadata;
    public String error;

    public Output(OutputData data, OutputMetadata metadata, String error) {
        this.data = data;
        this.metadata = metadata;
        this.error = error;
    }
}
