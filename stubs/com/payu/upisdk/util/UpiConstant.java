// Replacement for the PayU UPI SDK constants (the served upisdk lacks these members): the modes
// and the post data keys that PostDataGenerate handles.
package com.payu.upisdk.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UpiConstant {
    /** Payment modes that produce post data. */
    public static final Set<String> PG_SET = new HashSet<>(Arrays.asList("upi", "SAMPAY", "INTENT", "PPINTENT", "TEZ"));

    /** Keys of the merchant parameters, in the order they go into the post data. */
    public static final String[] PAYMENT_PARAMS_ARRAY = {"key", "txnid", "amount", "productinfo", "firstname",
            "email", "surl", "furl", "hash", "udf1", "udf2", "udf3", "udf4", "udf5"};
}
