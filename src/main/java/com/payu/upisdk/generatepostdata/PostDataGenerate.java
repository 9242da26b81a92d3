/*
 * Builds the post-data string for a payment request from a PaymentParamsUpiSdk, a payment mode and
 * a Context. PostDataBuilder collects the three inputs, and build() hands them to the
 * package-private constructor. Nothing is checked until getPaymentPostParams runs. That method
 * rejects modes outside UpiConstant.PG_SET, then appends device fields and walks the mandatory
 * keys in the order of UpiConstant.PAYMENT_PARAMS_ARRAY. It then appends the optional fields that
 * are non-null and adds the bankcode, pg and related fields for the mode. Each outcome, success or
 * failure, comes back as a PostDataUpiSdk made by UpiUtils, and the first failing check ends the
 * build.
 */
package com.payu.upisdk.generatepostdata;

import android.content.Context;
import android.text.TextUtils;

import com.payu.upisdk.util.UpiConstant;
import com.payu.upisdk.util.UpiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the inputs copied from the builder; nothing reassigns them later, so each call to
 * getPaymentPostParams rebuilds the whole string from the same values.
 */
public class PostDataGenerate {

    private Context context;
    private String paymentMode;
    private PaymentParamsUpiSdk paymentParams;

    /**
     * Reads the builder's private fields directly, which Java allows for a nested class; null
     * values are stored as given and only surface when getPaymentPostParams runs.
     */
    PostDataGenerate(PostDataBuilder pd) {
        paymentParams = pd.paymentParams;
        context = pd.context;
        paymentMode = pd.paymentMode;
    }

    @Override
    public String toString() {
        // Reruns the full build on every call and returns the result carried by the response, so
        // the text is the post data only when the build succeeded.
        return getPaymentPostParams().getResult();
    }

