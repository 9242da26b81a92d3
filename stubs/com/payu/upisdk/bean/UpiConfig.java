// Replacement for the PayU UPI SDK config (the served upisdk lacks these members): holds the post data.
package com.payu.upisdk.bean;

public class UpiConfig {
    private String payuPostData;

    public void setPayuPostData(String payuPostData) {
        this.payuPostData = payuPostData;
    }
}
