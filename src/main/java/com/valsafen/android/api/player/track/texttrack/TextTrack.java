/*
 * Describes one text track and exposes both its full cue list and its currently active cues. The
 * mode is its only setter; everything else is read-only.
 */
package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

/**
 * A track of timed text: subtitles, captions or metadata.
 */
public interface TextTrack {

    int getUid();

    String getKind();

    String getLabel();

    String getLanguage();

    TextTrackMode getMode();

    void setMode(TextTrackMode mode);

    TextTrackReadyState getReadyState();

    TextTrackType getType();

    TextTrackCueList getCues();

    TextTrackCueList getActiveCues();
}
