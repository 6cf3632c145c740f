/*
 * Wraps one timed-text, subtitle or metadata track of an Android MediaPlayer as an
 * InternalTextTrack and turns the player's timed-text callbacks into cues on it. createTextTrack
 * derives the kind, initial mode, forced flag and text type from the TrackInfo and its
 * MediaFormat, and a selected track registers this wrapper as the player's OnTimedTextListener.
 * Afterwards onModeChange re-registers the listener when the model leaves DISABLED. onTimedText
 * appends one cue per text sample to the model's cue lists, or ends every active cue when the
 * sample is empty.
 */
package com.valsafen.android.internal.player.nativeplayer.mediaplayer.texttrack;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack;
import com.valsafen.android.internal.player.track.texttrack.cue.TimedTextCue;
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueCollection;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedTextTrackWrapper implements MediaPlayer.OnTimedTextListener, InternalTextTrack.TextTrackModeListener {

    /**
     * Shared by all wrappers, so track ids keep increasing over every wrapper created.
     */
    private static int trackId = 0;
    /**
     * cueUid is shared by all wrappers and so differs across tracks, while cueId below counts per
     * wrapper from 0.
     */
    private static int cueUid = 0;
    private int cueId = 0;
    private final MediaPlayer mediaPlayer;
    private final InternalTextTrack textTrack;

    public TimedTextTrackWrapper(MediaPlayer mediaPlayer, int trackIndex, MediaPlayer.TrackInfo trackInfo) {
        this.mediaPlayer = mediaPlayer;

        this.textTrack = createTextTrack(trackId++, trackIndex, trackInfo);
    }

    private InternalTextTrack createTextTrack(int id, int trackIndex, MediaPlayer.TrackInfo trackInfo) {

        // These defaults remain for track types not handled below: kind stays null and the mode
        // DISABLED.
        TextTrackMode defaultTextTrackMode = TextTrackMode.DISABLED;
        String kind = null;
        TextTrackType type = TextTrackType.NONE;

        switch (trackInfo.getTrackType()) {
            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT: {
                kind = "subtitles";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && trackIndex == mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)) {
                    defaultTextTrackMode = TextTrackMode.SHOWING;
                    // MediaPlayer holds one timed-text listener, so registering here replaces any
                    // wrapper registered earlier.
                    mediaPlayer.setOnTimedTextListener(this);
                }
                break;
            }

            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE: {
                kind = "subtitles";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && trackIndex == mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)) {
                    defaultTextTrackMode = TextTrackMode.SHOWING;
                    mediaPlayer.setOnTimedTextListener(this);
                }
                break;
            }

            case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA: {
                kind = "metadata";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && trackIndex == mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA)) {
                    // A selected metadata track becomes HIDDEN rather than SHOWING: its cues are
                    // tracked but not meant for display.
                    defaultTextTrackMode = TextTrackMode.HIDDEN;
                    mediaPlayer.setOnTimedTextListener(this);
                }
                break;
            }
        }

        CueCollection activeCues = new CueCollection();
        CueCollection cues = new CueCollection();
        boolean forced = false;

        // Track formats need API 19 and exist only for timed-text and subtitle tracks. Older
        // versions and tracks without a format keep forced false and type NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && trackInfo.getFormat() != null) {
            if (trackInfo.getFormat().containsKey(MediaFormat.KEY_IS_FORCED_SUBTITLE)) {
                // Any nonzero value counts as forced.
                forced = trackInfo.getFormat().getInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE) != 0;
            }

            // Determine the type from the format.
            String format = trackInfo.getFormat().getString(MediaFormat.KEY_MIME);
            if (format != null) {
                // MIME types not listed here leave the type as NONE.
                switch (format) {
                    case MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP:
                        type = TextTrackType.SRT;
                        break;
                    case "text/vtt":
                        type = TextTrackType.WEBVTT;
                        break;
                    case "text/cea-608":
                        type = TextTrackType.CEA608;
                        break;
                }
            }
        }

        // Both cue collections start empty and the track is reported LOADED at once, because cues
        // arrive only later through onTimedText.
        return new InternalTextTrack(
                String.valueOf(id), trackIndex, trackInfo.getLanguage(), trackInfo.getLanguage(), kind,
                null, defaultTextTrackMode, TextTrackReadyState.LOADED, type, activeCues, cues,
                null, forced, this
        );
    }

    public InternalTextTrack getTextTrack() {
        return textTrack;
    }

    @Override
    public void onModeChange(TextTrackMode textTrackMode) {
        // Leaving DISABLED attaches this wrapper so samples start reaching onTimedText; a switch
        // to DISABLED changes nothing here.
        if (textTrackMode != TextTrackMode.DISABLED) {
            mediaPlayer.setOnTimedTextListener(this);
        }
    }

    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
        // These casts rely on createTextTrack having given the model CueCollection instances.
        CueCollection activeCues = (CueCollection)textTrack.getActiveCues();
        CueCollection cues = (CueCollection)textTrack.getCues();

        // A null sample or null text means nothing is shown: every active cue exits and the active
        // list is emptied, while cues keeps all past cues.
        if (timedText == null || timedText.getText() == null) {
            for (TextTrackCue cue : activeCues) {
                ((TimedTextCue) cue).exit();
            }
            activeCues.clear();
            return;
        }

        JSONObject data;
        try {
            // Cue data is a JSON object holding the sample text under "text"; if building it
            // fails, the cue gets null data.
            data = new JSONObject();
            data.put("text", timedText.getText());
        } catch (JSONException e) {
            data = null;
        }
        // The start time is the player position converted from milliseconds to seconds, e.g. 12500
        // ms gives 12.5, and the end time is 0.
        TimedTextCue cue = new TimedTextCue(String.valueOf(cueId++), cueUid++, this.mediaPlayer.getCurrentPosition() / 1000d, 0, data);
        cues.add(cue);
        // Active cues are not cleared for a new sample, so they accumulate until a null sample
        // ends them all.
        activeCues.add(cue);
        cue.enter();
    }
}