    /**
     * Returns as soon as any check fails, so a request with several bad fields reports only the
     * first one met in build order.
     */
    public PostDataUpiSdk getPaymentPostParams() {

        // Accumulates every parameter in the order appended; the device fields come first, then
        // the mandatory keys, then the optional fields, then the mode-specific fields.
        StringBuffer postParamsBuffer = new StringBuffer();

        boolean isValidPg = false;
        // A mode counts as valid only when it is a member of PG_SET and is also non-empty; any
        // other mode goes straight to the failure at the end.
        if(UpiConstant.PG_SET.contains(paymentMode) && !TextUtils.isEmpty(paymentMode)){
            isValidPg = true;
        }

        if (isValidPg) {

            // Device fields are added for every valid mode, before any payment parameter is
            // checked, and read the Context given to the builder.
            postParamsBuffer.append(UpiUtils.concatParams("device_type", "1"));

            postParamsBuffer.append(UpiUtils.concatParams("udid", UpiUtils.getUdid(context)));
            postParamsBuffer.append(UpiUtils.concatParams("imei", UpiUtils.getImei(context)));
            // The array fixes both the order and which keys are checked; a key with no case below
            // falls to the default and adds nothing.
            for (String postKey : UpiConstant.PAYMENT_PARAMS_ARRAY) {
                switch (postKey) {

                    case "key":
                        // Requires paymentParams to be set on the builder, since its getters are
                        // called directly; key must be non-null and non-empty.
                        if (paymentParams.getKey() != null && paymentParams.getKey().length() > 0) {
                            postParamsBuffer.append(UpiUtils.concatParams("key", paymentParams.getKey()));
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param key is missing");
                        }
                        break;
                    case "txnid":
                        if (paymentParams.getTxnId() != null && paymentParams.getTxnId().length() > 0) {
                            postParamsBuffer.append(UpiUtils.concatParams("txnid", paymentParams.getTxnId()));
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param txnid is missing");
                        }
                        break;
                    case "amount":
                        // The parsed value only validates the text: "5.00" passes, "5,00" throws
                        // NumberFormatException and gives 5002, and a null amount makes
                        // Double.parseDouble throw NullPointerException and gives 5003.
                        Double amount = Double.valueOf(0.0);
                        try {
                            if (paymentParams != null) {
                                amount = Double.parseDouble(paymentParams.getAmount());
                            }
                        } catch (NumberFormatException e) {
                            return UpiUtils.getErrorResponse(5002, " Amount should be a Double value example 5.00");
                        } catch (NullPointerException e) {
                            return UpiUtils.getErrorResponse(5003, " Amount should be a Double value example 5.00");
                        }
                        // Appends the caller's original string rather than the parsed double, so
                        // "5.00" stays "5.00" instead of becoming "5.0".
                        postParamsBuffer.append(UpiUtils.concatParams("amount", paymentParams.getAmount()));
                        break;
                    case "productinfo":
                        if (paymentParams.getProductInfo() != null && paymentParams.getProductInfo().length() > 0) {
                            postParamsBuffer.append(UpiUtils.concatParams("productinfo", paymentParams.getProductInfo()));
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param product info is missing");
                        }
                        break;
                    case "firstname":
                        // Only null is rejected here, so an empty first name is accepted; email
                        // below follows the same rule.
                        if (paymentParams.getFirstName() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("firstname", paymentParams.getFirstName()));
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param firstname is missing");
                        }
                        break;
                    case "email":
                        if (paymentParams.getEmail() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("email", paymentParams.getEmail()));
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param email is missing");
                        }
                        break;
                    case "surl":
                        if (paymentParams.getSurl() != null && paymentParams.getSurl().length() > 0) {
                            try {
                                postParamsBuffer.append("surl=").append(URLEncoder.encode(paymentParams.getSurl(), "UTF-8")).append("&");
                            } catch (UnsupportedEncodingException e) {
                                return UpiUtils.getErrorResponse(5004, "surl should be something like https://www.paygateway.example/txnstatus");
                            }
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param surl is missing");
                        }
                        break;
                    case "furl":
                        if (paymentParams.getFurl() != null && paymentParams.getFurl().length() > 0) {
                            try {
                                // Same encoding and format as surl; an empty or null furl fails
                                // before any encoding is tried.
                                postParamsBuffer.append("furl=").append(URLEncoder.encode(paymentParams.getFurl(), "UTF-8")).append("&");
                            } catch (UnsupportedEncodingException e) {
                                return UpiUtils.getErrorResponse(5004, "furl should be something like https://www.paygateway.example/txnstatus");
                            }
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param furl is missing");
                        }
                        break;
                    case "hash":
                        // hash must be non-null and non-empty; its value is passed on as supplied,
                        // with no check of its form.
                        if (paymentParams.getHash() != null && paymentParams.getHash().length() > 0) {
                            postParamsBuffer.append(UpiUtils.concatParams("hash", paymentParams.getHash()));
                        } else {
                            return UpiUtils.getFailureResponse("Mandatory param hash is missing");
                        }
                        break;
                    case "udf1":
                        // Each of udf1 to udf5 may be empty but not null; a null one stops the
                        // build with the message naming that field.
                        if (paymentParams.getUdf1() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("udf1", paymentParams.getUdf1()));
                        } else {
                            return UpiUtils.getFailureResponse("UDF1 should not be null, it can be empty or string");
                        }
                        break;
                    case "udf2":
                        if (paymentParams.getUdf2() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("udf2", paymentParams.getUdf2()));
                        } else {
                            return UpiUtils.getFailureResponse("UDF2 should not be null, it can be empty or string");
                        }
                        break;

