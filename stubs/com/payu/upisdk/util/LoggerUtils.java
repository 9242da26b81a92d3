// Replacement for the PayU UPI SDK logger (the served upisdk lacks it): writes to android.util.Log.
package com.payu.upisdk.util;

import android.util.Log;

public class LoggerUtils {
    public static void log(String message) {
        Log.d("PayUUpiSdk", message);
    }
}
