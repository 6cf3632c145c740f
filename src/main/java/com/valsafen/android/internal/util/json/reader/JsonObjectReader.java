/*
 * Each getter hands a lambda to the static read, which runs it and turns a JSONException into an
 * unchecked IllegalArgumentException with the original as cause; JsonArrayReader uses read too.
 */
package com.valsafen.android.internal.util.json.reader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from a JSONObject by key. A missing key or a value of another type throws
 * IllegalArgumentException instead of the checked JSONException.
 */
public class JsonObjectReader {
    private final JSONObject object;

    public JsonObjectReader(JSONObject object) {
        this.object = object;
    }

    public String getString(String key) {
        return read(() -> object.getString(key));
    }

    public int getInt(String key) {
        return read(() -> object.getInt(key));
    }

    public boolean getBoolean(String key) {
        return read(() -> object.getBoolean(key));
    }

    public JSONObject getJSONObject(String key) {
        return read(() -> object.getJSONObject(key));
    }

    public JSONArray getJSONArray(String key) {
        return read(() -> object.getJSONArray(key));
    }

    /**
     * A read that may throw the checked JSONException, which a plain Supplier could not.
     */
    public interface JsonRead<T> {
        T read() throws JSONException;
    }

    public static <T> T read(JsonRead<T> read) {
        try {
            return read.read();
        } catch (JSONException e) {
            // The JSONException is kept as the cause, so its message stays in the stack trace.
            throw new IllegalArgumentException(e);
        }
    }
}
