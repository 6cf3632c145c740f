/*
 * Exercises CoreContentPlayerBridge under Robolectric, whose calls are carried out by player code
 * reached through the com.tns.Runtime JavaScript bridge. The first test runs a long sequence of
 * setters and getters and checks that each value set reads back, that preload and ready state
 * convert between enums, strings and numbers, and that every Callback and DoneCallback is answered
 * once, in call order. The second calls JavaScript methods directly through Runtime.callJSMethod
 * to check how results convert to Java types and that an unknown method throws.
 */
package com.valsafen.android.core.sbggen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.core.player.configuration.PlayerConfiguration;
import com.valsafen.android.core.player.track.MediaPlayerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreContentPlayerBridgeTest {
    /**
     * Names of answered callbacks in order; each test gets a fresh list since JUnit makes a new
     * instance per test method.
     */
    private final List<String> answered = new ArrayList<>();

    /**
     * Both callback shapes only record their name, so answered shows which fired and in what
     * order.
     */
    private Callback callback(String name) {
        return () -> answered.add(name);
    }

    private DoneCallback doneCallback(String name) {
        return () -> answered.add(name);
    }

    @Test
    public void bridgeRunsThePlayerInJavaScript() {
        CoreContentPlayerBridge bridge = new CoreContentPlayerBridge();
        bridge.initJs(new PlayerConfiguration(), new MediaPlayerContainer());
        bridge.setSource("https://example.invalid/a.m3u8", null, callback("source"));
        // A new bridge starts paused; play flips it.
        assertTrue(bridge.isPaused());
        bridge.play(doneCallback("play"));
        assertFalse(bridge.isPaused());
        bridge.setCurrentTime(12.5);
        assertEquals(12.5, bridge.getCurrentTime(), 0);
        bridge.setVolume(0.25);
        bridge.setMuted(true);
        bridge.setPlaybackRate(2);
        assertEquals(0.25, bridge.getVolume(), 0);
        assertTrue(bridge.isMuted());
        assertEquals(2, bridge.getPlaybackRate(), 0);
        // The epoch is in milliseconds: getCurrentProgramDateTime gives a Date for the same
        // instant.
        bridge.setCurrentProgramDateTimeEpoch(1_700_000_000_123L);
        assertEquals(Long.valueOf(1_700_000_000_123L), bridge.getCurrentProgramDateTimeEpoch());
        assertEquals(new Date(1_700_000_000_123L), bridge.getCurrentProgramDateTime());
        // Ready state number 0 maps to HAVE_NOTHING, as nothing has loaded.
        assertEquals(0, bridge.getReadyStateNum());
        assertEquals(ReadyState.HAVE_NOTHING, bridge.getReadyState());
        // METADATA reads back as the string metadata, and the string auto as AUTO, so both setters
        // feed one value.
        bridge.setPreload(PreloadType.METADATA);
        assertEquals("metadata", bridge.getPreloadString());
        bridge.setPreloadString("auto");
        assertEquals(PreloadType.AUTO, bridge.getPreload());
        bridge.pause();
        assertTrue(bridge.isPaused());

        // A second bridge starts with default time and mute, so state is held per bridge, not
        // shared.
        CoreContentPlayerBridge other = new CoreContentPlayerBridge();
        assertEquals(0, other.getCurrentTime(), 0);
        assertFalse(other.isMuted());

        // A new source given as a SourceDescription puts the time back to 0.
        bridge.setSource(new SourceDescription(new TypedSource("https://example.invalid/b.mpd")), null, doneCallback("description"));
        assertEquals(0, bridge.getCurrentTime(), 0);
        // reset and destroy accept either callback type, and both forms are answered.
        bridge.reset(callback("reset"));
        bridge.reset(doneCallback("reset done"));
        bridge.destroy(callback("destroy"));
        bridge.destroy(doneCallback("destroy done"));
        // After destroy, mute is back to its default.
        assertFalse(bridge.isMuted());
        // Each callback was answered exactly once, in the order given; play's DoneCallback falls
        // between the two sources.
        assertEquals(Arrays.asList("source", "play", "description", "reset", "reset done", "destroy", "destroy done"), answered);
    }

    @Test
    public void resultsAreConvertedAndMissingMethodsFailLoudly() {
        CoreContentPlayerBridge bridge = new CoreContentPlayerBridge();
        // callJSMethod returns a boxed value for the requested primitive class: int gives Integer
        // 0, boolean gives Boolean.TRUE.
        assertEquals(Integer.valueOf(0), com.tns.Runtime.callJSMethod(bridge, "getVideoWidth", int.class, new Object[0]));
        assertEquals(Boolean.TRUE, com.tns.Runtime.callJSMethod(bridge, "isPaused", boolean.class, new Object[0]));
        // A fresh bridge has no error and no program date time.
        assertNull(bridge.getError());
        assertNull(bridge.getCurrentProgramDateTimeEpoch());
        // A callback reaches JavaScript as the third argument and is answered there.
        bridge.setSource("https://example.invalid/c.m3u8", "protection", callback("third"));
        assertEquals(Arrays.asList("third"), answered);
        // Calling a method that JavaScript lacks throws IllegalStateException rather than
        // returning a default.
        assertThrows(IllegalStateException.class,
                () -> com.tns.Runtime.callJSMethod(bridge, "noSuchMethod", void.class, new Object[0]));
    }
}
