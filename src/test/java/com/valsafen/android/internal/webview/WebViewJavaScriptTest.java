/*
 * Tests the bridge between Java player objects and the JavaScript in a WebView. RecordingWebView
 * captures each evaluateJavascript call instead of running it, so a test can see what
 * WebViewScriptExecutor sends and when, and can fire the callbacks by hand. A page load is
 * simulated by calling onPageFinished on the view's WebViewClient. The text-track tests push JSON
 * events through EventDispatcher2 as the page would and check that the Java lists, tracks and cues
 * mirror them. JUnit makes a new instance per test, so each test starts with a fresh view,
 * executor and dispatcher.
 */
package com.valsafen.android.internal.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;

import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueBase;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TimedTextCue;
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueListFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.WebViewScriptExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewJavaScriptTest {

    /** Records every script the page is given, with its callback, as the page would run them. */
    static class RecordingWebView extends TheoWebView {
        /**
         * The two lists run in parallel: callbacks.get(i) belongs to scripts.get(i).
         */
        final List<String> scripts = new ArrayList<>();
        final List<ValueCallback<String>> callbacks = new ArrayList<>();

        RecordingWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            callbacks.add(callback);
        }

        void finishLoading() {
            // The shadow returns the WebViewClient last set on this view, so this reaches whatever
            // client the code under test installed.
            shadowOf(this).getWebViewClient().onPageFinished(this, "about:blank");
        }
    }

    private final RecordingWebView view = new RecordingWebView();
    /**
     * The executor is built on the recording view, so every script it sends lands in view.scripts.
     */
    private final WebViewScriptExecutor executor = new WebViewScriptExecutor(view);
    private final EventDispatcher2 dispatcher = new EventDispatcher2();

    @Test
    public void scriptsRunOnlyOnceThePageAndItsUserScriptsHave() throws Exception {
        boolean[] done = new boolean[1];
        executor.execute("a()", () -> done[0] = true);
        executor.executeUserScript("u()", null);
        // Before the page finishes loading, neither the plain script nor the user script is sent.
        assertTrue(view.scripts.isEmpty());
        view.finishLoading();
        // After loading, "a()" goes out, but "u()" does not; a "void 0;" marker is sent first, and
        // the user script waits for its answer.
        assertEquals(Arrays.asList("a()", "void 0;"), view.scripts);
        // Answering the first callback with "1" runs the completion passed with "a()".
        view.callbacks.get(0).onReceiveValue("1");
        assertTrue(done[0]);
        // Answering the marker, even with null, releases the waiting user script as the third
        // script.
        view.callbacks.get(1).onReceiveValue(null);
        assertEquals("u()", view.scripts.get(2));

        // Once the marker has been answered, a later user script is sent at once, at index 3.
        executor.executeUserScript("v()", null);
        // A script executed from another thread is not sent on that thread; it appears only after
        // the main looper is idled, so it is posted to the main thread.
        Thread worker = new Thread(() -> executor.execute("b()"));
        worker.start();
        worker.join();
        assertEquals(Arrays.asList("a()", "void 0;", "u()", "v()"), view.scripts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b()", view.scripts.get(4));

        // The executor reads the user agent from the view's own settings.
        view.getSettings().setUserAgentString("agent/1");
        assertEquals("agent/1", executor.getUserAgentString());
    }

    @Test
    public void advertisingIdIsFetchedOnceThenCached() throws Exception {
        // One slot per call, so the second answer can be compared with the first.
        String[] id = new String[2];
        executor.getAdvertisingId(result -> id[0] = result);
        // The first fetch answers asynchronously through the main looper, so this polls for up to
        // 500 × 10 ms = 5 s and idles the looper each time so the posted callback can run.
        for (int i = 0; i < 500 && id[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(id[0]);
        // The looper is not idled here, so the assertion holds only if the second answer arrives
        // without waiting, as a cached answer would.
        executor.getAdvertisingId(result -> id[1] = result);
        assertEquals(id[0], id[1]);
    }

    /**
     * Builds a track event with ref id 7 and the given mode and readyState; the other fields are
     * fixed, so repeated events describe the same track.
     */
    private static String trackEvent(String mode, int readyState) {
        return "{\"jsObjectRefId\":7,\"liteData\":{\"track\":{\"id\":\"t1\",\"uid\":4,\"label\":\"English\","
                + "\"language\":\"en\",\"kind\":\"subtitles\",\"mode\":\"" + mode + "\",\"readyState\":" + readyState
                + ",\"type\":\"webvtt\"}}}";
    }

    @Test
    public void javaScriptTextTracksReachTheListAndItsListeners() {
        // Constructing the list registers it under "valsafenJavaTextTracks" and queues the script
        // that attaches the add-track processor, which is sent once the page finishes.
        TextTrackListImpl list = new TextTrackListImpl(dispatcher, executor);
        assertSame(list, shadowOf(view).getJavascriptInterface("valsafenJavaTextTracks"));
        view.finishLoading();
        assertEquals("valsafenEventProcessors.attachAddTextTrackProcessor();", view.scripts.get(0));
        List<String> heard = new ArrayList<>();
        list.addEventListener(TextTrackListEventTypes.ADDTRACK, e -> heard.add("add " + e.getTrack().getLabel()));
        list.addEventListener(TextTrackListEventTypes.TRACKLISTCHANGE, e -> heard.add("change"));
        list.addEventListener(TextTrackListEventTypes.REMOVETRACK, e -> heard.add("remove"));

        // The event is parsed from its JSON string, then the track is created, added to the list
        // and announced through ADDTRACK.
        TextTrackImpl track = list.handleAddTextTrackEvent(trackEvent("showing", 1));
        assertSame(track, list.iterator().next());
        assertEquals("en", track.getLanguage());
        assertEquals("subtitles", track.getKind());
        assertEquals(TextTrackMode.SHOWING, track.getMode());
        assertEquals(TextTrackType.WEBVTT, track.getType());
        assertEquals("valsafenEventProcessors.trackMirroringMap.get(7)", track.getJsRef());

        // A change event aimed at "player.textTracks" updates the track already in the list: its
        // mode becomes hidden, and readyState 2 maps to LOADED.
        dispatcher.handleEvent("player.textTracks", "change", trackEvent("hidden", 2));
        assertEquals(TextTrackMode.HIDDEN, track.getMode());
        assertEquals(TextTrackReadyState.LOADED, track.getReadyState());
        // setMode only sends an assignment to the mirrored JavaScript track; the Java mode stays
        // HIDDEN until the page reports a change.
        track.setMode(TextTrackMode.DISABLED);
        assertEquals("valsafenEventProcessors.trackMirroringMap.get(7).mode = 'disabled';", view.scripts.get(2));
        assertEquals(TextTrackMode.HIDDEN, track.getMode());

        // After removal the list is empty, and a later change event produces no second "change",
        // so the listeners hear exactly add, change and remove.
        dispatcher.handleEvent("player.textTracks", "removetrack", trackEvent("hidden", 2));
        assertFalse(list.iterator().hasNext());
        dispatcher.handleEvent("player.textTracks", "change", trackEvent("showing", 2));
        assertEquals(Arrays.asList("add English", "change", "remove"), heard);
    }

    @Test
    public void cueListsAreBuiltFromJsonAndMatchedByUid() throws Exception {
        // Each cue is paired by index with the reference at the same position in refs; the third
        // reference, -1, has no mirror object.
        JSONArray cues = new JSONArray("[{\"id\":\"1\",\"uid\":10,\"startTime\":1,\"endTime\":2,\"content\":{\"text\":\"a\"}},"
                + "{\"id\":\"2\",\"uid\":11,\"startTime\":2,\"endTime\":3},{\"id\":\"3\",\"uid\":12,\"startTime\":3,\"endTime\":4}]");
        JSONArray refs = new JSONArray("[{\"jsObjectRefId\":0},{\"jsObjectRefId\":1},{\"jsObjectRefId\":-1}]");
        TextTrackCueListImpl list = CueListFactory.createTextTrackCues(refs, cues, dispatcher, "t1", TextTrackType.WEBVTT);
        // All three cues are built, including the one whose reference is -1.
        assertEquals(3, list.length());
        assertEquals("a", list.getItem(0).getContent().getString("text"));
        assertEquals(2, list.getItem(0).getEndTime(), 0);

        // Active cues come back in list order, uid 10 then 12, not in the order given; a null
        // array gives an empty list.
        TextTrackCueListImpl active = CueListFactory.createActiveTextTrackCues(new JSONArray("[{\"uid\":12},{\"uid\":10}]"), list);
        assertEquals(Arrays.asList(10, 12), Arrays.asList(active.getItem(0).getUid(), active.getItem(1).getUid()));
        assertEquals(0, CueListFactory.createActiveTextTrackCues(null, list).length());

        List<String> entered = new ArrayList<>();
        TimedTextCue.CueListener listener = new TimedTextCue.CueListener() {
            @Override public void onEnter(TimedTextCue cue) { entered.add("enter " + cue.getUid()); }
            @Override public void onExit(TimedTextCue cue) { entered.add("exit " + cue.getUid()); }
        };
        // Cues 0 and 1 (uids 10 and 11) are reached through cueMirroringMap.get(0) and get(1),
        // matching their jsObjectRefIds.
        list.getItem(0).addCueListener(listener);
        list.getItem(1).addCueListener(listener);
        dispatcher.handleEvent("valsafenEventProcessors.cueMirroringMap.get(0)", "enter", "{}");
        dispatcher.handleEvent("valsafenEventProcessors.cueMirroringMap.get(1)", "exit", "{}");

        // The dummy is a different object with uid 99, which matches no cue, so nothing is
        // removed; removal goes by uid, not identity.
        list.removeCue(TextTrackCueFactory.createTextTrackCueDummy(new JSONObject("{\"uid\":99}")));
        assertEquals(3, list.length());
        TextTrackCueBase first = list.getItem(0);
        // Removing the first cue shifts the rest down, so uid 11 is now at index 0.
        list.removeCue(first);
        assertEquals(11, list.getItem(0).getUid());
        // The length stays 2 after reset, and the enter events that follow add nothing, so the
        // listeners no longer hear events for these references.
        list.reset();
        assertEquals(2, list.length());
        dispatcher.handleEvent("valsafenEventProcessors.cueMirroringMap.get(0)", "enter", "{}");
        dispatcher.handleEvent("valsafenEventProcessors.cueMirroringMap.get(1)", "enter", "{}");
        assertEquals(Arrays.asList("enter 10", "exit 11"), entered);
    }
}
