/*
 * Stand-in for Google Play services' AdvertisingIdClient, which is not served here. It answers one
 * random advertising id for the whole run, as a device whose user does not reset it.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ADVERTISING_ID = UUID.randomUUID().toString();

    /**
     * Ignores context and never throws, unlike Play services, which rejects main-thread calls.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ADVERTISING_ID);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
