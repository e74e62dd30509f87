/* Stand-in for the Alipay SDK (not served): pay() answers "not paid" (resultStatus 4000) in Alipay's result format;
 * only a test may set another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String NOT_PAID = "resultStatus={4000};memo={Alipay is not available in this build};result={}";
    private static String resultForTests;

    public PayTask(Activity activity) {
    }

    /** Answers at once, on the caller's thread. */
    public String pay(String orderInfo, boolean showLoading) {
        String result = resultForTests;
        return result != null ? result : NOT_PAID;
    }

    /** Test hook, called by no app code: the answer of later pay() calls; null restores "not paid". */
    public static void setResultForTests(String result) {
        resultForTests = result;
    }
}
