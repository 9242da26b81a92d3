/*
 * Checks, under Robolectric, the post string built from a set of UPI payment parameters and the
 * code and status reported for each mode. Every case goes through post, which builds a generator
 * for one mode and joins the result's code and status with the generator's text.
 */
package com.payu.upisdk.generatepostdata;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostDataGenerateTest {
    /**
     * The start shared by every valid post. The fields come in a fixed order, surl and furl are
     * URL-encoded, udid matches the ANDROID_ID that params writes, imei is empty, and blank udf
     * fields are kept as empty pairs.
     */
    private static final String HEAD = "0 SUCCESS device_type=1&udid=dev-1&imei=&key=k1&txnid=t1&amount=10.00&productinfo=pi"
            + "&firstname=Ann&email=a@b.in&surl=https%3A%2F%2Fs.in%2Fok%3Fa%3D1&furl=https%3A%2F%2Fs.in%2Ffail"
            + "&hash=h1&udf1=u1&udf2=&udf3=&udf4=&udf5=&phone=99&";

    private static PaymentParamsUpiSdk params() {
        // Fixes ANDROID_ID so that the udid field in HEAD is known.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        PaymentParamsUpiSdk p = new PaymentParamsUpiSdk();
        p.setKey("k1");
        p.setTxnId("t1");
        p.setAmount("10.00");
        p.setProductInfo("pi");
        p.setFirstName("Ann");
        p.setEmail("a@b.in");
        p.setSurl("https://s.in/ok?a=1");
        p.setFurl("https://s.in/fail");
        p.setHash("h1");
        p.setUdf1("u1");
        p.setUdf2(""); p.setUdf3(""); p.setUdf4(""); p.setUdf5("");
        p.setPhone("99");
        return p;
    }

    private static String post(PaymentParamsUpiSdk p, String mode) {
        PostDataGenerate g = new PostDataGenerate.PostDataBuilder(RuntimeEnvironment.getApplication())
                .setPaymentParamUpiSdk(p).setPaymentMode(mode).build();
        PostDataUpiSdk r = g.getPaymentPostParams();
        // On success the generator's text is the post data; on failure it is the error message, as
        // the expectations below show.
        return r.getCode() + " " + r.getStatus() + " " + g;
    }

    @Test
    public void upiPostDataHoldsTheParamsInOrderAndTheVpa() {
        PaymentParamsUpiSdk p = params();
        // The spaces around the VPA are trimmed before it is added as the last field.
        p.setVpa(" name@bank ");
        assertEquals(HEAD + "bankcode=upi&pg=upi&vpa=name@bank", post(p, "upi"));
    }

    @Test
    public void otherModesEndWithTheirBankcodeAndPg() {
        PaymentParamsUpiSdk p = params();
        assertEquals(HEAD + "bankcode=TEZ&pg=upi", post(p, "TEZ"));
        assertEquals(HEAD + "bankcode=INTENT&pg=upi", post(p, "INTENT"));
        assertEquals(HEAD + "bankcode=PPINTENT&pg=CASH", post(p, "PPINTENT"));
        p.setUserCredentials("k1:ann");
        // SAMPAY puts user_credentials straight after HEAD and requires it, as the failure test
        // shows.
        assertEquals(HEAD + "user_credentials=k1:ann&bankcode=sampay&pg=SAMPAY", post(p, "SAMPAY"));
        p.setVpa(" x@y ");
        // A VPA set for a mode other than upi is still added after bankcode and pg.
        assertEquals(HEAD + "bankcode=TEZ&pg=upi&vpa=x@y", post(p, "TEZ"));
    }

    @Test
    public void badModeParamsOrVpaGiveTheirFailure() {
        PaymentParamsUpiSdk p = params();
        assertEquals("-1 FAILURE Invalid pg!, pg should be any one of CC, EMI, CASH, NB, PAYU_MONEY", post(p, "CC"));
        assertEquals("-1 FAILURE  Card can not be stored!, user_credentials is missing!", post(p, "SAMPAY"));
        assertEquals("5022 ERROR virtual address is null", post(p, "upi"));
        p.setVpa("  ");
        assertEquals("5022 ERROR virtual address is empty", post(p, "upi"));
        // An @ plus 49 letters makes 51 characters, just over the 50-character limit.
        p.setVpa("a@" + new String(new char[49]).replace('\0', 'b'));
        assertEquals("5022 ERROR virtual address length should be less then 50 charaters", post(p, "upi"));
        for (String vpa : new String[]{"@bank", "name@"}) {
            p.setVpa(vpa);
            assertEquals("5022 ERROR INVALID VPA", post(p, "upi"));
        }
        // A comma decimal and a null amount fail with different codes but the same message.
        p.setAmount("5,00");
        assertEquals("5002 ERROR  Amount should be a Double value example 5.00", post(p, "upi"));
        p.setAmount(null);
        assertEquals("5003 ERROR  Amount should be a Double value example 5.00", post(p, "upi"));
        // With key removed, the missing-key failure is reported ahead of the null amount that is
        // still set.
        p.setKey(null);
        assertEquals("-1 FAILURE Mandatory param key is missing", post(p, "upi"));
    }
}
