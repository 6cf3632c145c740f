/*
 * Forwards every player call to a JavaScript implementation through the NativeScript runtime, and
 * keeps no state of its own on the Java side. The constructor links each instance to the runtime
 * before any method can be called on it. Each method packs its arguments into an Object array in
 * parameter order and calls com.tns.Runtime.callJSMethod with the JavaScript method name and the
 * expected return class, then casts the result back. destroy, play, reset and setSource each have
 * two overloads, one for each callback kind, that reach the same JavaScript name.
 */
package com.valsafen.android.core.sbggen.player;

import com.tns.JavaScriptImplementation;

/**
 * Binds this class to the named script, whose functions the method names passed to callJSMethod
 * below refer to.
 */
@JavaScriptImplementation(javaScriptFile = "./player.bundle.js")
public class CoreContentPlayerBridge implements com.tns.NativeScriptHashCodeProvider, com.valsafen.android.core.player.CoreContentPlayer {
  public CoreContentPlayerBridge() {
    super();

    // Runs after super(), so the runtime links a fully constructed object.
    com.tns.Runtime.initInstance(this);
  }

  /**
   * Passes the Callback through untouched; whether and when it fires is left to the JavaScript
   * side.
   */
  public void destroy(com.valsafen.android.core.player.Callback callback) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = callback;
    com.tns.Runtime.callJSMethod(this, "destroy", void.class, args);
  }

  /**
   * The superclass is Object, so this is identity comparison.
   */
  @Override
  public boolean equals__super(java.lang.Object p0) {
    return super.equals(p0);
  }

  /**
   * Object results are cast to the declared type, and a null result passes through as null.
   */
  public com.valsafen.android.api.abr.Abr getAbr() {
    return (com.valsafen.android.api.abr.Abr) com.tns.Runtime.callJSMethod(this, "getAbr", com.valsafen.android.api.abr.Abr.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.core.player.abr.AbrControllerBridge getAbrControllerBridge() {
    return (com.valsafen.android.core.player.abr.AbrControllerBridge) com.tns.Runtime.callJSMethod(this, "getAbrControllerBridge", com.valsafen.android.core.player.abr.AbrControllerBridge.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.core.player.track.MediaTrackListBridge getAudioTrackListBridge() {
    return (com.valsafen.android.core.player.track.MediaTrackListBridge) com.tns.Runtime.callJSMethod(this, "getAudioTrackListBridge", com.valsafen.android.core.player.track.MediaTrackListBridge.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.api.timerange.TimeRanges getBuffered() {
    return (com.valsafen.android.api.timerange.TimeRanges) com.tns.Runtime.callJSMethod(this, "getBuffered", com.valsafen.android.api.timerange.TimeRanges.class, new java.lang.Object[0]);
  }

  /**
   * The Bridge variants of the range getters return the core TimeRanges type, not the api one,
   * from separate JavaScript functions.
   */
  public com.valsafen.android.core.player.TimeRanges getBufferedBridge() {
    return (com.valsafen.android.core.player.TimeRanges) com.tns.Runtime.callJSMethod(this, "getBufferedBridge", com.valsafen.android.core.player.TimeRanges.class, new java.lang.Object[0]);
  }

  public android.view.View getContentView() {
    return (android.view.View) com.tns.Runtime.callJSMethod(this, "getContentView", android.view.View.class, new java.lang.Object[0]);
  }

  public java.util.Date getCurrentProgramDateTime() {
    return (java.util.Date) com.tns.Runtime.callJSMethod(this, "getCurrentProgramDateTime", java.util.Date.class, new java.lang.Object[0]);
  }

  /**
   * The boxed return type lets an absent value come back as null instead of failing.
   */
  public java.lang.Long getCurrentProgramDateTimeEpoch() {
    return (java.lang.Long) com.tns.Runtime.callJSMethod(this, "getCurrentProgramDateTimeEpoch", java.lang.Long.class, new java.lang.Object[0]);
  }

  /**
   * Asks for double.class but casts to Double and unboxes, so a null result throws
   * NullPointerException here; every primitive getter in this class follows the same pattern.
   */
  public double getCurrentTime() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Double) com.tns.Runtime.callJSMethod(this, "getCurrentTime", double.class, args);
  }

  public double getDuration() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Double) com.tns.Runtime.callJSMethod(this, "getDuration", double.class, args);
  }

  public java.lang.String getError() {
    return (java.lang.String) com.tns.Runtime.callJSMethod(this, "getError", java.lang.String.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.api.hesp.HespApi getHespApi() {
    return (com.valsafen.android.api.hesp.HespApi) com.tns.Runtime.callJSMethod(this, "getHespApi", com.valsafen.android.api.hesp.HespApi.class, new java.lang.Object[0]);
  }

  public double getPlaybackRate() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Double) com.tns.Runtime.callJSMethod(this, "getPlaybackRate", double.class, args);
  }

  public com.valsafen.android.api.timerange.TimeRanges getPlayed() {
    return (com.valsafen.android.api.timerange.TimeRanges) com.tns.Runtime.callJSMethod(this, "getPlayed", com.valsafen.android.api.timerange.TimeRanges.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.core.player.TimeRanges getPlayedBridge() {
    return (com.valsafen.android.core.player.TimeRanges) com.tns.Runtime.callJSMethod(this, "getPlayedBridge", com.valsafen.android.core.player.TimeRanges.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.api.player.PreloadType getPreload() {
    return (com.valsafen.android.api.player.PreloadType) com.tns.Runtime.callJSMethod(this, "getPreload", com.valsafen.android.api.player.PreloadType.class, new java.lang.Object[0]);
  }

  public java.lang.String getPreloadString() {
    return (java.lang.String) com.tns.Runtime.callJSMethod(this, "getPreloadString", java.lang.String.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.api.player.ReadyState getReadyState() {
    return (com.valsafen.android.api.player.ReadyState) com.tns.Runtime.callJSMethod(this, "getReadyState", com.valsafen.android.api.player.ReadyState.class, new java.lang.Object[0]);
  }

  /**
   * Numeric counterpart of getReadyState, unboxed like the other primitive getters.
   */
  public int getReadyStateNum() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Integer) com.tns.Runtime.callJSMethod(this, "getReadyStateNum", int.class, args);
  }

  public com.valsafen.android.api.timerange.TimeRanges getSeekable() {
    return (com.valsafen.android.api.timerange.TimeRanges) com.tns.Runtime.callJSMethod(this, "getSeekable", com.valsafen.android.api.timerange.TimeRanges.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.core.player.TimeRanges getSeekableBridge() {
    return (com.valsafen.android.core.player.TimeRanges) com.tns.Runtime.callJSMethod(this, "getSeekableBridge", com.valsafen.android.core.player.TimeRanges.class, new java.lang.Object[0]);
  }

  public com.valsafen.android.core.player.track.texttrack.TextTrackListBridge getTextTrackListBridge() {
    return (com.valsafen.android.core.player.track.texttrack.TextTrackListBridge) com.tns.Runtime.callJSMethod(this, "getTextTrackListBridge", com.valsafen.android.core.player.track.texttrack.TextTrackListBridge.class, new java.lang.Object[0]);
  }

  public int getVideoHeight() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Integer) com.tns.Runtime.callJSMethod(this, "getVideoHeight", int.class, args);
  }

  public com.valsafen.android.core.player.track.MediaTrackListBridge getVideoTrackListBridge() {
    return (com.valsafen.android.core.player.track.MediaTrackListBridge) com.tns.Runtime.callJSMethod(this, "getVideoTrackListBridge", com.valsafen.android.core.player.track.MediaTrackListBridge.class, new java.lang.Object[0]);
  }

  public int getVideoWidth() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Integer) com.tns.Runtime.callJSMethod(this, "getVideoWidth", int.class, args);
  }

  public double getVolume() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Double) com.tns.Runtime.callJSMethod(this, "getVolume", double.class, args);
  }

  /**
   * Returns the identity hash from Object, for the NativeScriptHashCodeProvider contract.
   */
  @Override
  public int hashCode__super() {
    return super.hashCode();
  }

  /**
   * The configuration and the shared media player container go in that order in the argument
   * array.
   */
  public void initJs(com.valsafen.android.core.player.configuration.PlayerConfiguration playerConfiguration, com.valsafen.android.core.player.track.MediaPlayerContainer sharedMediaPlayerContainer) {
    java.lang.Object[] args = new java.lang.Object[2];
    args[0] = playerConfiguration;
    args[1] = sharedMediaPlayerContainer;
    com.tns.Runtime.callJSMethod(this, "initJs", void.class, args);
  }

  /**
   * A null result throws NullPointerException on unboxing, and a non-Boolean result throws
   * ClassCastException at the cast.
   */
  public boolean isEnded() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Boolean) com.tns.Runtime.callJSMethod(this, "isEnded", boolean.class, args);
  }

  public boolean isMuted() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Boolean) com.tns.Runtime.callJSMethod(this, "isMuted", boolean.class, args);
  }

  public boolean isPaused() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Boolean) com.tns.Runtime.callJSMethod(this, "isPaused", boolean.class, args);
  }

  public boolean isSeeking() {
    java.lang.Object[] args = new java.lang.Object[0];
    return (java.lang.Boolean) com.tns.Runtime.callJSMethod(this, "isSeeking", boolean.class, args);
  }

  /**
   * Takes no callback, unlike play, so no completion is reported back through this call.
   */
  public void pause() {
    java.lang.Object[] args = new java.lang.Object[0];
    com.tns.Runtime.callJSMethod(this, "pause", void.class, args);
  }

  public void play(com.valsafen.android.core.player.Callback callback) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = callback;
    com.tns.Runtime.callJSMethod(this, "play", void.class, args);
  }

  public void reset(com.valsafen.android.core.player.Callback callback) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = callback;
    com.tns.Runtime.callJSMethod(this, "reset", void.class, args);
  }

  public void setAspectRatio(com.valsafen.android.api.player.AspectRatio aspectRatio) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = aspectRatio;
    com.tns.Runtime.callJSMethod(this, "setAspectRatio", void.class, args);
  }

  public void setCurrentProgramDateTime(java.util.Date currentProgramDateTime) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = currentProgramDateTime;
    com.tns.Runtime.callJSMethod(this, "setCurrentProgramDateTime", void.class, args);
  }

  /**
   * The long is autoboxed to a Long when stored in the Object array.
   */
  public void setCurrentProgramDateTimeEpoch(long epoch) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = epoch;
    com.tns.Runtime.callJSMethod(this, "setCurrentProgramDateTimeEpoch", void.class, args);
  }

  /**
   * The double is boxed to Double; setters pass void.class as the expected result type and discard
   * whatever comes back.
   */
  public void setCurrentTime(double currentTime) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = currentTime;
    com.tns.Runtime.callJSMethod(this, "setCurrentTime", void.class, args);
  }

  /**
   * The listener reference is forwarded as is, null included, and nothing is kept on the Java
   * side.
   */
  public void setEventsListener(com.valsafen.android.core.player.CoreContentPlayer.EventsListener eventsListener) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = eventsListener;
    com.tns.Runtime.callJSMethod(this, "setEventsListener", void.class, args);
  }

  public void setMuted(boolean muted) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = muted;
    com.tns.Runtime.callJSMethod(this, "setMuted", void.class, args);
  }

  /**
   * Zero, negative or NaN rates are forwarded unchanged, with no check here.
   */
  public void setPlaybackRate(double playbackRate) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = playbackRate;
    com.tns.Runtime.callJSMethod(this, "setPlaybackRate", void.class, args);
  }

  public void setPreload(com.valsafen.android.api.player.PreloadType preload) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = preload;
    com.tns.Runtime.callJSMethod(this, "setPreload", void.class, args);
  }

  public void setPreloadString(java.lang.String preload) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = preload;
    com.tns.Runtime.callJSMethod(this, "setPreloadString", void.class, args);
  }

  /**
   * The source and content protection travel as two strings, followed by the Callback, in that
   * array order.
   */
  public void setSource(java.lang.String src, java.lang.String contentProtection, com.valsafen.android.core.player.Callback callback) {
    java.lang.Object[] args = new java.lang.Object[3];
    args[0] = src;
    args[1] = contentProtection;
    args[2] = callback;
    com.tns.Runtime.callJSMethod(this, "setSource", void.class, args);
  }

  /**
   * The Surface is forwarded without checks, so a null surface reaches JavaScript unchanged.
   */
  public void setSurface(android.view.Surface surface) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = surface;
    com.tns.Runtime.callJSMethod(this, "setSurface", void.class, args);
  }

  /**
   * No range check on volume here; any double, including NaN, is forwarded.
   */
  public void setVolume(double volume) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = volume;
    com.tns.Runtime.callJSMethod(this, "setVolume", void.class, args);
  }

  /**
   * Shares the JavaScript name of the Callback overload, so both reach one function; Java picks
   * the overload from the argument's static type.
   */
  public void destroy(com.valsafen.android.api.player.DoneCallback callback) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = callback;
    com.tns.Runtime.callJSMethod(this, "destroy", void.class, args);
  }

  /**
   * As with destroy, both play overloads forward under the same JavaScript name.
   */
  public void play(com.valsafen.android.api.player.DoneCallback callback) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = callback;
    com.tns.Runtime.callJSMethod(this, "play", void.class, args);
  }

  /**
   * reset likewise uses one JavaScript name for both callback overloads.
   */
  public void reset(com.valsafen.android.api.player.DoneCallback callback) {
    java.lang.Object[] args = new java.lang.Object[1];
    args[0] = callback;
    com.tns.Runtime.callJSMethod(this, "reset", void.class, args);
  }

  /**
   * Receives a SourceDescription and ValsaFenConfig object instead of strings, with a
   * DoneCallback instead of a Callback.
   */
  public void setSource(com.valsafen.android.api.source.SourceDescription sourceDescription, com.valsafen.android.api.ValsaFenConfig config, com.valsafen.android.api.player.DoneCallback callback) {
    java.lang.Object[] args = new java.lang.Object[3];
    args[0] = sourceDescription;
    args[1] = config;
    args[2] = callback;
    // Uses the same "setSource" name as the string overload, so that JavaScript function receives
    // either two strings or these two objects in the first two positions.
    com.tns.Runtime.callJSMethod(this, "setSource", void.class, args);
  }
}
