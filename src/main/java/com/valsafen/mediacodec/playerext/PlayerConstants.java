package com.valsafen.mediacodec.playerext;

/**
 * Constants shared by the player's threads.
 */
public interface PlayerConstants {
}
