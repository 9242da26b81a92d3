/*
 * Checks three things about starting AppActivity. SDKWrapper takes the activity as its context and
 * holds five named plugins, each with that same context. An activity result and a JavaScript-side
 * call both reach the plugins and come back as scripts read through JsLog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.zs.adjust.AdjustBridge;
import com.zs.payumoney.PayUMoneyBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersThePluginsAndHandsOnLifecycleCalls() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        SDKWrapper wrapper = SDKWrapper.getInstance();
        assertEquals(activity, wrapper.getContext());
        for (String name : Arrays.asList("AdjustPlugin", "RazorpayPlugin", "PaytmPayPlugin", "PayUMoneyPlugin", "TakePhotoPlugin")) {
            assertNotNull(name, wrapper.findSdk(name));
            assertEquals(name, wrapper.findSdk(name).getClass().getSimpleName());
            assertEquals(activity, wrapper.findSdk(name).getContext());
        }

        // An activity result handed to AppActivity reaches PayUMoneyPlugin through SDKWrapper.
        PayUMoneyBridge.setPaymentErrorCb("fail(%d,'%s')");
        // A RESULT_CANCELED answer to the PayUMoney request code, with null data, is expected to
        // fill the error format with that code and the text pay cancel.
        activity.startActivityForResult(new Intent("pay"), PayUmoneyFlowManager.REQUEST_CODE_PAYMENT);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // get(0) relies on this being the first script evaluated in the test.
        assertEquals("fail(" + PayUmoneyFlowManager.REQUEST_CODE_PAYMENT + ",'pay cancel')", JsLog.evaluated().get(0));

        // One call as the game's JavaScript makes it; README's start command prints this.
        AdjustBridge.onGetGoogleAdId("onGetGoogleAdId('%s')");
        // The Play services stub yields no advertising id, so the expected script shows the null
        // id written out as null.
        AdjustBridge.getGoogleAdId();
        List<String> scripts = JsLog.evaluated();
        System.out.println("JavaScript called AdjustBridge.getGoogleAdId(); evalString received: " + scripts.get(scripts.size() - 1));
        assertEquals("onGetGoogleAdId('null')", scripts.get(scripts.size() - 1));
    }
}
