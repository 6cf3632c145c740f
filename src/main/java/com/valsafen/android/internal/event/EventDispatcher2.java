/*
 * Routes events reported from JavaScript to a handler chosen by a string reference, keeping at
 * most one handler per reference.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each event that JavaScript reports to what registered for the JavaScript object it concerns,
 * by that object's reference (a JavaScript expression such as "player.textTracks"). An event for a
 * reference that nothing registered for is dropped.
 */
public class EventDispatcher2 {

    /**
     * Handles the events reported for one JavaScript object.
     */
    public interface JsEventHandler {
        void handleJsEvent(String type, JSONObject data);
    }

    private final Map<String, JsEventHandler> handlers = new ConcurrentHashMap<>();

    public void addJsEventHandler(String jsRef, JsEventHandler handler) {
        // put replaces any handler already registered for this reference.
        handlers.put(jsRef, handler);
    }

    public void removeJsEventHandler(String jsRef) {
        handlers.remove(jsRef);
    }

    /**
     * Text that is no JSON object throws IllegalArgumentException.
     */
    public void handleEvent(String jsRef, String type, String json) {
        JsEventHandler handler = handlers.get(jsRef);
        if (handler != null) {
            // The handler is looked up before parsing, so malformed JSON for an unregistered
            // reference is dropped without throwing.
            handler.handleJsEvent(type, parse(json));
        }
    }

    /**
     * Static, so it can parse without a dispatcher instance.
     */
    public static JSONObject parse(String json) {
        return JsonObjectReader.read(() -> new JSONObject(json));
    }
}
