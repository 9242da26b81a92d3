// Replacement for the PayU UPI SDK payment option base (the served upisdk lacks these members).
package com.payu.upisdk.samsungpay;

import android.app.Activity;
import android.content.Context;

import com.payu.upisdk.UpiCallback;

public abstract class BasePaymentOption {
    protected UpiCallback upiCallback;

    public abstract void checkAvailability(Context context, String merchantKeyId, String serviceId, String devRefId);

    public abstract void makePayment(Activity activity, String postData);
}
