/*
 * One Gson with default settings, built once, serializes every object.
 */
package com.valsafen.android.internal.util.serialization;

import com.google.gson.Gson;

/**
 * Turns objects into JSON text through Gson.
 */
public class JsonSerializer {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
