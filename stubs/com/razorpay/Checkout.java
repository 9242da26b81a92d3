// Stand-in for the Razorpay Checkout SDK: no payment service here; open() logs what it was given,
// refuses a missing key id, and answers onPaymentError, unless a test's call set a payment id.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {
    private static final String TAG = "Checkout";
    /** The code open() reports when no payment service answers. */
    public static final int NO_PAYMENT_SERVICE = 2;
    /** The code for options or a key id that open() refuses. */
    public static final int INVALID_OPTIONS = 3;

    private static String testPaymentId;

    private String keyId;

    /** A test's call: the next open() answers onPaymentSuccess(paymentId); null answers unpaid. */
    public static void setPaymentIdForTest(String paymentId) {
        testPaymentId = paymentId;
    }

    public static void preload(Context context) {
        // Nothing to warm up here.
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /** Answers the activity, which must be a PaymentResultListener, at once; throws without a key id. */
    public void open(Activity activity, JSONObject options) {
        Log.d(TAG, "open key=" + keyId + " options=" + options);
        if (keyId.isEmpty()) {
            throw new IllegalArgumentException("no key id");
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        String paymentId = testPaymentId;
        testPaymentId = null;
        // Unlike Razorpay, whose checkout screen reports later, the listener here is called inside
        // open(), before it returns.
        if (paymentId != null) {
            listener.onPaymentSuccess(paymentId);
        } else {
            listener.onPaymentError(NO_PAYMENT_SERVICE,
                    "{\"error\":{\"description\":\"no payment service here\"}}");
        }
    }
}
