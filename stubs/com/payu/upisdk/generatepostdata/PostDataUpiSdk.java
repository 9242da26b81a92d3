// Replacement for the PayU UPI SDK post data result (the served upisdk lacks these members).
package com.payu.upisdk.generatepostdata;

/** Result of a post data build: code 0 with the post data, or an error code with its message. */
public class PostDataUpiSdk {
    private int code;
    private String status;
    private String result;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
