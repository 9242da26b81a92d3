// Replacement for the PayU UPI SDK state (the served upisdk lacks these members): the callback,
// the latest option and the names of the options found available.
package com.payu.upisdk;

import com.payu.upisdk.samsungpay.BasePaymentOption;

import java.util.HashSet;
import java.util.Set;

public enum UpiSdkState {
    SINGLETON;

    public UpiCallback upiCallback;
    public BasePaymentOption latestPaymentOption;
    private final Set<String> availablePaymentOptions = new HashSet<>();

    public void addAvailablePaymentOption(String name) {
        availablePaymentOptions.add(name);
    }

    public void removeAvailablePaymentOption(String name) {
        availablePaymentOptions.remove(name);
    }

    public Set<String> getAvailablePaymentOptions() {
        return availablePaymentOptions;
    }
}
