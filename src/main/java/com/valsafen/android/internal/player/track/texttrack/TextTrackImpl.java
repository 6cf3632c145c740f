/*
 * setMode only sends a script and leaves the field alone, so getMode keeps the old value until the
 * owner calls setModeInternal with what JavaScript reports. No mode listener is set, so no
 * listener hears either path.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.util.WebViewScriptExecutor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A text track mirrored from a JavaScript track object. setMode asks JavaScript for the change,
 * which comes back through setModeInternal with the other state that JavaScript reports.
 */
public class TextTrackImpl extends InternalTextTrack {
    private final WebViewScriptExecutor scriptExecutor;
    private final String jsRef;

    public TextTrackImpl(String id, int uid, String label, String language, String kind, TextTrackMode mode,
                         TextTrackReadyState readyState, TextTrackType type,
                         WebViewScriptExecutor scriptExecutor, String jsRef) {
        // No dispatch type, source or mode listener, not forced, and two new empty cue lists of
        // its own.
        super(id, uid, label, language, kind, null, mode, readyState, type,
                new TextTrackCueListImpl(new ArrayList<>()), new TextTrackCueListImpl(new ArrayList<>()),
                null, false, null);
        this.scriptExecutor = scriptExecutor;
        this.jsRef = jsRef;
    }

    public String getJsRef() {
        return jsRef;
    }

    @Override
    public void setMode(TextTrackMode mode) {
        // The mode's name is lower-cased with Locale.ROOT and assigned to the JavaScript object's
        // mode property.
        scriptExecutor.execute(jsRef + ".mode = '" + mode.name().toLowerCase(Locale.ROOT) + "';");
    }

    /**
     * Writes the field directly: unlike setMode, no script is sent and no listener is told.
     */
    public void setModeInternal(TextTrackMode mode) {
        this.mode = mode;
    }

    public void setReadyState(TextTrackReadyState readyState) {
        this.readyState = readyState;
    }
}
