/*
 * Runs an Alipay payment and turns its outcome into an int result code. launch gets the order
 * string from getOrderInfo, then starts a PayRunnable on a new thread that calls the Alipay SDK.
 * The raw result comes back through handleResult, which parses it with PayResult and posts a code
 * to a PayHandler. getOrderInfo and notifyResult are meant to be overridden.
 */
package com.pelrodex.home.vip.pay.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pelrodex.home.vip.payment.PayLauncher;

public class AliPay implements PayLauncher<String> {

    Context context;

    /**
     * Created at construction with Handler's no-arg constructor, so it binds to the constructing
     * thread's Looper, and notifyResult runs on that thread. AliPay must therefore be built on a
     * thread that has a Looper, such as the main thread.
     */
    private Handler handler = new PayHandler(this);
    private String lastMemo = "";

    public AliPay(Context context) {
        this.context = context;
    }

    /**
     * get orderInfo; subclasses override this
     */
    public String getOrderInfo() {
        throw null;
    }

    /**
     * check result
     *
     * @param result raw result from the Ali pay SDK
     * @throws Exception
     */
    void handleResult(Object result) throws Exception {
        PayResult payResult = new PayResult((String) result);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // Determine resultStatus 9000 is successfully
        String successFlag = "false";

        // resultInfo is split into key="value" pairs. A null resultInfo throws here, and
        // PayRunnable catches that and reports 11001.
        String[] itemValus = resultInfo.split("&");
        String signValue = "";
        for (String keyValue : itemValus) {
            if (keyValue.startsWith("success")) {
                int startIndex = keyValue.indexOf("success=\"");
                // Offset 9 is the length of success=", so success="true" yields true, cut before
                // the last quote.
                successFlag = keyValue.substring(startIndex + 9, keyValue.lastIndexOf("\""));
            }

            if (keyValue.startsWith("sign")) {
                int startIndex = keyValue.indexOf("sign=\"");
                // Offset 6 skips sign=", so sign="abc" yields abc.
                signValue = keyValue.substring(startIndex + 6, keyValue.lastIndexOf("\""));
            }
        }


        // A 9000 status counts only when the result text also carries success="true"; a 9000
        // without it falls through to 10005.
        if (TextUtils.equals(resultStatus, "9000") && "true".equals(successFlag)) {
            handler.sendEmptyMessage(10003);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付结果确认中
            handler.sendEmptyMessage(10004);

        } else if (TextUtils.equals(resultStatus, "6001")) {
            // 支付取消
            handler.sendEmptyMessage(11003);
        } else {
            // 其他值就可以判断为支付失败
            handler.sendEmptyMessage(10005);
        }
    }

    /**
     * start Ali pay
     */
    @Override
    public void launch() {
        String orderInfo = getOrderInfo();
        // Null or empty order info reports 11001 at once on the calling thread, and no worker
        // thread is started.
        if (TextUtils.isEmpty(orderInfo)) {
            // launch error
            notifyResult(11001);
            return;
        }
        Runnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * result for Ali pay; subclasses override this
     *
     * @param result result code
     */
    public void notifyResult(int result) {
        throw null;
    }

    /**
     * Ali pay result
     */
    private class PayResult {
        private String resultStatus;

        private String memo;

        private String result;

        /**
         * Empty input leaves all three fields null.
         */
        public PayResult(String payResultString) {
            if (TextUtils.isEmpty(payResultString)) {

            } else {
                String[] resultParams = payResultString.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus")) {
                        resultStatus = parseField(resultParam, "resultStatus");
                    }
                    if (resultParam.startsWith("result")) {
                        result = parseField(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = parseField(resultParam, "memo");
                    }
                }
            }
        }

        private String parseField(String resultParam, String field) {
            // Takes the text between field={ and the last }, so memo={abc} gives abc.
            String valueStartFlag = field + "={";
            int valueStartIndex = resultParam.indexOf(valueStartFlag);
            String value = resultParam.substring(valueStartIndex + valueStartFlag.length(),
                    resultParam.lastIndexOf("}"));
            return value;
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }
    }
}
