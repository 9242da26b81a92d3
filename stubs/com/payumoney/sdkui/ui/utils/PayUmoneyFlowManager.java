// Stand-in for the PayUmoney SDK's flow manager: there is no payment screen here; the flow is
// started for a result, and the result comes back through the app's onActivityResult.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

import java.util.Map;

public class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "transaction_response";
    /** The action of the payment screen's intent. */
    public static final String ACTION_PAYMENT = "com.payumoney.sdkui.action.PAYMENT";

    /**
     * Starts the payment screen for a result under REQUEST_CODE_PAYMENT: the params (incl. "hash")
     * go as string extras, the theme as the int extra "theme".
     */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam,
            Activity activity, int theme, boolean overrideResultScreen) {
        Intent intent = new Intent(ACTION_PAYMENT);
        for (Map.Entry<String, String> e : paymentParam.getParams().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        intent.putExtra("theme", theme);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
