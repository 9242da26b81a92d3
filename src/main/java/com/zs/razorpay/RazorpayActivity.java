/*
 * Short-lived activity that hosts a Razorpay Checkout form. On creation it preloads checkout,
 * builds the options from its launch intent and opens the form. Checkout reports back through
 * PaymentResultListener. Both callbacks forward the outcome to RazorpayBridge and then finish the
 * activity, so it closes once a result has been handed on.
 */
package com.zs.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

public final class RazorpayActivity extends Activity implements PaymentResultListener {
    private static final String TAG = RazorpayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preloading runs before startPayment opens the form in the same onCreate.
        Checkout.preload(getApplicationContext());
        startPayment();
    }

    public void startPayment() {
        Checkout checkout = new Checkout();
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null" rather than null, so absent
        // values reach checkout as that text.
        String key = String.valueOf(intent.getStringExtra("key"));
        // A missing amount becomes 0.
        int amount = intent.getIntExtra("amount",0);
        String currency = String.valueOf(intent.getStringExtra("currency"));
        String order_id = String.valueOf(intent.getStringExtra("order_id"));

        String name = String.valueOf(intent.getStringExtra("name"));
        String description = String.valueOf(intent.getStringExtra("description"));
        String image = String.valueOf(intent.getStringExtra("image"));
        String email = String.valueOf(intent.getStringExtra("email"));
        String contact = String.valueOf(intent.getStringExtra("contact"));
        String callback_url = String.valueOf(intent.getStringExtra("callback_url"));

        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", description);
            options.put("image", image);
            options.put("currency", currency);
            options.put("amount", amount);
            options.put("order_id", order_id);
            options.put("callback_url", callback_url);

            JSONObject prefill = new JSONObject();
            prefill.put("email",email);
            prefill.put("contact", contact);
            options.put("prefill", prefill);

            checkout.setKeyID(key);
            // Opens checkout with this activity as host; Checkout answers through onPaymentSuccess
            // or onPaymentError below.
            checkout.open(this, options);

        } catch(Exception e) {
            e.printStackTrace();
            // Failures while building options or opening checkout are reported as INVALID_OPTIONS
            // through the same path, which also finishes the activity.
            onPaymentError(Checkout.INVALID_OPTIONS, e.getMessage());
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            RazorpayBridge.callPaymentSuccessCb(razorpayPaymentID);
            // The bridge only posts the script callback to the GL thread, so finish runs before
            // the script sees the result; if the bridge throws, finish is skipped and the
            // exception is only logged.
            finish();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            RazorpayBridge.callPaymentErrorCb(code,response);
            finish();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }
}
