package com.valsafen.android.api.hesp;

/**
 * HESP controls of a player; the native player has none.
 */
public interface HespApi {
}
