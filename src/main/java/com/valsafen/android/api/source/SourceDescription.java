/*
 * Wraps one or more TypedSources as a list.
 */
package com.valsafen.android.api.source;

import java.util.Arrays;
import java.util.List;

/**
 * What a player is to play: its sources, in the order of preference.
 */
public class SourceDescription {
    private final List<TypedSource> sources;

    public SourceDescription(TypedSource... sources) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add and remove
        // throw, and calling with no arguments gives an empty list.
        this.sources = Arrays.asList(sources);
    }

    public List<TypedSource> getSources() {
        return sources;
    }
}
