// Stand-in for the Paytm All-in-One SDK's TransactionManager: no payment service or network here;
// startTransaction() answers networkNotAvailable(), unless a test's call set another answer.
package com.paytm.pgsdk;

import android.app.Activity;
import android.util.Log;

import java.util.function.Consumer;

public class TransactionManager {
    private static final String TAG = "TransactionManager";

    private static Consumer<PaytmPaymentTransactionCallback> testAnswer;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private boolean appInvokeEnabled;

    /**
     * A test's call: the next startTransaction() hands its callback to answer (which may call
     * onTransactionResponse, onTransactionCancel, ...) instead of networkNotAvailable().
     */
    public static void setAnswerForTest(Consumer<PaytmPaymentTransactionCallback> answer) {
        testAnswer = answer;
    }

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
        appInvokeEnabled = enabled;
    }

    /** Answers through the callback at once. */
    public void startTransaction(Activity activity, int requestCode) {
        Log.d(TAG, "startTransaction " + order + " appInvoke=" + appInvokeEnabled
                + " requestCode=" + requestCode);
        Consumer<PaytmPaymentTransactionCallback> answer = testAnswer;
        testAnswer = null;
        if (answer != null) {
            answer.accept(callback);
        } else {
            callback.networkNotAvailable();
        }
    }
}
