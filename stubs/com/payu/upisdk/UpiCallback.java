// Replacement for the PayU UPI SDK callback (the served upisdk lacks it): payment and
// availability results.
package com.payu.upisdk;

public interface UpiCallback {
    void onPaymentSuccess(String payuResponse, String merchantResponse);

    void onPaymentFailure(String payuResponse, String merchantResponse);

    void isPaymentOptionAvailable(boolean isAvailable, PaymentOption paymentOption);
}
