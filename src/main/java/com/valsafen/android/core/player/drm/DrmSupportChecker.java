/*
 * Answers two device questions: whether a content encryption scheme can be handled, decided from
 * the Android API level alone, and whether a DRM key system given as a UUID string is supported.
 * The key system answer comes from MediaDrm or MediaCrypto, depending on the API level, and is
 * cached per key system.
 */
package com.valsafen.android.core.player.drm;

import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.os.Build;

import java.util.HashMap;
import java.util.UUID;

public class DrmSupportChecker {
    /**
     * Holds answers per key-system string, including false ones, so a repeated query skips the
     * platform call.
     */
    private final HashMap<String, Boolean> supportedUuids = new HashMap<>();

    public DrmSupportChecker() {}

    public boolean supportsEncryptionScheme(String encryptionScheme) {
        switch (encryptionScheme) {
            case "cenc":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            case "cbcs":
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
            case "cbcs-1-9":
                return false;
            default:
                return false;
        }
    }

    public boolean supportsKeySystem(String keySystem, String mimeType) {
        Boolean isSupported = this.supportedUuids.get(keySystem);
        if (isSupported != null) {
            return isSupported;
        }
        // A malformed UUID string throws here, before anything is cached, so the next call tries
        // again.
        UUID uuid = UUID.fromString(keySystem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isSupported = MediaDrm.isCryptoSchemeSupported(uuid, mimeType);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isSupported = MediaDrm.isCryptoSchemeSupported(uuid);
        } else {
            isSupported = MediaCrypto.isCryptoSchemeSupported(uuid);
        }
        this.supportedUuids.put(keySystem, isSupported);
        return isSupported.booleanValue();
    }
}
