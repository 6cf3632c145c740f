package com.valsafen.android.api;

/**
 * Player configuration handed along with a source.
 */
public class ValsaFenConfig {
}
