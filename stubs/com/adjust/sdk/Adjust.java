// Stand-in for the Adjust SDK (ad attribution service). No server here: it keeps the config it was
// started with, logs what it is given, and has an attribution and adid only once one is handed to it.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        attribution = null;
        Log.d(TAG, "onCreate " + adjustConfig);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /**
     * Null until a test calls attributionReceived; the real SDK gets the adid from Adjust's
     * server.
     */
    public static String getAdid() {
        return attribution == null ? null : attribution.adid;
    }

    /** The Google ad id as Play services gives it; null where they are missing. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        String googleAdId = null;
        try {
            googleAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Log.d(TAG, "no Google ad id: " + e);
        }
        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    /** Hands in an attribution as Adjust's server would; only a test's call does. */
    public static void attributionReceived(AdjustAttribution newAttribution) {
        attribution = newAttribution;
        if (config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(newAttribution);
        }
    }
}
