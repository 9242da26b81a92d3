// Stand-in for the Razorpay Checkout SDK's result listener: the activity that opens Checkout
// hears the payment result through it.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
