package com.valsafen.android.core.player.abr;

/**
 * The JavaScript core's adaptive bitrate controller.
 */
public interface AbrControllerBridge {
}
