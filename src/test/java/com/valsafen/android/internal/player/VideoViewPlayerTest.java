/*
 * Tests VideoViewPlayer, made by VideoViewPlayerFactory around an Android VideoView, under
 * Robolectric; device callbacks are driven by hand through the ShadowVideoView's listeners or
 * listeners read by reflection, with DeviceMediaPlayer as the device. Every player event except
 * timeupdate is recorded through the shared EventDispatcher, and eventNames reads and clears them
 * so each check sees only the events since the last one. The tests cover source changes,
 * preparation, ready states, seeking, volume, mute and rate, errors, buffered and seekable ranges,
 * lifecycle pause and resume, and how device tracks become audio and text tracks.
 */
package com.valsafen.android.internal.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.TrackInfo;
import android.media.PlaybackParams;
import android.media.TimedText;
import android.os.Looper;
import android.widget.VideoView;

import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.player.ErrorEvent;
import com.valsafen.android.internal.player.nativeplayer.mediaplayer.mediatrack.VideoTrackWrapper;
import com.valsafen.android.internal.player.nativeplayer.mediaplayer.texttrack.TimedTextTrackWrapper;
import com.valsafen.android.internal.player.track.mediatrack.AudioTrack;
import com.valsafen.android.internal.player.track.mediatrack.list.ObservableAudioTrackList;
import com.valsafen.android.internal.player.track.mediatrack.list.ObservableVideoTrackList;
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack;
import com.valsafen.android.internal.player.track.texttrack.list.ObservableTextTrackList;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayerTest {

    /** A MediaPlayer that answers with the tracks a device would report and records what is asked. */
    static class DeviceMediaPlayer extends MediaPlayer {
        /**
         * Returned as is by getTrackInfo; getSelectedTrack picks the first index of the asked
         * type, or -1 when no track has it.
         */
        final TrackInfo[] tracks;
        /**
         * Every index passed to selectTrack, in call order, so tests can see which selections the
         * player made.
         */
        final List<Integer> selectedTracks = new ArrayList<>();
        /**
         * -1 until setVolume runs; only the left channel is kept.
         */
        float volume = -1;
        /**
         * 1 until setPlaybackParams runs, matching normal speed.
         */
        float speed = 1;
        /**
         * The listener the player or a text track registered, kept so tests can deliver timed text
         * by hand.
         */
        OnTimedTextListener timedTextListener;

        DeviceMediaPlayer(TrackInfo... tracks) {
            this.tracks = tracks;
        }

        @Override public TrackInfo[] getTrackInfo() { return tracks; }
        // The first track of each type is the selected one.
        @Override public int getSelectedTrack(int type) {
            for (int i = 0; i < tracks.length; i++) if (tracks[i].getTrackType() == type) return i;
            return -1;
        }
        @Override public void selectTrack(int index) { selectedTracks.add(index); }
        @Override public void setVolume(float left, float right) { volume = left; }
        @Override public void setPlaybackParams(PlaybackParams params) { speed = params.getSpeed(); }
        @Override public void setOnTimedTextListener(OnTimedTextListener listener) { timedTextListener = listener; }
        /**
         * Fixed at 12500 ms, which is where timed-text cues start: 12.5 s.
         */
        @Override public int getCurrentPosition() { return 12500; }
    }

    /**
     * A forced value below 0 leaves KEY_IS_FORCED_SUBTITLE out and a null mime leaves KEY_MIME
     * out; every track gets language fr, and TrackInfo is built through its non-public constructor
     * by reflection.
     */
    static TrackInfo track(int type, String mime, int forced) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_LANGUAGE, "fr");
        if (mime != null) format.setString(MediaFormat.KEY_MIME, mime);
        if (forced >= 0) format.setInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE, forced);
        return ReflectionHelpers.callConstructor(TrackInfo.class,
                ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
    }

    private final EventDispatcher<PlayerEvent> dispatcher = new EventDispatcher<>();
    private final List<PlayerEvent> events = new ArrayList<>();
    private final ObservableTextTrackList textTracks = new ObservableTextTrackList();
    private final ObservableAudioTrackList audioTracks = new ObservableAudioTrackList();
    private final LifecycleManager lifecycle = new LifecycleManager();
    private final VideoViewPlayer player;
    private final VideoView view;
    private final ShadowVideoView shadowView;
    private final DeviceMediaPlayer device = new DeviceMediaPlayer(
            track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "audio/mp4a-latm", -1),
            track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "video/avc", -1),
            track(TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP, 0));

    public VideoViewPlayerTest() throws Exception {
        // Listens to every public event type in PlayerEventTypes except TIMEUPDATE, which fires
        // repeatedly and would make the recorded list depend on timing.
        for (Field field : PlayerEventTypes.class.getFields()) {
            if (field.get(null) != PlayerEventTypes.TIMEUPDATE) {
                dispatcher.addEventListener((EventType<PlayerEvent>) field.get(null), events::add);
            }
        }
        // Cast to VideoViewPlayer so tests can call its device callbacks, such as onSeekComplete,
        // directly.
        player = (VideoViewPlayer) VideoViewPlayerFactory.create(RuntimeEnvironment.getApplication(), dispatcher,
                textTracks, new ObservableVideoTrackList(), audioTracks, lifecycle);
        view = (VideoView) player.getContentView();
        shadowView = shadowOf(view);
        // 120000 ms makes the player report a 120 s duration once prepared.
        shadowView.setDuration(120_000);
    }

    @After
    public void destroyPlayer() {
        // Runs after every test, including tests that already destroyed the player.
        player.destroy(null);
    }

    private List<String> eventNames() {
        // Clears events after reading, so each call returns only what happened since the last.
        List<String> names = new ArrayList<>();
        for (PlayerEvent event : events) names.add(event.getType().getName());
        events.clear();
        return names;
    }

    /**
     * Sets a two-source description, prepares it with device and clears the events this produced.
     */
    private void prepare() {
        player.setSource(new SourceDescription(new TypedSource("https://example.invalid/a.mp4"),
                new TypedSource("https://example.invalid/b.mp4")), null, null);
        shadowView.getOnPreparedListener().onPrepared(device);
        events.clear();
    }

    @Test
    public void playsASourceAndTurnsDeviceCallbacksIntoEvents() {
        List<TextTrack> added = new ArrayList<>();
        textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, event -> added.add(event.getTrack()));
        boolean[] done = new boolean[1];
        // setSource answers its callback before preparation, and only the first source's URI goes
        // to the view.
        player.setSource(new SourceDescription(new TypedSource("https://example.invalid/a.mp4"),
                new TypedSource("https://example.invalid/b.mp4")), null, () -> done[0] = true);
        assertTrue(done[0]);
        assertEquals("https://example.invalid/a.mp4", shadowView.getVideoURIString());
        shadowView.getOnPreparedListener().onPrepared(device);
        // Preparing gives these four events, with loadedmetadata before the ready state changes.
        assertEquals(Arrays.asList("sourcechange", "loadedmetadata", "readystatechange", "durationchange"), eventNames());
        assertEquals(ReadyState.HAVE_METADATA, player.getReadyState());
        assertEquals(120, player.getDuration(), 0);
        // Only the timed-text device track becomes a text track.
        assertEquals(1, added.size());

        player.play(null);
        assertFalse(player.isPaused());
        assertEquals(ShadowVideoView.START, shadowView.getCurrentVideoState());
        InternalTextTrack subtitles = (InternalTextTrack) added.get(0);
        // Timed text becomes an active cue starting at the device position, 12500 ms = 12.5 s,
        // with its text under the text key.
        device.timedTextListener.onTimedText(device, new TimedText("hello", new Rect()));
        assertEquals("hello", subtitles.getActiveCues().getItem(0).getContent().optString("text"));
        assertEquals(12.5, subtitles.getActiveCues().getItem(0).getStartTime(), 0);
        // Timed text with no text ends the active cue but leaves it in the cue list.
        device.timedTextListener.onTimedText(device, new TimedText(null, null));
        assertEquals(0, subtitles.getActiveCues().length());
        assertEquals(1, subtitles.getCues().length());
        device.timedTextListener.onTimedText(device, new TimedText("bye", new Rect()));
        // A null TimedText also clears the active cue.
        device.timedTextListener.onTimedText(device, null);
        assertEquals(0, subtitles.getActiveCues().length());

        // Seeking empties the cue list, and the player stays seeking until the device reports
        // onSeekComplete.
        player.setCurrentTime(30);
        assertTrue(player.isSeeking());
        assertEquals(0, subtitles.getCues().length());
        player.onSeekComplete(device);
        assertFalse(player.isSeeking());
        assertEquals(30, player.getCurrentTime(), 0);
        player.setVolume(0.5);
        player.setPlaybackRate(2);
        assertEquals(0.5, device.volume, 0);
        // Volume and rate reach the device as given: 0.5 and speed 2.
        assertEquals(2, device.speed, 0);
        player.onVideoSizeChanged(device, 640, 360);
        player.onCompletion(device);
        // Completion marks the player ended and paused; the next play clears ended.
        assertTrue(player.isEnded());
        assertTrue(player.isPaused());
        // Events since the previous check, in order; the seek gives seeking, seeked then canplay.
        assertEquals(Arrays.asList("play", "seeking", "seeked", "canplay", "volumechange", "videosizechanged", "ended"), eventNames());
        player.play(null);
        assertFalse(player.isEnded());

        // The audio device track became an enabled AudioTrack.
        AudioTrack audio = audioTracks.iterator().next();
        assertTrue(audio.isEnabled());
        audio.setEnabled(true);
        audio.setEnabled(false);
        new VideoTrackWrapper(device, 1, device.tracks[1]).getVideoTrack().setEnabled(false);
        // Of enabling the audio track again, disabling it and disabling a wrapped video track,
        // exactly one selectTrack call reached the device, for index 0.
        assertEquals(Arrays.asList(0), device.selectedTracks);

        // A position kept on pause is restored on resume: the view is moved to 0 while paused, yet
        // the time reads 30 afterwards.
        lifecycle.onActivityPause();
        view.seekTo(0);
        lifecycle.onActivityResume();
        assertEquals(30, player.getCurrentTime(), 0);
    }

    @Test
    public void errorCodeComesFromTheExtraCodeFirst() {
        // Each pair is {what, extra} as passed to the error listener; the extra code decides
        // first, and what decides only when extra is 0.
        int[][] cases = {{1, 0}, {200, 0}, {1, MediaPlayer.MEDIA_ERROR_IO}, {200, MediaPlayer.MEDIA_ERROR_TIMED_OUT},
                {1, MediaPlayer.MEDIA_ERROR_MALFORMED}, {1, MediaPlayer.MEDIA_ERROR_UNSUPPORTED}};
        // Expected codes in the same order: what 1 alone gives MEDIA_LOAD_ERROR and what 200 alone
        // MEDIA_NOT_SUPPORTED, while a known extra wins, so what 200 with TIMED_OUT gives
        // NETWORK_TIMEOUT.
        ErrorCode[] codes = {ErrorCode.MEDIA_LOAD_ERROR, ErrorCode.MEDIA_NOT_SUPPORTED, ErrorCode.NETWORK_ERROR,
                ErrorCode.NETWORK_TIMEOUT, ErrorCode.MEDIA_DECODE_ERROR, ErrorCode.MEDIA_NOT_SUPPORTED};
        for (int i = 0; i < cases.length; i++) {
            // The listener returns true, reporting the error as handled.
            assertTrue(shadowView.getOnErrorListener().onError(device, cases[i][0], cases[i][1]));
            ErrorEvent event = (ErrorEvent) events.remove(0);
            assertEquals(codes[i], event.getErrorObject().getCode());
            // The event carries the same error the player now reports.
            assertEquals(player.getError(), event.getError());
        }
        // reset clears the stored error.
        player.reset(null);
        assertNull(player.getError());
    }

    @Test
    public void bufferingStopsAndRestartsPlayback() throws Exception {
        prepare();
        // VideoView keeps its own info listener in a private field and passes device info through
        // it, so the test calls it directly.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view, "mOnInfoListener");
        info.onInfo(device, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The first rendered frame moves the state to HAVE_CURRENT_DATA.
        assertEquals(ReadyState.HAVE_CURRENT_DATA, player.getReadyState());
        info.onInfo(device, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Buffering end moves the state to HAVE_FUTURE_DATA and gives canplay and play after the
        // buffering event.
        info.onInfo(device, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(ReadyState.HAVE_FUTURE_DATA, player.getReadyState());
        assertEquals(Arrays.asList("loadeddata", "readystatechange", "buffering", "readystatechange", "canplay", "play"),
                eventNames());
    }

    @Test
    public void metadataTrackWithoutAFormatBecomesAHiddenTextTrack() {
        DeviceMediaPlayer mp = new DeviceMediaPlayer(track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "video/avc", -1),
                track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "audio/mp4a-latm", -1),
                track(TrackInfo.MEDIA_TRACK_TYPE_METADATA, "application/id3", -1));
        // Prepared without setSource, so no sourcechange event appears.
        shadowView.getOnPreparedListener().onPrepared(mp);
        assertEquals(Arrays.asList("loadedmetadata", "readystatechange", "durationchange"), eventNames());
        assertEquals(ReadyState.HAVE_METADATA, player.getReadyState());
        // The id3 metadata track is the only text track made from this device.
        InternalTextTrack metadata = (InternalTextTrack) textTracks.iterator().next();
        assertEquals("metadata", metadata.getKind());
        assertEquals("fr", metadata.getLanguage());
        // It is hidden, has no text type and is not forced, since its format had no forced key.
        assertEquals(TextTrackMode.HIDDEN, metadata.getMode());
        assertEquals(TextTrackType.NONE, metadata.getType());
        assertFalse(metadata.isForced());
    }

    @Test
    public void bufferedRangeFollowsTheDevicePercentage() {
        // 95500 ms makes a 95.5 s duration, so 40 % buffered ends at 0.4 * 95.5 = 38.2 s.
        shadowView.setDuration(95_500);
        prepare();
        // The buffering listener sits in a private field of the MediaPlayer, read by reflection.
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(device, "mOnBufferingUpdateListener");
        buffering.onBufferingUpdate(device, 40);
        assertEquals(Arrays.asList("progress"), eventNames());
        assertEquals(0, player.getBuffered().getStart(0), 0);
        assertEquals(38.2, player.getBuffered().getEnd(0), 1e-9);
        player.reset(null);
        assertEquals(0, player.getBuffered().length());
        shadowView.getOnPreparedListener().onPrepared(device);
        // Preparing again gives a range ending at 0: the earlier percentage is not kept.
        assertEquals(0, player.getBuffered().getEnd(0), 0);
    }

    @Test
    public void seekableRangeFollowsTheCanSeekFlags() {
        // Nothing is seekable before preparation.
        assertEquals(0, player.getSeekable().length());
        prepare();
        // With the view's seek flags unset, the seekable range collapses to the current position,
        // 30 s to 30 s.
        view.seekTo(30_000);
        assertEquals(30, player.getSeekable().getStart(0), 0);
        assertEquals(30, player.getSeekable().getEnd(0), 0);
        // Setting both VideoView flags opens the range to the whole duration, 0 to 120 s.
        ReflectionHelpers.setField(view, "mCanSeekBack", true);
        ReflectionHelpers.setField(view, "mCanSeekForward", true);
        assertEquals(0, player.getSeekable().getStart(0), 0);
        assertEquals(120, player.getSeekable().getEnd(0), 0);
    }

    @Test
    public void muteKeepsVolumeResetKeepsBothAndDestroyRestoresThem() {
        prepare();
        player.setVolume(0.4);
        // Muting sends 0 to the device but keeps 0.4 as the volume.
        player.setMuted(true);
        assertEquals(0, device.volume, 0);
        assertEquals(0.4, player.getVolume(), 1e-6);
        // A volume set while muted changes only the kept volume; the device stays at 0.
        player.setVolume(0.4);
        assertEquals(0, device.volume, 0);
        player.reset(null);
        assertEquals(ReadyState.HAVE_NOTHING, player.getReadyState());
        // reset keeps mute and volume, and the next prepare applies mute to the device again.
        assertTrue(player.isMuted());
        shadowView.getOnPreparedListener().onPrepared(device);
        assertEquals(0, device.volume, 0);
        player.setMuted(false);
        // Unmuting sends the kept 0.4.
        assertEquals(0.4, device.volume, 1e-6);
        player.destroy(null);
        // destroy puts mute and volume back to their defaults: not muted and 1.
        assertFalse(player.isMuted());
        assertEquals(1, player.getVolume(), 0);
    }

    @Test
    public void playAppliesARateSetWhilePausedBeforePrepare() {
        player.setPlaybackRate(2);
        prepare();
        // A rate set before preparation is not sent on prepare; play sends it.
        assertEquals(1, device.speed, 0);
        player.play(null);
        assertEquals(2, device.speed, 0);
    }

    @Test
    public void timeUpdatesArriveOnTheMainThread() throws Exception {
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // Registered directly because the constructor skips TIMEUPDATE.
        dispatcher.addEventListener(PlayerEventTypes.TIMEUPDATE, event -> threads.add(Thread.currentThread()));
        prepare();
        // Waits for time updates to be posted, then runs the main looper so they are delivered;
        // each must arrive on the main looper's thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(threads.isEmpty());
        for (Thread thread : threads) assertSame(Looper.getMainLooper().getThread(), thread);
    }

    @Test
    public void nullSourceOnlyAnnouncesTheChange() {
        // A null source gives only sourcechange and no URI to the view.
        player.setSource(null, null, null);
        assertEquals(Arrays.asList("sourcechange"), eventNames());
        assertNull(shadowView.getVideoURIString());
    }

    @Test
    public void textTracksTakeTypeModeAndForcedFromTheDevice() {
        DeviceMediaPlayer mp = new DeviceMediaPlayer(
                track(TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE, "text/vtt", 1),
                track(TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE, "text/cea-608", 0),
                track(TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, null, -1));
        // Wrappers are built straight from device tracks: text/vtt with forced 1 gives a WEBVTT
        // track that is forced and showing.
        InternalTextTrack vtt = new TimedTextTrackWrapper(mp, 0, mp.tracks[0]).getTextTrack();
        assertEquals(TextTrackType.WEBVTT, vtt.getType());
        assertTrue(vtt.isForced());
        assertEquals(TextTrackMode.SHOWING, vtt.getMode());
        TimedTextTrackWrapper ceaWrapper = new TimedTextTrackWrapper(mp, 1, mp.tracks[1]);
        InternalTextTrack cea = ceaWrapper.getTextTrack();
        // text/cea-608 with forced 0 gives a CEA608 track that is not forced and starts disabled.
        assertEquals(TextTrackType.CEA608, cea.getType());
        assertFalse(cea.isForced());
        assertEquals(TextTrackMode.DISABLED, cea.getMode());
        // A timed-text track with no mime and no forced key is a showing subtitles track with no
        // type.
        InternalTextTrack plain = new TimedTextTrackWrapper(mp, 2, mp.tracks[2]).getTextTrack();
        assertEquals(TextTrackMode.SHOWING, plain.getMode());
        assertEquals("subtitles", plain.getKind());
        assertEquals(TextTrackType.NONE, plain.getType());
        // Showing the CEA track registers its wrapper as the device's timed-text listener.
        cea.setMode(TextTrackMode.SHOWING);
        assertSame(ceaWrapper, mp.timedTextListener);
    }

    @Test
    public void textTrackListTellsOfAddAndRemove() {
        List<String> heard = new ArrayList<>();
        // Track 2 of device is its timed-text track, language fr.
        InternalTextTrack track = new TimedTextTrackWrapper(device, 2, device.tracks[2]).getTextTrack();
        textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, e -> heard.add("add " + e.getTrack().getLanguage()));
        // Checks the list from inside the remove listener; false shows the track is already gone
        // when removetrack fires.
        textTracks.addEventListener(TextTrackListEventTypes.REMOVETRACK, e -> heard.add("remove " + textTracks.iterator().hasNext()));
        textTracks.addEventListener(TextTrackListEventTypes.TRACKLISTCHANGE, e -> heard.add("change"));
        textTracks.addTrack(track);
        textTracks.trackListChange(track);
        textTracks.removeTrack(track);
        // Add, change and remove each fire once, in call order.
        assertEquals(Arrays.asList("add fr", "change", "remove false"), heard);
    }
}
