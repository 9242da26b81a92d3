// Replacement for the PayU UPI SDK payment options (the served upisdk lacks these members).
package com.payu.upisdk;

public enum PaymentOption {
    SAMSUNGPAY;

    public String getPaymentName() {
        return name();
    }
}
