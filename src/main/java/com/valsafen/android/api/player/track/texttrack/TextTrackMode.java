/*
 * Maps each mode to a lowercase string, so that a mode can be looked up from text.
 */
package com.valsafen.android.api.player.track.texttrack;

/**
 * Whether a text track is off, loaded but not shown, or shown. from() reads the JavaScript names.
 */
public enum TextTrackMode {
    DISABLED("disabled"),
    HIDDEN("hidden"),
    SHOWING("showing");

    /**
     * Compared with equals in from, so matching is case-sensitive.
     */
    private final String mode;

    TextTrackMode(String mode) {
        this.mode = mode;
    }

    /**
     * An unknown name gives null.
     */
    public static TextTrackMode from(String mode) {
        for (TextTrackMode value : values()) {
            // equals is called on the constant's string, so a null argument matches nothing and
            // gives null instead of throwing; from("Showing") also gives null.
            if (value.mode.equals(mode)) {
                return value;
            }
        }
        return null;
    }
}
