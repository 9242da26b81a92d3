/*
 * Checks that RazorpayBridge.startPayment starts RazorpayActivity for a result with the JSON
 * params as extras, and that the activity opens Checkout with options built from them. Each answer
 * must reach the success or error JavaScript format through JsLog, and every RazorpayActivity
 * built here finishes after delivering its answer.
 */
package com.zs.razorpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.razorpay.Checkout;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RazorpayTest {

    @Test
    public void paymentReachesCheckoutAndItsAnswersReachJs() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        RazorpayBridge.setPaymentSuccessCb("ok('%s')");
        RazorpayBridge.setPaymentErrorCb("fail(%d,'%s')");
        RazorpayBridge.startPayment("{\"key\":\"rzp_test_1\",\"amount\":5000,\"currency\":\"INR\",\"order_id\":\"order_9\","
                + "\"name\":\"Gems\",\"description\":\"100 gems\",\"image\":\"\",\"email\":\"a@b.co\","
                + "\"contact\":\"9000000000\",\"callback_url\":\"https://example.invalid/cb\"}");

        IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(62442, started.requestCode);
        Intent intent = started.intent;
        assertEquals(RazorpayActivity.class.getName(), intent.getComponent().getClassName());
        // Ten extras, matching the ten JSON fields.
        assertEquals(10, intent.getExtras().size());
        RazorpayActivity unpaid = Robolectric.buildActivity(RazorpayActivity.class, intent).setup().get();
        // Checkout receives the key separately. Email and contact move under prefill, and the
        // other fields stay at the top level.
        assertEquals("open key=rzp_test_1 options={\"name\":\"Gems\",\"description\":\"100 gems\",\"image\":\"\","
                + "\"currency\":\"INR\",\"amount\":5000,\"order_id\":\"order_9\",\"callback_url\":\"https:\\/\\/example.invalid\\/cb\","
                + "\"prefill\":{\"email\":\"a@b.co\",\"contact\":\"9000000000\"}}",
                ShadowLog.getLogsForTag("Checkout").get(0).msg);
        // With no payment id set, Checkout fails with NO_PAYMENT_SERVICE, and the activity
        // finishes after passing the error on.
        assertTrue(unpaid.isFinishing());

        // Setting a payment id makes the next Checkout succeed with that id.
        Checkout.setPaymentIdForTest("pay_1");
        RazorpayActivity paid = Robolectric.buildActivity(RazorpayActivity.class, intent).setup().get();
        assertTrue(paid.isFinishing());
        assertEquals(Arrays.asList("fail(" + Checkout.NO_PAYMENT_SERVICE
                + ",'{\\\"error\\\":{\\\"description\\\":\\\"no payment service here\\\"}}')", "ok('pay_1')"),
                JsLog.evaluated());
    }

    @Test
    public void answersAreEscapedAndBadParamsFailOrStartNothing() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        RazorpayBridge.setPaymentSuccessCb("ok('%s')");
        // The id holds quotes, a newline, angle brackets, a backslash and a backtick to check
        // escaping. The activity here is started with no extras at all.
        Checkout.setPaymentIdForTest("it's \"x\"\n<b>\\`");
        Robolectric.buildActivity(RazorpayActivity.class, new Intent(app, RazorpayActivity.class)).setup();
        // Backticks are escaped along with quotes, the newline and the backslash, and < and >
        // become unicode escapes.
        assertEquals(Arrays.asList("ok('it\\'s \\\"x\\\"\\n\\u003cb\\u003e\\\\\\`')"), JsLog.evaluated());

        RazorpayBridge.setPaymentErrorCb("fail(%d,'%s')");
        // Params with no key still start the activity, which fails with INVALID_OPTIONS and the
        // message no key id.
        RazorpayBridge.startPayment("{\"amount\":100}");
        Intent noKey = shadowOf(app).getNextStartedActivityForResult().intent;
        assertTrue(Robolectric.buildActivity(RazorpayActivity.class, noKey).setup().get().isFinishing());
        assertEquals("fail(" + Checkout.INVALID_OPTIONS + ",'no key id')", JsLog.evaluated().get(1));

        // Invalid JSON starts no activity at all.
        RazorpayBridge.startPayment("not json");
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }
}
