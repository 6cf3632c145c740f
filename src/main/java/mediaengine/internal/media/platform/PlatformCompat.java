/*
 * Answers API-level questions from the running device's SDK version, here whether
 * AudioTrack.setVolume can be called.
 */
package mediaengine.internal.media.platform;

import android.os.Build;

public class PlatformCompat {

    /**
     * AudioTrack.setVolume exists from API 21.
     */
    public static boolean supportsSetVolume() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
