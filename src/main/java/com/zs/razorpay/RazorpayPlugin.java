/*
 * Registered plugin that converts a JSON payment request into intent extras and launches
 * RazorpayActivity, which runs the checkout. init has to run first so the launching activity is
 * stored.
 */
package com.zs.razorpay;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class RazorpayPlugin extends SDKClass {
    private static final String TAG = "RazorpayPlugin";

    protected Cocos2dxActivity activity;

    public void init(Context context) {
        this.activity = (Cocos2dxActivity) context;
        super.init(context);
    }

    @SuppressWarnings("unused")
    public void startPayment(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // The opt getters never throw for missing keys: absent strings become empty and a
            // missing or non-numeric amount becomes 0, so checkout receives blanks rather than
            // failing here.
            String key = json.optString("key", "");
            int amount = json.optInt("amount", 0);
            String currency = json.optString("currency", "");
            String order_id = json.optString("order_id", "");
            String name = json.optString("name", "");
            String description = json.optString("description", "");
            String image = json.optString("image", "");
            String email = json.optString("email", "");
            String contact = json.optString("contact", "");
            String callback_url = json.optString("callback_url", "");

            Intent razorpayIntent = new Intent(activity, RazorpayActivity.class);
            razorpayIntent.putExtra("key", key);
            razorpayIntent.putExtra("amount", amount);
            razorpayIntent.putExtra("currency", currency);
            razorpayIntent.putExtra("order_id", order_id);
            razorpayIntent.putExtra("name", name);
            razorpayIntent.putExtra("description", description);
            razorpayIntent.putExtra("image", image);
            razorpayIntent.putExtra("email", email);
            razorpayIntent.putExtra("contact", contact);
            razorpayIntent.putExtra("callback_url", callback_url);
            // The payment outcome reaches script through RazorpayActivity's calls to
            // RazorpayBridge, not through the result of this request.
            activity.startActivityForResult(razorpayIntent, 62442);
        } catch (Exception e) {
            // Parse or launch failures are only printed; no error callback is sent to script.
            e.printStackTrace();
        }
    }



}
