// Replacement for the PayU UPI SDK helpers (the served upisdk lacks these members): post data
// pieces, device ids and response objects.
package com.payu.upisdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.payu.upisdk.generatepostdata.PostDataUpiSdk;

public class UpiUtils {
    /** Code of a response made by getFailureResponse. */
    public static final int FAILURE_CODE = -1;

    public static String concatParams(String key, String value) {
        return key + "=" + value + "&";
    }

    /** The device's ANDROID_ID, or "" if there is none. */
    public static String getUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The phone's IMEI, or "" where the app may not read it (as on modern Android) or there is none. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getImei() : null;
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    public static PostDataUpiSdk getFailureResponse(String message) {
        return getResponse(FAILURE_CODE, "FAILURE", message);
    }

    public static PostDataUpiSdk getErrorResponse(int code, String message) {
        return getResponse(code, "ERROR", message);
    }

    public static PostDataUpiSdk getResponse(int code, String status, String result) {
        PostDataUpiSdk response = new PostDataUpiSdk();
        response.setCode(code);
        response.setStatus(status);
        response.setResult(result);
        return response;
    }

    /** The post data without its trailing '&'. */
    public static String finalizePostData(String data) {
        return data.endsWith("&") ? data.substring(0, data.length() - 1) : data;
    }
}
