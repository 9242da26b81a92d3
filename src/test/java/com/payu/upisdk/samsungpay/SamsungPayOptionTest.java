/*
 * Runs SamsungPayOption on an unavailable device and then on an available one, using
 * SamsungWrapper's test switches, and records what reaches the UpiCallback held in the UpiSdkState
 * singleton.
 */
package com.payu.upisdk.samsungpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.payu.samsungpay.SamsungWrapper;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.UpiCallback;
import com.payu.upisdk.UpiSdkState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamsungPayOptionTest {

    /**
     * Resets the static test switches and the shared callback so later tests start with an
     * unavailable device and no listener.
     */
    @After
    public void tearDown() {
        SamsungWrapper.setAvailableForTest(false);
        SamsungWrapper.setPaymentResponseForTest(null);
        UpiSdkState.SINGLETON.upiCallback = null;
    }

    @Test
    public void availabilityAndPaymentReachTheUpiCallback() {
        List<String> heard = new ArrayList<>();
        UpiSdkState.SINGLETON.upiCallback = new UpiCallback() {
            public void onPaymentSuccess(String payu, String merchant) { heard.add("paid " + payu); }
            public void onPaymentFailure(String payu, String merchant) { heard.add("failed " + payu); }
            public void isPaymentOptionAvailable(boolean available, PaymentOption option) { heard.add(available + " " + option); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String name = PaymentOption.SAMSUNGPAY.getPaymentName();
        SamsungPayOption option = new SamsungPayOption();
        // Paying before any availability check produces the NullPointerException failure, which is
        // checked first at the end.
        option.makePayment(activity, "key=k1");
        // The name is seeded first to show that an unavailable check removes it from the shared
        // set.
        UpiSdkState.SINGLETON.addAvailablePaymentOption(name);
        option.checkAvailability(activity, "mk", "sid", "ref");
        assertEquals(false, UpiSdkState.SINGLETON.getAvailablePaymentOptions().contains(name));
        option.makePayment(activity, "key=k1");
        // On an unavailable device the payment fails and the activity is finished.
        assertTrue(activity.isFinishing());

        SamsungWrapper.setAvailableForTest(true);
        SamsungWrapper.setPaymentResponseForTest("ok");
        // A new option, so the next assertion shows that the check stores this instance as
        // latestPaymentOption.
        option = new SamsungPayOption();
        option.checkAvailability(activity, "mk", "sid", "ref");
        assertTrue(UpiSdkState.SINGLETON.getAvailablePaymentOptions().contains(name));
        assertEquals(option, UpiSdkState.SINGLETON.latestPaymentOption);
        option.makePayment(activity, "key=k1");
        assertTrue(heard.remove(0).startsWith("failed java.lang.NullPointerException"));
        // The remaining events arrive in call order: each check reports its availability, then the
        // payment reports its outcome.
        assertEquals(Arrays.asList("false SAMSUNGPAY",
                "failed Samsung Pay payment failed: Samsung Pay is not available on this device",
                "true SAMSUNGPAY", "paid ok"), heard);
    }
}
