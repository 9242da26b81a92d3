// Stand-in for the PayU Samsung Pay wrapper: Samsung Pay is a device payment service that is not
// here, so it answers not available and not paid unless a test's call says otherwise.
package com.payu.samsungpay;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class SamsungWrapper {
    /** The callbacks reported through the handler given to the constructor. */
    interface Callback {
        void onSamsungPayInitialisationSuccess();

        void onSamsungPayInitialisationFailure(int code, String message);

        void onSamsungPaySuccess(String response);

        void onSamsungPayFailure(String message);
    }

    private static boolean available;
    private static String paymentResponse;

    private final Callback callback;

    public SamsungWrapper(InvocationHandler handler) {
        callback = (Callback) Proxy.newProxyInstance(Callback.class.getClassLoader(),
                new Class<?>[]{Callback.class}, handler);
    }

    /** A test's call: makes the availability check succeed (true) or fail (false, the default). */
    public static void setAvailableForTest(boolean isAvailable) {
        available = isAvailable;
    }

    /** A test's call: makes the payment succeed with this response text; null (the default) fails it. */
    public static void setPaymentResponseForTest(String response) {
        paymentResponse = response;
    }

    public void checkSamsungPayAvailability(String merchantKeyId, String serviceId, String devRefId, Context context) {
        if (available) {
            callback.onSamsungPayInitialisationSuccess();
        } else {
            callback.onSamsungPayInitialisationFailure(-1, "Samsung Pay is not available on this device");
        }
    }

    public void makePayment(Activity activity, String postData) {
        if (paymentResponse != null) {
            callback.onSamsungPaySuccess(paymentResponse);
        } else {
            callback.onSamsungPayFailure("Samsung Pay payment failed: Samsung Pay is not available on this device");
        }
    }
}
