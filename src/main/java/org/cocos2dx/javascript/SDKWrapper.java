/*
 * A process-wide registry of plug-ins. init stores the activity context, makes a main-thread
 * Handler, builds a fixed list of five plug-ins and then calls init on each in list order. The
 * lifecycle methods walk the same list in the same order, and findSdk lets callers look a plug-in
 * up by simple class name. The context and handler stay null until init runs.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zs.adjust.AdjustPlugin;
import com.zs.paytmpay.PaytmPayPlugin;
import com.zs.payumoney.PayUMoneyPlugin;
import com.zs.razorpay.RazorpayPlugin;
import com.zs.takephoto.TakePhotoPlugin;

import org.cocos2dx.javascript.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's plug-ins, lets the bridges find them by simple class name, and hands the
 * activity's lifecycle calls on to each of them.
 */
public class SDKWrapper {
    /**
     * Created when the class loads, so getInstance never returns null and its state outlives any
     * single activity.
     */
    private static final SDKWrapper instance = new SDKWrapper();

    private Context context;
    private Handler uiThreadHandler;
    private final List<SDKClass> sdkClasses = new ArrayList<>();

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        uiThreadHandler = new Handler(Looper.getMainLooper());
        // The list is cleared first, so a second init, as from a recreated activity, replaces the
        // plug-ins instead of adding a second set that would receive each callback twice.
        sdkClasses.clear();
        sdkClasses.add(new AdjustPlugin());
        sdkClasses.add(new RazorpayPlugin());
        sdkClasses.add(new PaytmPayPlugin());
        sdkClasses.add(new PayUMoneyPlugin());
        sdkClasses.add(new TakePhotoPlugin());
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    public Context getContext() {
        return context;
    }

    public Handler getUIThreadHandler() {
        return uiThreadHandler;
    }

    /**
     * Linear search on getSimpleName, so the name has no package. The first match in list order
     * wins, and an unknown name gives null.
     */
    public SDKClass findSdk(String name) {
        for (SDKClass sdk : sdkClasses) {
            if (sdk.getClass().getSimpleName().equals(name)) {
                return sdk;
            }
        }
        return null;
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
