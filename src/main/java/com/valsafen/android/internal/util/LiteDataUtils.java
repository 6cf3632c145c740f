/*
 * Reads values from the "liteData" object nested inside an event JSON, keyed by the name passed as
 * ldr. It also turns an event's "jsObjectRefId" into a JavaScript lookup expression for a mirrored
 * track or cue. Overloads accept either a raw JSONObject or a JsonObjectReader, and the raw forms
 * wrap the input and delegate. Each call reads "liteData" afresh from the event.
 */
package com.valsafen.android.internal.util;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.json.reader.JsonArrayReader;
import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import org.json.JSONObject;

public class LiteDataUtils {

    // Returns the object stored under the given key in the event's
    // 'liteData' object.
    // ldr = liteDataRef
    public static JsonObjectReader extractJSONObjectFromLiteData(JsonObjectReader event, String ldr) {
        // Both lookups use JsonObjectReader, so whatever it does for a missing key applies to
        // "liteData" and to ldr alike.
        JsonObjectReader liteData = new JsonObjectReader(event.getJSONObject("liteData"));
        return new JsonObjectReader(liteData.getJSONObject(ldr));
    }

    // Returns the object stored under the given key in the event's
    // 'liteData' object.
    // ldr = liteDataRef
    public static JSONObject extractJSONObjectFromLiteData(JSONObject eventData, String ldr) {
        JsonObjectReader event = new JsonObjectReader(eventData);
        JsonObjectReader liteData = new JsonObjectReader(event.getJSONObject("liteData"));
        return liteData.getJSONObject(ldr);
    }

    /**
     * Wraps the raw event and defers to the reader overload below.
     */
    public static String extractJsCueObjectRef(JSONObject eventData) {
        return extractJsCueObjectRef(new JsonObjectReader(eventData));
    }

    public static String extractJsTrackObjectRef(JsonObjectReader event) {
        int jsObjectRefId = event.getInt("jsObjectRefId");
        // -1 marks an event with no mirrored JS object; any other id becomes a JavaScript lookup
        // expression, e.g. 7 gives valsafenEventProcessors.trackMirroringMap.get(7).
        if (jsObjectRefId == -1){
            return null; // no mirrored track object in JS
        } else {
            return "valsafenEventProcessors.trackMirroringMap.get(" + jsObjectRefId + ")";
        }
    }

    /**
     * Works like the track variant but looks the id up in cueMirroringMap, so 3 gives
     * valsafenEventProcessors.cueMirroringMap.get(3).
     */
    public static String extractJsCueObjectRef(JsonObjectReader event) {
        int jsObjectRefId = event.getInt("jsObjectRefId");
        if (jsObjectRefId == -1){
            return null; // no mirrored cue object in JS
        } else {
            return "valsafenEventProcessors.cueMirroringMap.get(" + jsObjectRefId + ")";
        }
    }

    public static JsonObjectReader extractLiteEventTrack(JsonObjectReader event) {
        return extractJSONObjectFromLiteData(event, "track");
    }

    /**
     * Reads liteData.track.uid from the event.
     */
    public static int extractLiteEventTrackUid(JSONObject eventData) {
        return extractLiteEventTrack(new JsonObjectReader(eventData)).getInt("uid");
    }

    public static <E> E parseObjectFromLiteData(JsonObjectReader event, String ldr, Class<E> cls) {
        String json;
        // An enum is stored in liteData as a string, so its text goes to Gson directly. Any other
        // type is stored as a nested object, which is turned back into JSON text first.
        if (cls.isEnum()) {
            JsonObjectReader liteData = new JsonObjectReader(event.getJSONObject("liteData"));
            json = liteData.getString(ldr);
        } else {
            JsonObjectReader liteData = new JsonObjectReader(event.getJSONObject("liteData"));
            json = liteData.getJSONObject(ldr).toString();
        }
        // A new Gson instance is built on each call.
        return new Gson().fromJson(json, cls);
    }

    public static boolean extractBooleanFromLiteData(JsonObjectReader event, String ldr) {
        JsonObjectReader liteData = new JsonObjectReader(event.getJSONObject("liteData"));
        return liteData.getBoolean(ldr);
    }


    public static JsonArrayReader extractJSONArrayFromLiteData(JsonObjectReader event, String ldr) {
        JsonObjectReader liteData = new JsonObjectReader(event.getJSONObject("liteData"));
        return new JsonArrayReader(liteData.getJSONArray(ldr));
    }
}
