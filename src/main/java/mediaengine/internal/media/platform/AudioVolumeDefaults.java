/*
 * Keeps the platform's maximum AudioTrack volume in a static field that stays 1.0 until initialize
 * reads the real value.
 */
package mediaengine.internal.media.platform;

import android.media.AudioTrack;

/**
 * The platform's volume range.
 */
public class AudioVolumeDefaults {
    public static double maxVolume = 1.0;

    public static void initialize() {
        maxVolume = AudioTrack.getMaxVolume();
    }
}
