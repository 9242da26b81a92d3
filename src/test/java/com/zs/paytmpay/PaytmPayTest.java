/*
 * Checks that PaytmPayBridge.startPayment parses JSON params into a PaytmOrder and hands it to
 * TransactionManager, and that each answer is routed to the success or error JavaScript format
 * through JsLog.
 */
package com.zs.paytmpay;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.paytm.pgsdk.TransactionManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsLog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaytmPayTest {
    private static final String PARAMS = "{\"orderid\":\"ORD1\",\"mid\":\"MID1\",\"txnToken\":\"tok\",\"amount\":\"1.00\","
            + "\"callbackurl\":\"https://example.invalid/cb\"}";

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The success format takes one %s; the error format takes a kind and a JSON detail.
        PaytmPayBridge.setPaymentSuccessCb("ok('%s')");
        PaytmPayBridge.setPaymentErrorCb("fail('%s','%s')");
    }

    @Test
    public void paymentReachesTransactionManagerAndUnpaidReachesJs() {
        PaytmPayBridge.startPayment(PARAMS);

        // The order carries the five JSON fields, and the transaction starts with appInvoke off
        // and request code 2.
        assertEquals("startTransaction PaytmOrder{orderId=ORD1, mid=MID1, txnToken=tok, amount=1.00, "
                + "callbackUrl=https://example.invalid/cb} appInvoke=false requestCode=2",
                ShadowLog.getLogsForTag("TransactionManager").get(0).msg);
        // With no answer set, the result is networkNotAvailable, which reaches the error format
        // with kind error and its JSON quotes escaped.
        assertEquals(Arrays.asList("fail('error','{\\\"type\\\":\\\"networkNotAvailable\\\"}')"), JsLog.evaluated());
    }

    @Test
    public void paidAndCancelledAnswersAndBadParams() {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_SUCCESS");
        // Each answer set here is what the next startTransaction delivers.
        TransactionManager.setAnswerForTest(callback -> callback.onTransactionResponse(response));
        PaytmPayBridge.startPayment(PARAMS);
        TransactionManager.setAnswerForTest(callback -> callback.onTransactionCancel("user's back", new Bundle()));
        PaytmPayBridge.startPayment(PARAMS);
        // Invalid JSON starts no transaction and evaluates nothing, which is why there are two log
        // lines and two JavaScript calls.
        PaytmPayBridge.startPayment("not json");

        assertEquals(2, ShadowLog.getLogsForTag("TransactionManager").size());
        // A cancel goes to the error format with kind cancel, and the apostrophe in its message is
        // escaped too.
        assertEquals(Arrays.asList(
                "ok('{\\\"type\\\":\\\"onTransactionResponse\\\",\\\"response\\\":\\\"" + response + "\\\"}')",
                "fail('cancel','{\\\"type\\\":\\\"onTransactionCancel\\\",\\\"msg\\\":\\\"user\\'s back\\\","
                + "\\\"response\\\":\\\"Bundle[{}]\\\"}')"),
                JsLog.evaluated());
    }
}
