package com.valsafen.android.core.player.configuration;

/**
 * The configuration the JavaScript core starts a content player with.
 */
public class PlayerConfiguration {
}
