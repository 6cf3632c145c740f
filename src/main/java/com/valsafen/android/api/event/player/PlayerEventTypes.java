/*
 * Holds one shared EventType instance per player event, each typed to the event class it carries.
 * Because EventType compares by identity, listeners added with one of these constants only receive
 * events built with that same constant. Most event classes fix their constant in their
 * constructor. The ones that take a type argument rely on their creator passing the matching
 * constant from here.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.player.BufferingEvent;
import com.valsafen.android.internal.event.player.CanPlayEvent;
import com.valsafen.android.internal.event.player.DurationChangeEvent;
import com.valsafen.android.internal.event.player.EndedEvent;
import com.valsafen.android.internal.event.player.ErrorEvent;
import com.valsafen.android.internal.event.player.LoadedDataEvent;
import com.valsafen.android.internal.event.player.LoadedMetadataEvent;
import com.valsafen.android.internal.event.player.PauseEvent;
import com.valsafen.android.internal.event.player.PlayEvent;
import com.valsafen.android.internal.event.player.ProgressEvent;
import com.valsafen.android.internal.event.player.ReadyStateChangeEvent;
import com.valsafen.android.internal.event.player.SeekedEvent;
import com.valsafen.android.internal.event.player.SeekingEvent;
import com.valsafen.android.internal.event.player.SourceChangeEvent;
import com.valsafen.android.internal.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.event.player.VideoSizeChangedEvent;
import com.valsafen.android.internal.event.player.VolumeChangeEvent;

/**
 * The types of the player's events, named as the HTML media events are.
 */
public final class PlayerEventTypes {
    /**
     * SourceChangeEvent takes its type as a constructor argument, so the code creating it must
     * pass this constant for sourcechange listeners to be called.
     */
    public static final EventType<SourceChangeEvent> SOURCECHANGE = new EventType<>("sourcechange");
    public static final EventType<PlayEvent> PLAY = new EventType<>("play");
    public static final EventType<PauseEvent> PAUSE = new EventType<>("pause");
    public static final EventType<EndedEvent> ENDED = new EventType<>("ended");
    public static final EventType<ErrorEvent> ERROR = new EventType<>("error");
    public static final EventType<SeekingEvent> SEEKING = new EventType<>("seeking");
    public static final EventType<SeekedEvent> SEEKED = new EventType<>("seeked");
    /**
     * CanPlay, Progress, LoadedData, LoadedMetadata and DurationChange events also take their type
     * as an argument. The generic parameter limits that argument to an EventType of the same event
     * class, but a second instance with the same name would still be a separate key.
     */
    public static final EventType<CanPlayEvent> CANPLAY = new EventType<>("canplay");
    public static final EventType<ProgressEvent> PROGRESS = new EventType<>("progress");
    public static final EventType<LoadedDataEvent> LOADEDDATA = new EventType<>("loadeddata");
    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA = new EventType<>("loadedmetadata");
    public static final EventType<DurationChangeEvent> DURATIONCHANGE = new EventType<>("durationchange");
    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE = new EventType<>("readystatechange");
    public static final EventType<TimeUpdateEvent> TIMEUPDATE = new EventType<>("timeupdate");
    public static final EventType<VolumeChangeEvent> VOLUMECHANGE = new EventType<>("volumechange");
    /**
     * BufferingEvent fixes this type in its constructor and carries its position as text, not as
     * the double that CurrentTimeEvent subclasses hold.
     */
    public static final EventType<BufferingEvent> BUFFERING = new EventType<>("buffering");
    public static final EventType<VideoSizeChangedEvent> VIDEOSIZECHANGED = new EventType<>("videosizechanged");

    /**
     * Never instantiated; the class only carries constants.
     */
    private PlayerEventTypes() {
    }
}
