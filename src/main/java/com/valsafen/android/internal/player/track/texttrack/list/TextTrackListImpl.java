/*
 * Keeps the Java side of the player's JavaScript text track list in step with a WebView. The
 * constructor registers this object as a JavaScript interface and then runs script that attaches
 * the add-track processor. That script calls handleAddTextTrackEvent with track JSON; the method
 * has the factory build the track and forwards the same JSON to the player event dispatcher.
 * Property changes arrive through handleTrackChange, which copies the mode and ready state into
 * the track, and the event-type getters tell the base class which text track events to use.
 */
package com.valsafen.android.internal.player.track.texttrack.list;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.event.EventListener;
import com.valsafen.android.internal.player.track.TrackList;
import com.valsafen.android.internal.player.track.texttrack.TextTrackFactory;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.LiteDataUtils;
import com.valsafen.android.internal.util.WebViewScriptExecutor;
import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import java.util.ArrayList;
import java.util.Iterator;

public class TextTrackListImpl extends TrackList<TextTrackImpl> implements TextTrackList, EventListener<TrackListEvent> {

    private static final String PLAYER_TEXT_TRACKS    = "player.textTracks";
    private static final String JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.attachAddTextTrackProcessor();";
    private static final String JAVA_TEXTTRACKS_JS_INTERFACE            = "valsafenJavaTextTracks";

    private final TextTrackFactory trackFactory;

    public TextTrackListImpl(EventDispatcher2 eventDispatcher, WebViewScriptExecutor scriptExecutor) {
        super(eventDispatcher);
        // The interface is registered and the factory created before the attach script runs, so
        // the script's callbacks find both in place; the factory also receives this list.
        scriptExecutor.addJavaScriptInterface(this,JAVA_TEXTTRACKS_JS_INTERFACE);
        trackFactory = TextTrackFactory.getInstance(scriptExecutor, eventDispatcher, this);
        scriptExecutor.execute(JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC);
    }

    /**
     * These three getters give the base class the event types for add, remove and list change.
     */
    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getAddTrackEventType() {
        return TextTrackListEventTypes.ADDTRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getRemoveTrackEventType() {
        return TextTrackListEventTypes.REMOVETRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getTrackListChangeEventType() {
        return TextTrackListEventTypes.TRACKLISTCHANGE;
    }

    /**
     * Exposed to both the Android WebView bridge and the org.xwalk bridge. The JSON string is used
     * twice: once to build the track, and once, unchanged, as the payload of an addtrack event
     * dispatched under the player.textTracks reference.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public TextTrackImpl handleAddTextTrackEvent(String jsonStringData) {
        TextTrackImpl textTrack = trackFactory.createTextTrack(jsonStringData);
        getPlayerEventDispatcher().handleEvent(getJsRef(), TextTrackListEventTypes.ADDTRACK.getName(), jsonStringData);
        return textTrack;
    }

    @Override
    public Iterator<TextTrack> iterator() {
        // iterate over a copy so changes to the list do not break the iteration
        return new ArrayList<TextTrack>(trackList).iterator();
    }

    @Override
    public String toString() {
        return "TextTrackListImpl{" +
                "trackList=" + trackList +
                "}" + super.toString();
    }

    // Override for property change events
    @Override
    public void handleTrackChange(TextTrackImpl textTrack, JsonObjectReader jsonData) {
        // A null track or null data leaves everything unchanged.
        if (textTrack == null) return;
        if (jsonData == null) return;
        // Reads the nested "track" object, whose "mode" string and "readyState" integer are mapped
        // through TextTrackMode.from and TextTrackReadyState.from.
        JsonObjectReader jsonTrack = LiteDataUtils.extractJSONObjectFromLiteData(jsonData,"track");
        textTrack.setModeInternal(TextTrackMode.from(jsonTrack.getString("mode")));
        textTrack.setReadyState(TextTrackReadyState.from(jsonTrack.getInt("readyState")));
    }

    @Override
    public String getJsRef() {
        return PLAYER_TEXT_TRACKS;
    }

}
