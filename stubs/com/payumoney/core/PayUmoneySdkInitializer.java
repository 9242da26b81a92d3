// Stand-in for the PayUmoney SDK's payment parameters: a plain holder of the values set on it.
package com.payumoney.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayUmoneySdkInitializer {

    public static class PaymentParam {
        private final Map<String, String> params;

        private PaymentParam(Map<String, String> params) {
            this.params = params;
        }

        public void setMerchantHash(String hash) {
            params.put("hash", hash);
        }

        /** The values by setter name: amount, txnId, phone, ..., merchantId, hash. */
        public Map<String, String> getParams() {
            return params;
        }

        public static class Builder {
            private final Map<String, String> params = new LinkedHashMap<>();

            private Builder put(String key, String value) {
                params.put(key, value);
                return this;
            }

            public Builder setAmount(String amount) {
                return put("amount", amount);
            }

            public Builder setTxnId(String txnId) {
                return put("txnId", txnId);
            }

            public Builder setPhone(String phone) {
                return put("phone", phone);
            }

            public Builder setProductName(String productName) {
                return put("productName", productName);
            }

            public Builder setFirstName(String firstName) {
                return put("firstName", firstName);
            }

            public Builder setEmail(String email) {
                return put("email", email);
            }

            public Builder setsUrl(String sUrl) {
                return put("sUrl", sUrl);
            }

            public Builder setfUrl(String fUrl) {
                return put("fUrl", fUrl);
            }

            public Builder setKey(String key) {
                return put("key", key);
            }

            public Builder setMerchantId(String merchantId) {
                return put("merchantId", merchantId);
            }

            public PaymentParam build() {
                return new PaymentParam(new LinkedHashMap<>(params));
            }
        }
    }
}
