/*
 * Starts a Paytm transaction from JSON sent by script and turns each SDK outcome into a JSON
 * message passed back through PaytmPayBridge. A transaction response goes to the success callback.
 * Network, authentication, UI and web-page failures go to the error callback with type error, and
 * back-press or cancel go there with type cancel. Each message holds a type field naming the SDK
 * callback, plus the values that callback supplied. init must run before startPayment, because the
 * transaction starts against the activity stored there.
 */
package com.zs.paytmpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class PaytmPayPlugin extends SDKClass {

    private static final String TAG = "PaytmPayPlugin";
    /**
     * Request code passed to startTransaction.
     */
    public static final int PTMP_REQUEST_CODE = 2;

    /**
     * Set in init from the context it receives, which is cast to Cocos2dxActivity.
     */
    protected Cocos2dxActivity activity;

    @Override
    public void init(Context context) {
        activity = (Cocos2dxActivity) context;
        super.init(context);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * params is a JSON object with string fields orderid, mid, txnToken, amount and callbackurl,
     * and a missing field becomes an empty string. For example, {"orderid":"A1","amount":"10.00"}
     * leaves mid, txnToken and callbackurl empty. Invalid JSON, or any throw while building or
     * starting the transaction, is printed and no callback reaches script.
     */
    public void startPayment(String params) {

        try{
            JSONObject jo = new JSONObject(params);
            String orderid = jo.optString("orderid","");
            String mid = jo.optString("mid","");
            String txnToken = jo.optString("txnToken","");
            String amount = jo.optString("amount","");
            String callbackurl = jo.optString("callbackurl","");

            // Arguments go in PaytmOrder's order: order id, merchant id, token, amount, callback
            // URL.
            PaytmOrder paytmOrder = new PaytmOrder(orderid, mid, txnToken, amount, callbackurl);
            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    Log.d(TAG, "onTransactionResponse");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","onTransactionResponse");
                        jo2.put("response",bundle.toString());
                        PaytmPayBridge.callPaymentSuccessCb(jo2.toString());
                    }catch(Exception e){
                        // A failure while building or sending the message is only logged, so
                        // script hears nothing for this outcome.
                        Log.e(TAG, "Exception in onTransactionResponse",e);
                    }

                }

                @Override
                public void networkNotAvailable() {
                    Log.e(TAG, "networkNotAvailable");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","networkNotAvailable");
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_ERROR,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in networkNotAvailable",e);
                    }

                }

                @Override
                public void onErrorProceed(String s) {
                    Log.e(TAG, "onErrorProceed");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","onErrorProceed");
                        jo2.put("msg",s);
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_ERROR,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in onErrorProceed",e);
                    }
                }

                @Override
                public void clientAuthenticationFailed(String s) {
                    Log.e(TAG, "clientAuthenticationFailed");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","clientAuthenticationFailed");
                        jo2.put("msg",s);
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_ERROR,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in clientAuthenticationFailed",e);
                    }

                }

                @Override
                public void someUIErrorOccurred(String s) {
                    Log.e(TAG, "someUIErrorOccurred");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","someUIErrorOccurred");
                        jo2.put("msg",s);
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_ERROR,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in someUIErrorOccurred",e);
                    }
                }

                @Override
                public void onErrorLoadingWebPage(int i, String s, String s1) {
                    Log.e(TAG, "onErrorLoadingWebPage");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","onErrorLoadingWebPage");
                        jo2.put("i",i);
                        jo2.put("s",s);
                        jo2.put("s1",s1);
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_ERROR,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in onErrorLoadingWebPage",e);
                    }

                }

                @Override
                public void onBackPressedCancelTransaction() {
                    Log.e(TAG, "onBackPressedCancelTransaction");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","onBackPressedCancelTransaction");
                        // Cancel outcomes pass PAYMENT_CANCEL, so the first %s of the error
                        // callback reads cancel instead of error.
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_CANCEL,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in onBackPressedCancelTransaction",e);
                    }
                }

                @Override
                public void onTransactionCancel(String s, Bundle bundle) {
                    Log.e(TAG, "onTransactionCancel");
                    try {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("type","onTransactionCancel");
                        jo2.put("msg",s);
                        // As in onTransactionResponse, the Bundle is sent as its toString text.
                        jo2.put("response",bundle.toString());
                        PaytmPayBridge.callPaymentErrorCb(PaytmPayBridge.PAYMENT_CANCEL,jo2.toString());
                    }catch(Exception e){
                        Log.e(TAG, "Exception in onTransactionCancel",e);
                    }
                }
            });

            // App invoke is turned off before startTransaction is called.
            transactionManager.setAppInvokeEnabled(false);
            // Starts the transaction against the activity stored by init, using request code
            // PTMP_REQUEST_CODE (2).
            transactionManager.startTransaction(activity, PTMP_REQUEST_CODE);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
