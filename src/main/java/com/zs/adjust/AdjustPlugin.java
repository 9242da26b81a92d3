/*
 * Wraps the Adjust SDK as an SDKClass plugin. init configures and starts the SDK from the hosting
 * activity, and the instance methods called by AdjustBridge send events and read attribution and
 * device identifiers. Attribution changes and Google ad ID reads arrive as asynchronous SDK
 * callbacks, which this class converts to strings and hands back to AdjustBridge for delivery to
 * script. init must run before any other method because it sets the activity field and calls
 * Adjust.onCreate. SDK resume and pause follow the application's activity lifecycle through a
 * registered callback object.
 */
package com.zs.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjustPlugin extends SDKClass {
    private static final String TAG = AdjustPlugin.class.getSimpleName();
    /**
     * Set by init; getGoogleAdId passes it to the SDK, so it stays null until init has run.
     */
    protected Cocos2dxActivity activity;

    @Override
    public void init(Context context) {
        // The context must be a Cocos2dxActivity; any other type makes this cast throw
        // ClassCastException.
        activity = (Cocos2dxActivity) context;
        super.init(context);

        // The app token comes from the manifest meta-data entry ADJUST_APPTOKEN. If the package
        // lookup fails, the exception is printed and the SDK is configured with an empty token.
        String appToken = "";
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appToken = applicationInfo.metaData.getString("ADJUST_APPTOKEN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The environment is fixed to production and the China URL strategy is applied. Every
        // setting and listener on the config has to be in place before Adjust.onCreate receives
        // it.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(activity.getApplication(), appToken, environment);
        config.setUrlStrategy(AdjustConfig.URL_STRATEGY_CHINA);
        // Serialises the eight attribution fields into JSON under the same keys getAttribution
        // uses and forwards the string to AdjustBridge, which reaches script only if a template is
        // registered there. A JSONException drops the update after logging.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG, "Attribution callback called!");

                try {
                    JSONObject json = new JSONObject();
                    json.put("trackerToken", attribution.trackerToken);
                    json.put("trackerName", attribution.trackerName);
                    json.put("network", attribution.network);
                    json.put("campaign", attribution.campaign);
                    json.put("adgroup", attribution.adgroup);
                    json.put("creative", attribution.creative);
                    json.put("clickLabel", attribution.clickLabel);
                    json.put("adid", attribution.adid);

                    AdjustBridge.callAttributionChanged(json.toString());

                    Log.d(TAG, "[onAttributionChanged] Attribution: " + json.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "JSONException catch");
                }
            }
        });

        // The success and failure listeners only log the SDK's response; nothing is passed on to
        // script.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "Event success callback called!");
                Log.d(TAG, "Event success data: " + eventSuccessResponseData.toString());
            }
        });

        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "Event failure callback called!");
                Log.d(TAG, "Event failure data: " + eventFailureResponseData.toString());
            }
        });

        // Starts the SDK; this is the only place the config is handed over, so every setting above
        // must come first.
        Adjust.onCreate(config);

        // Registering on the Application makes the resume and pause of every activity in the app
        // drive Adjust.onResume and Adjust.onPause, not only this activity's. A second init call
        // would register another callback object and start the SDK again.
        AdjustLifecycleCallbacks adjustLifecycleCallbacks = new AdjustLifecycleCallbacks();
        activity.getApplication().registerActivityLifecycleCallbacks(adjustLifecycleCallbacks);
    }

    /**
     * The event name serves both as the Adjust event token and as the callback ID, and args is
     * attached unchanged as the single callback parameter named args.
     */
    public void trackEvent(String event, String args) {
        AdjustEvent adEvent = new AdjustEvent(event);
        adEvent.addCallbackParameter("args", args);
        adEvent.setCallbackId(event);
        Adjust.trackEvent(adEvent);
    }

    /**
     * Uses the same token handling as trackEvent but carries revenue and currency instead of a
     * callback parameter or callback ID; for example (token, 0.99, "USD") reports 0.99 USD.
     */
    public void trackRevenueEvent(String event, double revenue, String currency) {
        AdjustEvent adEvent = new AdjustEvent(event);
        adEvent.setRevenue(revenue, currency);
        Adjust.trackEvent(adEvent);
    }

    /**
     * Reads the SDK's current attribution synchronously and returns an empty string when none is
     * available yet or serialising fails. Null fields are left out, because JSONObject.put with a
     * null value removes the key.
     */
    public String getAttribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("trackerToken", attribution.trackerToken);
                json.put("trackerName", attribution.trackerName);
                json.put("network", attribution.network);
                json.put("campaign", attribution.campaign);
                json.put("adgroup", attribution.adgroup);
                json.put("creative", attribution.creative);
                json.put("clickLabel", attribution.clickLabel);
                json.put("adid", attribution.adid);
                Log.d(TAG, "[getAttribution] attribution: " + json.toString());
                return json.toString();
            } catch (JSONException e) {
                Log.d(TAG, "JSONException catch");
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Asynchronous: the SDK later invokes onGoogleAdIdRead, and the ID is handed to
     * AdjustBridge.callGetGoogleAdId, so callers get nothing back from this method.
     */
    public void getGoogleAdId() {
        Adjust.getGoogleAdId(activity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                AdjustBridge.callGetGoogleAdId(googleAdId);
            }
        });
    }

    /**
     * Returns whatever the SDK reports for the device's Adjust ID at the moment of the call.
     */
    public String getAdid() {
        return Adjust.getAdid();
    }

    /**
     * Only delegates to the superclass; the SDK's resume and pause are driven by
     * AdjustLifecycleCallbacks instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Maps activity resume and pause to the SDK's session calls; the other lifecycle events are
     * intentionally left empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(@NonNull Activity activity) {}
        @Override
        public void onActivityStopped(@NonNull Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {}
    }
}
