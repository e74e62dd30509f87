/*
 * Starts a WeChat Pay request and receives its outcome as a broadcast. The constructor registers
 * this object as a receiver for the PayManager.wePayClassName action and creates the IWXAPI.
 * launch builds a PayReq from getEntity and sends it, and onReceive later maps the error_code
 * extra to a code for notifyResult. getEntity and notifyResult do nothing here, so subclasses
 * supply the order data and handle the codes. The receiver is unregistered after a result
 * broadcast or any launch failure.
 */
package com.pelrodex.home.vip.pay.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelrodex.home.vip.payment.PayLauncher;
import com.pelrodex.home.vip.payment.PayManager;

public class WePay extends BroadcastReceiver implements PayLauncher<WePay.PayEntity> {
    private Context context;
    private IWXAPI api;

    public WePay(Context context) {
        this.context = context;
        try {
            // A registration failure is only logged, which leaves the object usable but unable to
            // receive result broadcasts.
            this.context.registerReceiver(this, new IntentFilter(PayManager.wePayClassName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        api = WXAPIFactory.createWXAPI(this.context, null);
    }

    /**
     * wechat pay entity
     */
    public static class PayEntity {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        /**
         * Default package value that the request uses unless setSetPackageValue replaces it.
         */
        private String packageValue = "Sign=WXPay";
        private String sign;
        private String extData;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getExtData() {
            return extData;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setSetPackageValue(String value) {
            this.packageValue = value;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign() {
            return sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }

    private void logMessage(String message) {
        Log.d("WePay", TextUtils.isEmpty(message) ? "null" : message);
    }

    private void unregister() {
        // Catching the exception lets unregister run more than once, for example from launch and
        // then onReceive, without crashing, since unregistering a receiver that is not registered
        // throws.
        if (context != null) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * start pay
     */
    @Override
    public void launch() {
        if (!api.isWXAppInstalled()) {
            // WeChat not installed
            unregister();
            notifyResult(10001);
        }
        try {
            WePay.PayEntity payEntity = getEntity();
            // With the base getEntity, which returns null, this throw sends launch into the catch
            // block and reports 11001.
            if (payEntity == null) {
                throw new NullPointerException("WePayEntity is null");
            }
            PayReq req = new PayReq();
            req.appId = payEntity.getAppId();
            req.partnerId = payEntity.getPartnerId();
            req.prepayId = payEntity.getPrepayId();
            req.nonceStr = payEntity.getNonceStr();
            req.timeStamp = payEntity.getTimeStamp();
            req.packageValue = payEntity.getPackageValue();
            req.sign = payEntity.getSign();
            req.extData = payEntity.getExtData();
            api.registerApp(payEntity.getAppId());
            // When sendReq returns false, the receiver is only removed and no code is reported.
            if (!api.sendReq(req)) {
                unregister();
            }
        } catch (Exception e) {
            logMessage("支付异常:");
            e.printStackTrace();
            unregister();
            // launch error
            notifyResult(11001);
        }
    }

    /**
     * notify result
     *
     * @param result pay result code
     */
    public void notifyResult(int result) {
    }

    /**
     * get pay entity
     */
    public WePay.PayEntity getEntity() {
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first means only the first broadcast after launch is handled.
        unregister();
        // map the WeChat error code to a pay result code
        int code = intent.getIntExtra("error_code", 11001);
        // 0 maps to 10003, -1 to 11002 and -2 to 11003; any other code returns early without
        // calling notifyResult.
        switch (code) {
            case 0:
                code = 10003;
                break;
            case -1:
                code = 11002;
                break;
            case -2:
                code = 11003;
                break;
            default:
                return;
        }
        notifyResult(code);
    }


}
