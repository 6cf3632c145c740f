/*
 * Holds a single source location string, which cannot change after construction.
 */
package com.valsafen.android.api.source;

/**
 * One source of a SourceDescription: where the media is.
 */
public class TypedSource {
    private final String src;

    public TypedSource(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
