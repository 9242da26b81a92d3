/*
 * Connects script code in a Cocos2d-x game to the PayUMoney payment plugin. Script calls
 * startPayment with a JSON string. The bridge looks up the plugin registered with SDKWrapper and
 * runs its startPayment on the Android UI thread. Script also registers format-string callbacks
 * through the two setters. The plugin later reports through callPaymentSuccessCb or
 * callPaymentErrorCb, which escape the text, fill the stored format and evaluate it on the GL
 * thread. Neither callback runs until its setter has stored a non-empty format.
 */
package com.zs.payumoney;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PayUMoneyBridge {

    private static final String TAG = PayUMoneyBridge.class.getSimpleName();

    /**
     * Format strings passed to String.format: the error one receives the int code then the
     * response text, the success one a single string; empty means no script callback is run.
     */
    private static String paymentErrorCb = "";
    private static String paymentSuccessCb = "";

    /**
     * Makes a value safe to embed inside a JavaScript string literal quoted with ', " or `; a null
     * value comes back as null, which String.format later prints as the text null.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // Example: the input a"b followed by a newline becomes a\"b\n, with a literal
                // backslash before the quote and the n.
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
     * Yields null when no plugin is registered under that name or the registered object is not a
     * PayUMoneyPlugin, since the cast failure is caught here.
     */
    private static PayUMoneyPlugin getPayUMoneyPlugin() {
        PayUMoneyPlugin paymentPlugin = null;

        try {
            paymentPlugin = (PayUMoneyPlugin) SDKWrapper.getInstance().findSdk("PayUMoneyPlugin");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paymentPlugin;
    }

    public static void startPayment(final String params) {
        Log.d(TAG, "startPayment params[]" + params);
        final PayUMoneyPlugin finalPaymentPlugin = getPayUMoneyPlugin();
        if (finalPaymentPlugin != null) {
            // If there is no activity, nothing happens and no error callback is sent.
            final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance()
                    .getContext();
            if (activity != null) {
                // The payment flow opens Android UI, so it is posted to the UI thread rather than
                // run on the script's calling thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        finalPaymentPlugin.startPayment(params);
                    }

                });
            }
        }
    }

    public static void setPaymentSuccessCb(String callback) {
        paymentSuccessCb = callback;
    }

    public static void callPaymentSuccessCb(final String result) {
        Log.d(TAG, "callPaymentSuccessCb " + result);
        final String jsResult = escapeJs(result);
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Without a registered format the result is only logged and dropped.
        if (activity != null && paymentSuccessCb.length() > 0) {
            // The JavaScript engine runs on the GL thread, so evaluation is posted there.
            activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // Example: with the format onPaySuccess('%s') and the result 42, the script
                    // runs onPaySuccess('42').
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(paymentSuccessCb, jsResult));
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
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Same guard as the success path: an unset error format means the error is only logged.
        if (activity != null && paymentErrorCb.length() > 0) {
            activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    // Example: with the format onPayError(%d,'%s') and the code -1 with response
                    // bad, the script runs onPayError(-1,'bad').
                    Cocos2dxJavascriptJavaBridge.evalString(String
                            .format(paymentErrorCb, code, jsResponse));
                }

            });
        }
    }
}
