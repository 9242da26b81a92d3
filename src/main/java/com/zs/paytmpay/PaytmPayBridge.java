/*
 * Java side of the Paytm payment bridge. Script starts a payment through the plugin registered as
 * PaytmPayPlugin and registers two callback format strings; the plugin's transaction callbacks
 * later fill these and evaluate them on the GL thread. Both callbacks live in static fields shared
 * by every call, so registering one again replaces the earlier one.
 */
package com.zs.paytmpay;

import android.util.Log;

import com.zs.libcore.UtilFunctions;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PaytmPayBridge {

    private static final String TAG = "PaytmPayBridge";
    public static final String PAYMENT_CANCEL = "cancel";
    public static final String PAYMENT_ERROR = "error";

    /**
     * An empty value means no callback is registered, and the call methods then only log.
     */
    private static String paymentErrorCb = "";
    private static String paymentSuccessCb = "";

    /**
     * Returns null when the lookup or the cast throws, so startPayment then does nothing.
     */
    private static PaytmPayPlugin getPaytmPayPlugin() {
        PaytmPayPlugin plugin = null;
        try{
            plugin = (PaytmPayPlugin)SDKWrapper.getInstance().findSdk("PaytmPayPlugin");
        }catch(Exception e){
            e.printStackTrace();
        }
        return plugin;
    }

    public static void startPayment(String params){
        Log.d(TAG, "startPayment params[]"+params);
        PaytmPayPlugin plugin = getPaytmPayPlugin();
        if(plugin != null){
            plugin.startPayment(params);
        }
    }

    public static void setPaymentSuccessCb(String cb){
        paymentSuccessCb = cb;
    }
    /**
     * paymentSuccessCb has one %s, which receives response escaped for a JS string literal. The
     * call is skipped when there is no context or no callback.
     */
    public static void callPaymentSuccessCb(final String response){
        Log.d(TAG, "callPaymentSuccessCb "+response);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if(activity == null){
            return;
        }
        if(paymentSuccessCb.length() > 0){
            final String jsResponse = UtilFunctions.escapeJsString(response);
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The static field is read when this runs, so a callback registered between
                    // posting and running is the one used.
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(paymentSuccessCb, jsResponse));
                }
            });
        }
    }

    public static void setPaymentErrorCb(String cb){
        paymentErrorCb = cb;
    }
    /**
     * paymentErrorCb takes two %s values. The first is type, inserted unescaped (the plugin passes
     * cancel or error), and the second is the escaped response.
     */
    public static void callPaymentErrorCb(final String type,final String response){
        Log.d(TAG, "callPaymentErrorCb, type = " + type + ", response = "+response);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity == null) {
            return;
        }
        if(paymentErrorCb.length() > 0){
            final String jsResponse = UtilFunctions.escapeJsString(response);
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(paymentErrorCb,type, jsResponse));
                }
            });
        }
    }

}
