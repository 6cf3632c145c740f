/*
 * Tracks become visible in two steps: a factory builds a track and calls registerTrack, and only a
 * later add event from JavaScript puts it in trackList, which subclasses can read. A subclass
 * supplies the JavaScript reference and the three event types whose names are matched against
 * incoming events, and updates a changed track itself in handleTrackChange. Both collections are
 * concurrent, so iterating trackList while an event changes it does not throw.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.EventDispatcher2;
import com.valsafen.android.internal.event.EventListener;
import com.valsafen.android.internal.event.track.list.texttrack.TrackAddEvent;
import com.valsafen.android.internal.event.track.list.texttrack.TrackListChangeEvent;
import com.valsafen.android.internal.event.track.list.texttrack.TrackRemoveEvent;
import com.valsafen.android.internal.util.LiteDataUtils;
import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Mirrors a JavaScript track list. It registers under getJsRef(); the add, remove and change events
 * that JavaScript reports for it name a track by its uid in liteData. Add puts the registered track of
 * that uid in trackList, remove takes it out and change hands it to handleTrackChange; then the
 * event reaches the listeners added on this list. Events for an unknown uid are dropped.
 */
public abstract class TrackList<T extends TextTrack> implements EventListener<TrackListEvent> {
    /**
     * Holds only tracks named by an add event and not yet removed, in add order; a second add
     * event for the same uid lists the track again.
     */
    protected final List<T> trackList = new CopyOnWriteArrayList<>();
    /**
     * Registered tracks by uid, including ones not yet added; an entry leaves only on a remove
     * event, so a removed track must be registered again before a later add event finds it.
     */
    private final Map<Integer, T> tracksByUid = new ConcurrentHashMap<>();
    private final EventDispatcher2 playerEventDispatcher;
    private final EventDispatcher<TrackListEvent<?, TextTrack>> eventDispatcher = new EventDispatcher<>();

    protected TrackList(EventDispatcher2 playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
        // getJsRef() runs here, before a subclass's constructor body and field initializers, so it
        // must not rely on them.
        playerEventDispatcher.addJsEventHandler(getJsRef(), this::handleJsEvent);
    }

    protected abstract EventType<? extends TrackListEvent<?, TextTrack>> getAddTrackEventType();

    protected abstract EventType<? extends TrackListEvent<?, TextTrack>> getRemoveTrackEventType();

    protected abstract EventType<? extends TrackListEvent<?, TextTrack>> getTrackListChangeEventType();

    public abstract void handleTrackChange(T track, JsonObjectReader jsonData);

    public abstract String getJsRef();

    public EventDispatcher2 getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    /**
     * Keeps a track built from JavaScript's data, so that the events for its uid find it.
     */
    public void registerTrack(T track) {
        tracksByUid.put(track.getUid(), track);
    }

    private void handleJsEvent(String type, JSONObject data) {
        // The uid is looked up first, so an event of any type for an unregistered or already
        // removed uid ends here.
        T track = tracksByUid.get(LiteDataUtils.extractLiteEventTrackUid(data));
        if (track == null) {
            return;
        }
        // A type whose name matches none of the three event types is ignored, even for a known
        // uid.
        if (type.equals(getAddTrackEventType().getName())) {
            trackList.add(track);
            handleEvent(TrackAddEvent.create(track));
        } else if (type.equals(getRemoveTrackEventType().getName())) {
            trackList.remove(track);
            // With the uid gone too, later change or remove events for it are ignored.
            tracksByUid.remove(track.getUid());
            handleEvent(TrackRemoveEvent.create(track));
        } else if (type.equals(getTrackListChangeEventType().getName())) {
            // The subclass updates the track before listeners get the change event, so they see
            // the new state.
            handleTrackChange(track, new JsonObjectReader(data));
            handleEvent(TrackListChangeEvent.create(track));
        }
    }

    /**
     * Hands a list event to the listeners added for its type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleEvent(TrackListEvent event) {
        eventDispatcher.dispatchEvent(event);
    }

    /**
     * Stored in this list's own dispatcher, not the player's, so only events this list hands on
     * reach the listener.
     */
    public <E extends TrackListEvent<?, TextTrack>> void addEventListener(EventType<E> type, EventListener<? super E> listener) {
        eventDispatcher.addEventListener(type, listener);
    }
}
