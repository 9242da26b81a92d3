/*
 * Exposes static entry points that script code reaches through the Cocos2d-x JavaScript bridge,
 * forwards each one to the AdjustPlugin registered in SDKWrapper, and turns the plugin's
 * asynchronous results back into script calls. Script first stores a format template with
 * onAttributionChanged or onGetGoogleAdId. When the plugin later calls callAttributionChanged or
 * callGetGoogleAdId, the template is filled with the value and evaluated on the GL thread. When
 * the plugin is missing, calls do nothing or return empty strings.
 */
package com.zs.adjust;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdjustBridge {
    private static final String TAG = AdjustBridge.class.getSimpleName();
    /**
     * Format template for the attribution callback, for example cb('%s'); while it is the empty
     * string no script listener is registered and attribution updates are dropped.
     */
    private static String onAttributionChanged = "";
    /**
     * Template for the Google ad ID result, used the same way; it must be set before getGoogleAdId
     * is called or the asynchronous result is discarded.
     */
    private static String onGetGoogleAdId = "";

    /**
     * Looks the plugin up by its simple class name in SDKWrapper's registry. It returns null when
     * no such plugin was registered or the lookup or cast throws, and every caller checks for that
     * null.
     */
    private static AdjustPlugin getAdjustPlugin() {
        AdjustPlugin adjustPlugin = null;
        try {
            adjustPlugin = (AdjustPlugin) SDKWrapper.getInstance().findSdk(AdjustPlugin.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adjustPlugin;
    }

    public static void trackEvent(String event, String args) {
        Log.d(TAG, "trackEvent inside[]" + event + "[]" + args);
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            adjustPlugin.trackEvent(event, args);
        }
    }

    public static void trackRevenueEvent(String event, double revenue, String currency) {
        Log.d(TAG, "trackEvent revenue[]" + event + "[]" + revenue + "[]" + currency);
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            adjustPlugin.trackRevenueEvent(event, revenue, currency);
        }
    }

    /**
     * Returns the plugin's attribution JSON, or an empty string when the plugin is absent, so the
     * script side always receives a string.
     */
    public static String getAttribution() {
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            return adjustPlugin.getAttribution();
        }
        return "";
    }

    public static void onAttributionChanged(String callback) {
        onAttributionChanged = callback;
    }

    /**
     * Called from AdjustPlugin's attribution listener; the script call is posted with
     * runOnGLThread so evalString runs on the engine's GL thread. With template cb('%s') and
     * attribution {"network":"N"}, the script evaluated is cb('{"network":"N"}'). A literal
     * percent sign in the template must be written %%.
     */
    public static void callAttributionChanged(final String attribution) {
        Log.d(TAG, "callAttributionChanged " + attribution);
        final Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        // Nothing is posted when no context is available or no template has been registered.
        if (app != null && onAttributionChanged.length() > 0) {
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onAttributionChanged, attribution));
                }
            });
        }
    }

    /**
     * Only starts an asynchronous lookup; the value arrives later through callGetGoogleAdId, not
     * as a return value.
     */
    public static void getGoogleAdId() {
        Log.d(TAG, "getGoogleAdId");
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            adjustPlugin.getGoogleAdId();
        }
    }

    public static void onGetGoogleAdId(String callback) {
        onGetGoogleAdId = callback;
    }

    /**
     * Delivers the ad ID from the plugin's OnDeviceIdsRead callback. It fills the registered
     * template the same way callAttributionChanged does and posts the call to the GL thread.
     */
    public static void callGetGoogleAdId(final String googleAdId) {
        Log.d(TAG, "callGetGoogleAdId " + googleAdId);
        final Cocos2dxActivity app = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (app != null && onGetGoogleAdId.length() > 0) {
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onGetGoogleAdId, googleAdId));
                }
            });
        }
    }

    /**
     * Returns the plugin's value directly, or an empty string when no plugin is registered.
     */
    public static String getAdid() {
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            return adjustPlugin.getAdid();
        }
        return "";
    }
}
