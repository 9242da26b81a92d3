/*
 * Gives script code in a Cocos2d-x game access to Razorpay payments. startPayment passes the JSON
 * request straight to the registered RazorpayPlugin on the calling thread. Script registers
 * format-string callbacks through the setters. When RazorpayActivity reports an outcome, the
 * matching callback is filled with escaped values and evaluated on the GL thread, and only once a
 * non-empty format is stored.
 */
package com.zs.razorpay;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RazorpayBridge {

    private static final String TAG = RazorpayBridge.class.getSimpleName();


    /**
     * Format strings for String.format: the error one takes the int code then the response text,
     * the success one the payment id; empty disables the callback.
     */
    private static String paymentErrorCb = "";
    private static String paymentSuccessCb = "";

    /**
     * Escapes a value for embedding in a JavaScript string literal quoted with ', " or `; null is
     * returned unchanged.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '`': sb.append("\\`"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Yields null when no plugin is registered under that name or the object is not a
     * RazorpayPlugin.
     */
    private static RazorpayPlugin getRazorpayPlugin() {
        RazorpayPlugin paymentPlugin = null;

        try {
            paymentPlugin = (RazorpayPlugin)SDKWrapper.getInstance().findSdk("RazorpayPlugin");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paymentPlugin;
    }

    public static void startPayment(final String params) {
        Log.d(TAG, "startPayment params[]" + params);
        RazorpayPlugin paymentPlugin = getRazorpayPlugin();
        if (paymentPlugin != null) {
            // Called directly on the caller's thread, since the plugin only builds an intent and
            // starts an activity.
            paymentPlugin.startPayment(params);
        }
    }

    public static void setPaymentSuccessCb(String callback) {
        paymentSuccessCb = callback;
    }

    public static void callPaymentSuccessCb(final String razorpayPaymentID) {
        Log.d(TAG, "callPaymentSuccessCb " + razorpayPaymentID);
        final String jsPaymentID = escapeJs(razorpayPaymentID);
        final Cocos2dxActivity activity = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
        // When no success format is set, the payment id is only logged.
        if (activity != null && paymentSuccessCb.length() > 0) {
            activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // Example: the format onRzpSuccess('%s') with the id abc runs
                    // onRzpSuccess('abc').
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(paymentSuccessCb, jsPaymentID));
                }

            });
        }
    }

    public static void setPaymentErrorCb(String callback) {
        paymentErrorCb = callback;
    }

    public static void callPaymentErrorCb(final int code, final String response) {
        Log.d(TAG, "callPaymentErrorCb, code = " + code + ", response = " + response);
        final String jsResponse = escapeJs(response);
        final Cocos2dxActivity activity = (Cocos2dxActivity)SDKWrapper.getInstance().getContext();
        if (activity != null && paymentErrorCb.length() > 0) {
            activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // Example: the format onRzpError(%d,'%s') with code 2 and response x runs
                    // onRzpError(2,'x').
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(paymentErrorCb, code, jsResponse));
                }

            });
        }
    }
}
