/*
 * Reads array elements through JsonObjectReader.read, so a bad index or a non-object element
 * throws IllegalArgumentException wrapping the JSONException.
 */
package com.valsafen.android.internal.util.json.reader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads objects from a JSONArray by index; errors throw IllegalArgumentException instead of the
 * checked JSONException.
 */
public class JsonArrayReader {
    private final JSONArray array;

    public JsonArrayReader(JSONArray array) {
        this.array = array;
    }

    public JSONObject getJSONObject(int index) {
        return JsonObjectReader.read(() -> array.getJSONObject(index));
    }
}
