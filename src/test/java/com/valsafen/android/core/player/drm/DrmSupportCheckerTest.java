/*
 * Checks DrmSupportChecker under Robolectric with MediaDrm replaced by a shadow whose static
 * isCryptoSchemeSupported accepts only video/mp4 and counts its calls. The tests cover which
 * encryption scheme names are accepted, that a key-system answer is cached after the first device
 * query, and that a key system which is not a UUID string is refused with
 * IllegalArgumentException.
 */
package com.valsafen.android.core.player.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaDrm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrmSupportCheckerTest.CountingMediaDrm.class)
public class DrmSupportCheckerTest {

    /** Answers like a device that plays only MP4, and counts how often it is asked. */
    @Implements(MediaDrm.class)
    public static class CountingMediaDrm {
        /**
         * Static because the shadowed method is static; a test resets it before counting.
         */
        static int asked;

        @Implementation
        public static boolean isCryptoSchemeSupported(UUID uuid, String mimeType) {
            asked++;
            return "video/mp4".equals(mimeType);
        }
    }

    @Test
    public void answersEncryptionSchemesBySdkLevel() {
        DrmSupportChecker checker = new DrmSupportChecker();
        assertTrue(checker.supportsEncryptionScheme("cenc"));
        assertTrue(checker.supportsEncryptionScheme("cbcs"));
        // Only the exact names cenc and cbcs pass at the SDK level Robolectric runs here; a
        // suffixed cbcs name does not.
        assertFalse(checker.supportsEncryptionScheme("cbcs-1-9"));
        assertFalse(checker.supportsEncryptionScheme("other"));
    }

    @Test
    public void keySystemAnswerIsCachedByKeySystemAlone() {
        DrmSupportChecker checker = new DrmSupportChecker();
        // A fresh random UUID keeps answers cached for other key systems out of this test.
        String keySystem = UUID.randomUUID().toString();
        CountingMediaDrm.asked = 0;
        assertTrue(checker.supportsKeySystem(keySystem, "video/mp4"));
        // The first MIME type decides: the device is not asked again.
        assertTrue(checker.supportsKeySystem(keySystem, "video/webm"));
        assertEquals(1, CountingMediaDrm.asked);
        // A new checker asks the device again and gets the webm answer, false, so the cache is not
        // shared between checkers.
        assertFalse(new DrmSupportChecker().supportsKeySystem(keySystem, "video/webm"));
    }

    @Test
    public void keySystemThatIsNoUuidThrows() {
        assertThrows(IllegalArgumentException.class,
                () -> new DrmSupportChecker().supportsKeySystem("not-a-uuid", "video/mp4"));
    }
}