                    case "udf3":
                        if (paymentParams.getUdf3() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("udf3", paymentParams.getUdf3()));
                        } else {
                            return UpiUtils.getFailureResponse("UDF3 should not be null, it can be empty or string");
                        }
                        break;
                    case "udf4":
                        if (paymentParams.getUdf4() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("udf4", paymentParams.getUdf4()));
                        } else {
                            return UpiUtils.getFailureResponse("UDF4 should not be null, it can be empty or string");
                        }
                        break;
                    case "udf5":
                        if (paymentParams.getUdf5() != null) {
                            postParamsBuffer.append(UpiUtils.concatParams("udf5", paymentParams.getUdf5()));
                        } else {
                            return UpiUtils.getFailureResponse("UDF5 should not be null, it can be empty or string");
                        }
                        break;
                    // Keys in PAYMENT_PARAMS_ARRAY that have no case here contribute nothing and
                    // raise no error.
                    default:
                        break;
                }
            }
            // Optional params
            if (paymentParams.getPhone() != null) {
                postParamsBuffer.append(UpiUtils.concatParams("phone", paymentParams.getPhone()));
            }
            // Each optional field is added only when non-null; an empty string is still appended
            // as an empty value.
            postParamsBuffer.append(paymentParams.getOfferKey() != null ? UpiUtils.concatParams("offer_key", paymentParams.getOfferKey()) : "");
            postParamsBuffer.append(paymentParams.getLastName() != null ? UpiUtils.concatParams("lastname", paymentParams.getLastName()) : "");
            postParamsBuffer.append(paymentParams.getAddress1() != null ? UpiUtils.concatParams("address1", paymentParams.getAddress1()) : "");
            postParamsBuffer.append(paymentParams.getAddress2() != null ? UpiUtils.concatParams("address2", paymentParams.getAddress2()) : "");
            postParamsBuffer.append(paymentParams.getCity() != null ? UpiUtils.concatParams("city", paymentParams.getCity()) : "");
            postParamsBuffer.append(paymentParams.getState() != null ? UpiUtils.concatParams("state", paymentParams.getState()) : "");
            postParamsBuffer.append(paymentParams.getCountry() != null ? UpiUtils.concatParams("country", paymentParams.getCountry()) : "");
            postParamsBuffer.append(paymentParams.getZipCode() != null ? UpiUtils.concatParams("zipcode", paymentParams.getZipCode()) : "");
            postParamsBuffer.append(paymentParams.getCodUrl() != null ? UpiUtils.concatParams("codurl", paymentParams.getCodUrl()) : "");
            postParamsBuffer.append(paymentParams.getDropCategory() != null ? UpiUtils.concatParams("drop_category", paymentParams.getDropCategory()) : "");
            postParamsBuffer.append(paymentParams.getEnforcePayMethod() != null ? UpiUtils.concatParams("enforce_paymethod", paymentParams.getEnforcePayMethod()) : "");
            postParamsBuffer.append(paymentParams.getCustomNote() != null ? UpiUtils.concatParams("custom_note", paymentParams.getCustomNote()) : "");
            postParamsBuffer.append(paymentParams.getNoteCategory() != null ? UpiUtils.concatParams("note_category", paymentParams.getNoteCategory()) : "");
            postParamsBuffer.append(paymentParams.getShippingFirstName() != null ? UpiUtils.concatParams("shipping_firstname", paymentParams.getShippingFirstName()) : "");
            postParamsBuffer.append(paymentParams.getShippingLastName() != null ? UpiUtils.concatParams("shipping_lastname", paymentParams.getShippingLastName()) : "");
            postParamsBuffer.append(paymentParams.getShippingAddress1() != null ? UpiUtils.concatParams("shipping_address1", paymentParams.getShippingAddress1()) : "");
            postParamsBuffer.append(paymentParams.getShippingAddress2() != null ? UpiUtils.concatParams("shipping_address2", paymentParams.getShippingAddress2()) : "");
            postParamsBuffer.append(paymentParams.getShippingCity() != null ? UpiUtils.concatParams("shipping_city", paymentParams.getShippingCity()) : "");
            postParamsBuffer.append(paymentParams.getShippingState() != null ? UpiUtils.concatParams("shipping_state", paymentParams.getShippingState()) : "");
            postParamsBuffer.append(paymentParams.getShippingCounty() != null ? UpiUtils.concatParams("shipping_county", paymentParams.getShippingCounty()) : "");
            postParamsBuffer.append(paymentParams.getShippingZipCode() != null ? UpiUtils.concatParams("shipping_zipcode", paymentParams.getShippingZipCode()) : "");
            postParamsBuffer.append(paymentParams.getShippingPhone() != null ? UpiUtils.concatParams("shipping_phone", paymentParams.getShippingPhone()) : "");
            // Each of the five cases returns from inside the switch, and only those results pass
            // the buffer through finalizePostData.
            switch (paymentMode) {
                case "upi":
                    if (paymentParams.getVpa() != null) {
                        // The VPA is trimmed before each check, so surrounding spaces count
                        // neither toward emptiness nor toward the 50-character limit; all four VPA
                        // errors share code 5022.
                        if (paymentParams.getVpa().trim().length() != 0) {
                            if (paymentParams.getVpa().trim().length() <= 50) {
                                String vpa = paymentParams.getVpa().trim();
                                // matches() needs the whole string to fit, so at least one
                                // character on each side of an @ is required: "name@bank" passes,
                                // while "name@" and "@bank" fail.
                                Pattern p = Pattern.compile(".+@.+");
                                Matcher m = p.matcher(vpa);
                                if (m.matches()) {
                                    // The trimmed VPA is what gets sent, with bankcode and pg both
                                    // set to "upi".
                                    postParamsBuffer.append(UpiUtils.concatParams("bankcode", "upi".toLowerCase())).append(UpiUtils.concatParams("pg", "upi")).append(UpiUtils.concatParams("vpa", paymentParams.getVpa().trim()));
                                } else {
                                    return UpiUtils.getErrorResponse(5022, "INVALID VPA");
                                }
                            } else {
                                return UpiUtils.getErrorResponse(5022, "virtual address length should be less then 50 charaters");
                            }
                        } else {
                            return UpiUtils.getErrorResponse(5022, "virtual address is empty");
                        }
                    } else {
                        return UpiUtils.getErrorResponse(5022, "virtual address is null");
                    }
                    return UpiUtils.getResponse(0, "SUCCESS", UpiUtils.finalizePostData(postParamsBuffer.toString()));
                case "SAMPAY":
                    // SAMPAY needs user_credentials to be non-null; bankcode is sent in lower case
                    // as "sampay" while pg keeps "SAMPAY".
                    if (paymentParams.getUserCredentials() != null) {
                        postParamsBuffer.append(UpiUtils.concatParams("user_credentials", paymentParams.getUserCredentials()))
                                .append(UpiUtils.concatParams("bankcode", "SAMPAY".toLowerCase()))
                                .append(UpiUtils.concatParams("pg", "SAMPAY"));
                    } else {
                        return UpiUtils.getFailureResponse(" Card can not be stored!, user_credentials is missing!");
                    }
                    return UpiUtils.getResponse(0, "SUCCESS", UpiUtils.finalizePostData(postParamsBuffer.toString()));
                case "INTENT":
                    // INTENT adds fixed bankcode and pg values and never reads the VPA.
                    postParamsBuffer.append(UpiUtils.concatParams("bankcode", "INTENT")).append(UpiUtils.concatParams("pg", "upi"));
                    return UpiUtils.getResponse(0, "SUCCESS", UpiUtils.finalizePostData(postParamsBuffer.toString()));
                case "PPINTENT":
                    // PPINTENT differs from INTENT in sending pg as "CASH".
                    postParamsBuffer.append(UpiUtils.concatParams("bankcode", "PPINTENT")).append(UpiUtils.concatParams("pg", "CASH"));
                    return UpiUtils.getResponse(0, "SUCCESS", UpiUtils.finalizePostData(postParamsBuffer.toString()));
                case "TEZ":
                    postParamsBuffer.append(UpiUtils.concatParams("bankcode", "TEZ"));
                    postParamsBuffer.append(UpiUtils.concatParams("pg", "upi"));
                    // For TEZ the VPA is optional: it is added, trimmed, only when non-null and
                    // non-empty, and an invalid one is not rejected here.
                    if(!TextUtils.isEmpty(paymentParams.getVpa())) {
                        postParamsBuffer.append(UpiUtils.concatParams("vpa", paymentParams.getVpa().trim()));
                    }
                    return UpiUtils.getResponse(0, "SUCCESS", UpiUtils.finalizePostData(postParamsBuffer.toString()));
            }
            // Any PG_SET mode without a case above ends here. The buffer is returned as built,
            // without finalizePostData.
            return UpiUtils.getResponse(0, "SUCCESS", postParamsBuffer.toString());
        } else {
            // Reached when the mode is empty or not a member of PG_SET; no parameter has been
            // checked at this point.
            return UpiUtils.getFailureResponse("Invalid pg!, pg should be any one of CC, EMI, CASH, NB, PAYU_MONEY");
        }
    }

    /**
     * Collects the inputs with chained setters; build performs no checks, and one builder can
     * build several generators that share the same references.
     */
    public static class PostDataBuilder {

        private Context context;
        private String paymentMode;
        private PaymentParamsUpiSdk paymentParams;

        /**
         * The Context is needed later to read the udid and imei device fields.
         */
        public PostDataBuilder(Context mContext){
            this.context = mContext;
        }

        public PostDataBuilder setPaymentParamUpiSdk(PaymentParamsUpiSdk pParams) {
            this.paymentParams = pParams;
            return this;
        }

        public PostDataBuilder setPaymentMode(String pMode){
            this.paymentMode = pMode;
            return this;
        }

        public PostDataGenerate build() {
            return new PostDataGenerate(this);
        }

    }
}
