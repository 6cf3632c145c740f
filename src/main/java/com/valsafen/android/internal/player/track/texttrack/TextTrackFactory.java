/*
 * Each factory is bound to one script executor and one TrackList. createTextTrack parses an
 * event's JSON text, builds a TextTrackImpl from it and registers it, which only makes the track
 * known by uid; it joins the list's trackList once JavaScript sends an add event for that uid.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.player.track.TrackList;
import com.valsafen.android.internal.util.LiteDataUtils;
import com.valsafen.android.internal.util.WebViewScriptExecutor;
import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import java.util.Locale;

/**
 * Builds the text tracks of one list from the events JavaScript reports, and registers each with
 * that list.
 */
public class TextTrackFactory {
    private final WebViewScriptExecutor scriptExecutor;
    private final EventDispatcher2 eventDispatcher;
    private final TrackList<TextTrackImpl> trackList;

    private TextTrackFactory(WebViewScriptExecutor scriptExecutor, EventDispatcher2 eventDispatcher,
                             TrackList<TextTrackImpl> trackList) {
        this.scriptExecutor = scriptExecutor;
        this.eventDispatcher = eventDispatcher;
        this.trackList = trackList;
    }

    /**
     * Each call returns a new factory; none is shared.
     */
    public static TextTrackFactory getInstance(WebViewScriptExecutor scriptExecutor, EventDispatcher2 eventDispatcher,
                                               TrackList<TextTrackImpl> trackList) {
        return new TextTrackFactory(scriptExecutor, eventDispatcher, trackList);
    }

    /**
     * Reads liteData.track of the event: id, uid, label, language, kind, mode, readyState and type
     * (the TextTrackType's name in any case), and the event's JS object reference.
     */
    public TextTrackImpl createTextTrack(String jsonStringData) {
        JsonObjectReader event = new JsonObjectReader(EventDispatcher2.parse(jsonStringData));
        JsonObjectReader track = LiteDataUtils.extractLiteEventTrack(event);
        // A missing key or a value of the wrong type throws IllegalArgumentException from
        // JsonObjectReader, so no track is built or registered.
        TextTrackImpl textTrack = new TextTrackImpl(track.getString("id"), track.getInt("uid"),
                track.getString("label"), track.getString("language"), track.getString("kind"),
                TextTrackMode.from(track.getString("mode")), TextTrackReadyState.from(track.getInt("readyState")),
                TextTrackType.valueOf(track.getString("type").toUpperCase(Locale.ROOT)),
                scriptExecutor, LiteDataUtils.extractJsTrackObjectRef(event));
        // Registration comes after the track is fully built, so a failed parse leaves the list's
        // lookup unchanged.
        trackList.registerTrack(textTrack);
        return textTrack;
    }
}
