/*
 * Calls PayUMoneyBridge.startPayment with JSON built from a fixed key list and checks the payment
 * intent it starts for a result. Results are then fed back through the activity, so they reach the
 * success or error JavaScript format through JsLog.
 */
package com.zs.payumoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.core.entity.TransactionResponse.TransactionStatus;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.PaymentError;
import com.payumoney.sdkui.ui.utils.ResultModel;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsLog;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayUMoneyTest {
    private static final int REQ = PayUmoneyFlowManager.REQUEST_CODE_PAYMENT;
    private static final String[] KEYS = {"amount", "txnId", "phone", "productName", "firstName", "email",
            "sUrl", "fUrl", "key", "merchantId", "hash"};
    private ShadowActivity activity;

    @Before
    public void setUp() {
        activity = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
        PayUMoneyBridge.setPaymentSuccessCb("ok('%s')");
        PayUMoneyBridge.setPaymentErrorCb("fail(%d,'%s')");
    }

    /**
     * Sets each key to key-v, leaving out skip when it is given, starts the payment, and runs the
     * main looper so posted work finishes. Returns the started intent, or null.
     */
    private ShadowActivity.IntentForResult pay(String skip) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : KEYS) {
            if (!key.equals(skip)) json.put(key, key + "-v");
        }
        PayUMoneyBridge.startPayment(json.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getNextStartedActivityForResult();
    }

    @Test
    public void paymentStartsTheFlowAndItsResultReachesJs() throws Exception {
        ShadowActivity.IntentForResult started = pay(null);
        assertEquals(PayUmoneyFlowManager.ACTION_PAYMENT, started.intent.getAction());
        assertEquals(REQ, started.requestCode);
        // The flow gets the app's default theme as the theme extra, and each JSON value is copied
        // into an extra of the same name.
        assertEquals(R.style.AppTheme_default, started.intent.getIntExtra("theme", 0));
        for (String key : KEYS) {
            assertEquals(key + "-v", started.intent.getStringExtra(key));
        }
        // A successful response reaches the success format with the request code in place of %s.
        activity.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(
                PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                new TransactionResponse(TransactionStatus.SUCCESSFUL, "payu", "merchant")));
        assertEquals(Arrays.asList("ok('" + REQ + "')"), JsLog.evaluated());
    }

    @Test
    public void missingKeyAndUnpaidResultsReachTheErrorCallback() throws Exception {
        // A missing hash fails before any intent starts, with code -1 and the JSON exception's
        // message.
        assertEquals(null, pay("hash"));
        // Four unpaid outcomes: a failed status, a result model holding an error, an OK result
        // with neither extra, and a cancel with no data.
        Intent[] results = {
                new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                        new TransactionResponse(TransactionStatus.FAILED, "payu", "merchant")),
                new Intent().putExtra("result", new ResultModel(new PaymentError("card declined"))),
                new Intent(),
                null};
        for (Intent data : results) {
            // Each result answers a fresh payment; RESULT_CANCELED is used only for the null data.
            activity.receiveResult(pay(null).intent, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        }
        // Every error except the missing key carries the request code. The failed status shows as
        // its name, and the cancel as pay cancel.
        assertEquals(Arrays.asList("fail(-1,'No value for hash')", "fail(" + REQ + ",'FAILED')",
                "fail(" + REQ + ",'card declined')", "fail(" + REQ + ",'Both objects are null!')",
                "fail(" + REQ + ",'pay cancel')"), JsLog.evaluated());
    }
}
