// Replacement for the PayU UPI SDK availability result (the served upisdk lacks these members).
package com.payu.upisdk.bean;

public class AvailabilityResult {
    public boolean available;
    public String message;
}
