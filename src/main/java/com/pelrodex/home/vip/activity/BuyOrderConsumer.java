/*
 * Receives the buy-order response from an RxJava stream and passes the order detail to
 * VipPayActivity.startPay. If the result or its data is null, it shows a toast on the activity and
 * starts nothing.
 */
package com.pelrodex.home.vip.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.vip.bean.VipBuyBean;

import io.reactivex.functions.Consumer;

class BuyOrderConsumer implements Consumer<Result<VipBuyBean.VipBuyDetailBean>> {

    final VipPayActivity activity;

    BuyOrderConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VipBuyBean.VipBuyDetailBean> buyBean) throws Exception {
        // Either missing level ends the call after the toast, so startPay never receives null.
        if (buyBean == null || buyBean.getData() == null) {
            ToastUtil.showToast(activity, "订单请求失败，请稍后重试");
            return;
        }
        VipBuyBean.VipBuyDetailBean bean = buyBean.getData();
        if (bean == null) {
            ToastUtil.showToast(activity, "订单请求失败，请稍后重试");
            return;
        }
        this.activity.startPay(bean);
    }
}
