/*
 * Supplies payment parameters for one order and receives the payment outcome through PayStore. For
 * "ali_pay", get returns the raw pay_info string. For "we_pay", it returns a WePay.PayEntity built
 * from pay_info parsed as JSON, plus PayConfig.wePayKey. put turns a pay code into either a toast
 * or, for 10003, a call to activity.checkPayResult with the order id, signature and a type of 1 or
 * 2.
 */
package com.pelrodex.home.vip.activity;

import com.alibaba.fastjson.JSONObject;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.vip.bean.VipBuyBean;
import com.pelrodex.home.vip.payment.PayConfig;
import com.pelrodex.home.vip.payment.PayStore;
import com.pelrodex.home.vip.payment.json.JsonParser;
import com.pelrodex.home.vip.pay.impl.WePay;

class PayParamCallback implements PayStore {

    final VipPayActivity activity;
    /**
     * This order detail's pay_info, order id and signature serve both get and put.
     */
    final VipBuyBean.VipBuyDetailBean bean;

    PayParamCallback(VipPayActivity activity, VipBuyBean.VipBuyDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public Object get(String name) {
        if ("ali_pay".equals(name)) { //阿里存储
            return bean.getPay_info();
        } else if ("we_pay".equals(name)) { //微信存储
            String resultStr = bean.getPay_info();
            try {
                // pay_info must be a JSON object with the keys read below. A parse failure or a
                // null result lands in the catch, which shows the failure toast and returns null.
                JSONObject myResult = JsonParser.parseObject(resultStr, JSONObject.class);
                WePay.PayEntity entity = new WePay.PayEntity();
                // The app id comes from local config, not from the server payload.
                entity.setAppId(PayConfig.wePayKey);
                entity.setNonceStr(myResult.getString("nonce"));
                entity.setSetPackageValue(myResult.getString("package"));
                entity.setPartnerId(myResult.getString("partner_id"));
                entity.setPrepayId(myResult.getString("prepay_id"));
                entity.setTimeStamp(myResult.getString("timestamp"));
                entity.setSign(myResult.getString("sign"));
                return entity;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.user_vip_pay_failed));
                return null;
            }
        }
        // Any other name yields null.
        return null;
    }

    @Override
    public void put(String name, int payCode) {
        String msg;
        // Code 10001 gets its own message only for we_pay; with ali_pay it falls through to the
        // generic failure text.
        if (10001 == payCode && "we_pay".equals(name)) { //微信支付
            msg = "没有安装微信客户端";
        } else if (10003 == payCode) {
            // Type is 1 for we_pay or any name other than ali_pay, and 2 for ali_pay. For example,
            // put("ali_pay", 10003) calls checkPayResult(10003, orderId, 2, signature).
            int type = 1;
            if ("ali_pay".equals(name)) {
                type = 2;
            }
            this.activity.checkPayResult(payCode, bean.getOrder_id(), type, bean.getSignature());
            // Returning early means no toast is shown on this path.
            return ;
        } else {
            msg = activity.getResources().getString(R.string.user_vip_pay_failed);
        }
        ToastUtil.showToast(activity, msg);
    }
}
