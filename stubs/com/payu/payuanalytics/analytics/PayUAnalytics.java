// Stand-in for the PayU analytics library: no analytics service here, so it records nothing.
package com.payu.payuanalytics.analytics;

import android.content.Context;

public class PayUAnalytics {
    private static PayUAnalytics instance;

    public static synchronized PayUAnalytics getInstance(Context context, String cacheName) {
        if (instance == null) {
            instance = new PayUAnalytics();
        }
        return instance;
    }
}
