/*
 * Turns a JSON payment request into a PayUMoney payment flow, then maps the flow's activity result
 * to the bridge's success or error callback. init has to run first so the activity is stored.
 * startPayment launches the flow from that activity, and its outcome returns through
 * onActivityResult. Any failure while parsing the request or launching the flow is reported to
 * script as error code -1 with the exception message.
 */
package com.zs.payumoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class PayUMoneyPlugin extends SDKClass {
    private static final String TAG = PayUMoneyPlugin.class.getSimpleName();

    /**
     * Stored by init; used to launch the payment flow, whose result comes back through
     * onActivityResult.
     */
    protected Cocos2dxActivity activity;

    public void init(Context context) {
        this.activity = (Cocos2dxActivity) context;
        super.init(context);
    }

    public void startPayment(final String params) {
        try {
            Log.d(TAG, "startPayment : " + params);
            // Every key read below is required: getString throws JSONException for a missing key,
            // which lands in the catch and is reported as code -1.
            JSONObject jsonParams = new JSONObject(params);

            PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
            builder.setAmount(jsonParams.getString("amount"))                          // Payment amount
                    .setTxnId(jsonParams.getString("txnId"))                            // Transaction ID
                    .setPhone(jsonParams.getString("phone"))                            // User Phone number
                    .setProductName(jsonParams.getString("productName"))                   // Product Name or description
                    .setFirstName(jsonParams.getString("firstName"))                        // User First name
                    .setEmail(jsonParams.getString("email"))                          // User Email ID
                    .setsUrl(jsonParams.getString("sUrl"))                    // Success URL (surl)
                    .setfUrl(jsonParams.getString("fUrl"))                //Failure URL (furl)
                    .setKey(jsonParams.getString("key"))                        // Merchant key
                    .setMerchantId(jsonParams.getString("merchantId"));

            PayUmoneySdkInitializer.PaymentParam paymentParams = builder.build();
            // The merchant hash is set on the built parameters, after build, not on the builder.
            paymentParams.setMerchantHash(jsonParams.getString("hash"));

            PayUmoneyFlowManager.startPayUMoneyFlow(paymentParams, activity, R.style.AppTheme_default, true);
        } catch (Exception e) {
            // The exception message may be null; escapeJs passes it through, and the script then
            // sees the text null.
            PayUMoneyBridge.callPaymentErrorCb(-1, e.getMessage());
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult request code " + requestCode + " resultcode " + resultCode);
        // Results for other request codes only reach the superclass and the log.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT) {
            // A result other than RESULT_OK, or RESULT_OK without data, falls through to the
            // cancel branch below.
            if (resultCode == Activity.RESULT_OK && data != null) {
                TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
                ResultModel resultModel = data.getParcelableExtra("result");

                // The transaction response is checked first; the ResultModel error is used only
                // when there is no transaction response or it has no PayU response.
                if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                        Log.d(TAG, "支付成功:requestCode:" + requestCode + " resultcode " + resultCode);
                        // On success the script receives the request code as a decimal string, not
                        // any transaction data.
                        PayUMoneyBridge.callPaymentSuccessCb(requestCode + "");
                    } else {
                        Log.d(TAG, "支付失败:requestCode:" + requestCode + " resultcode " + resultCode);
                        // A non-successful status is reported with the request code as the error
                        // code and the status's string form as the response.
                        PayUMoneyBridge.callPaymentErrorCb(requestCode, transactionResponse.getTransactionStatus() + "");
                    }

                    // Both raw responses are only logged; nothing from them is sent to script.
                    String payuResponse = transactionResponse.getPayuResponse();
                    Log.d(TAG, "payuResponse:" + payuResponse);
                    String merchantResponse = transactionResponse.getTransactionDetails();
                    Log.d(TAG, "merchantResponse:" + merchantResponse);
                } else if (resultModel != null && resultModel.getError() != null) {
                    Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
                    PayUMoneyBridge.callPaymentErrorCb(requestCode, resultModel.getError().getTransactionResponse() + "");
                } else {
                    Log.d(TAG, "Both objects are null!");
                    // Neither result object was usable, so a fixed message is reported.
                    PayUMoneyBridge.callPaymentErrorCb(requestCode, "Both objects are null!");
                }
            } else if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT) {
                Log.d(TAG, "取消支付!");
                PayUMoneyBridge.callPaymentErrorCb(requestCode, "pay cancel");
            }

        }
    }


}
