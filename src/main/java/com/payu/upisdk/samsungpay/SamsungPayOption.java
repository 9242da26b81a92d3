/*
 * Offers Samsung Pay as a payment option by driving the class com.payu.samsungpay.SamsungWrapper
 * through reflection. checkAvailability loads that class, constructs it with callbackHandler and
 * asks it to check availability. The wrapper answers by invoking callbackHandler, which on
 * initialisation success registers SAMSUNGPAY in UpiSdkState.SINGLETON and stores this instance as
 * latestPaymentOption. makePayment reuses the wrapper instance created by checkAvailability, and
 * the payment result also arrives through callbackHandler. Both entry points first refresh
 * upiCallback from UpiSdkState.SINGLETON when it holds one.
 */
package com.payu.upisdk.samsungpay;

import android.app.Activity;
import android.content.Context;

import com.payu.payuanalytics.analytics.PayUAnalytics;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiSdkState;
import com.payu.upisdk.bean.AvailabilityResult;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.util.LoggerUtils;
import com.payu.upisdk.util.UpiUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SamsungPayOption extends BasePaymentOption {

    /**
     * Typed as Object because its class is only known at run time; set only in checkAvailability
     * and read by makePayment.
     */
    private Object samsungPayWrapper;

    private UpiUtils paymentUtil;

    private UpiConfig upiConfig;

    private PayUAnalytics analytics;

    /**
     * Kept so callbackHandler can finish this activity once a payment result arrives.
     */
    private Activity activity;

    @Override
    public final void checkAvailability(Context context, String merchantKeyId, String serviceId, String devRefId) {
        // The context must be an Activity; the cast sits outside every try block, so any other
        // Context throws here.
        activity = (Activity) context;
        if (UpiSdkState.SINGLETON != null && UpiSdkState.SINGLETON.upiCallback != null) {
            upiCallback = UpiSdkState.SINGLETON.upiCallback;
        }
        Class cls = null;
        try {
            cls = SamsungPayOption.class.getClassLoader()
                    .loadClass("com.payu.samsungpay.SamsungWrapper");
        } catch (Exception e) {
            LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay ca exception " + e.getMessage());
            e.printStackTrace();
        }
        // When the wrapper class cannot be loaded, the method returns after logging, and no
        // availability callback is made.
        if (cls == null) {
            return;
        }
        Constructor constructor = null;
        try {
            // Looks up a constructor taking an InvocationHandler; setAccessible lets it be called
            // even when that constructor is not public.
            constructor = cls.getDeclaredConstructor(InvocationHandler.class);
            constructor.setAccessible(true);
            samsungPayWrapper = constructor.newInstance(callbackHandler);
            this.analytics = PayUAnalytics.getInstance(activity.getApplicationContext(), "local_cache_analytics");
            // getMethod matches only a public method with exactly these parameter types, in this
            // order.
            Class[] parmTypes = {String.class, String.class, String.class, Context.class};
            Method method;
            try {
                method = samsungPayWrapper.getClass().getMethod("checkSamsungPayAvailability", parmTypes);
                method.invoke(samsungPayWrapper, merchantKeyId,serviceId,devRefId,context);
            } catch (Exception e) {
                LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay ca exception " + e.getMessage());
                e.printStackTrace();
                // Only a failure in finding or calling the availability method reports SAMSUNGPAY
                // as unavailable; failures in constructing the wrapper are only logged by the
                // outer catch.
                if (upiCallback != null) {
                    upiCallback.isPaymentOptionAvailable(false, PaymentOption.SAMSUNGPAY);
                }
            }
        } catch (Exception e) {
            LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay ca exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void makePayment(Activity activity, String postData) {
        try {
            if (UpiSdkState.SINGLETON != null && UpiSdkState.SINGLETON.upiCallback != null) {
                upiCallback = UpiSdkState.SINGLETON.upiCallback;
            }
            this.activity = activity;
            paymentUtil = new UpiUtils();
            upiConfig = new UpiConfig();
            // The post data is also kept in a fresh UpiConfig, while the same string is passed to
            // the wrapper below.
            upiConfig.setPayuPostData(postData);
            this.analytics = PayUAnalytics.getInstance(activity.getApplicationContext(), "local_cache_analytics");
            Class[] parmTypes = {Activity.class, String.class};
            // samsungPayWrapper is only set by checkAvailability. If this runs before that, it
            // throws NullPointerException, which is caught below and reported as a failure.
            Method method = samsungPayWrapper.getClass().getMethod("makePayment", parmTypes);
            LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay Methods" + samsungPayWrapper.getClass().getMethods());
            LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay Methods Length" + samsungPayWrapper.getClass().getMethods().length);
            // The wrapper's return value is ignored; success or failure is delivered later through
            // callbackHandler.
            method.invoke(samsungPayWrapper, activity, postData);
        } catch (Exception e) {
            e.printStackTrace();
            if (upiCallback != null) {
                // The failure text is the exception's string form, which includes its class name
                // and message.
                upiCallback.onPaymentFailure("" + e, null);
            }
        }
    }

    // Receives the callbacks of the Samsung Pay wrapper, which is loaded by reflection
    private InvocationHandler callbackHandler = new InvocationHandler() {
        // Dispatches on the callback method's name, ignoring case; any other method does nothing,
        // and every call returns null.
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equalsIgnoreCase("onSamsungPaySuccess")) {
                LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay PAYMENT_OPTION_SUCCESS");
                if (upiCallback != null) {
                    // The first argument is reported in its string form, and a null one becomes
                    // the text "null".
                    upiCallback.onPaymentSuccess("" + args[0], null);
                }
                // The activity is finished after reporting, unless it is already finishing.
                if (activity != null && !activity.isFinishing()) activity.finish();
            } else if (method.getName().equalsIgnoreCase("onSamsungPayFailure")) {
                if (upiCallback != null) {
                    upiCallback.onPaymentFailure("" + args[0], null);
                }
                if (activity != null && !activity.isFinishing()) activity.finish();
            } else if (method.getName().equalsIgnoreCase("onSamsungPayInitialisationSuccess")) {
                LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay ispaymentoption available init sucess upidk samsung");
                AvailabilityResult upiResponse = new AvailabilityResult();
                upiResponse.available = true;
                // The option is added to the available list only when a callback is present, but
                // latestPaymentOption is set either way.
                if (upiCallback != null) {
                    UpiSdkState.SINGLETON.addAvailablePaymentOption(PaymentOption.SAMSUNGPAY.getPaymentName());
                }
                UpiSdkState.SINGLETON.latestPaymentOption = SamsungPayOption.this;
                if (upiCallback != null) {
                    upiCallback.isPaymentOptionAvailable(true, PaymentOption.SAMSUNGPAY);
                }
            } else if (method.getName().equalsIgnoreCase("onSamsungPayInitialisationFailure")) {
                AvailabilityResult upiResponse = new AvailabilityResult();
                upiResponse.available = false;
                // Reads the failure message from the second argument; the first argument appears
                // only in the log line.
                upiResponse.message = "" + args[1];
                LoggerUtils.log("Class Name: " + getClass().getCanonicalName() + "Sampay ispaymentoption available init failure upidk sam wrapper 0: " + args[0] + "  1:" + args[1]);
                if (upiCallback != null) {
                    upiCallback.isPaymentOptionAvailable(false, PaymentOption.SAMSUNGPAY);
                }
                // Removes SAMSUNGPAY from the available list even when no callback is present,
                // undoing an earlier successful registration.
                UpiSdkState.SINGLETON.removeAvailablePaymentOption(PaymentOption.SAMSUNGPAY.getPaymentName());
            }
            return null;
        }
    };

}
