/*
 * Handles the order-status check. A missing result shows a toast, and a false status or missing
 * vipInfo shows user_vip_pay_error. On success it stores vipInfo on VipPayActivity, shows
 * user_vip_pay_success, calls refreshUserInfo and sets fromPayResult. PayTypeClickListener reads
 * that flag to return RESULT_OK on back. If the session is logged in, it also marks the cached
 * user as VIP and calls setDebugMode(true).
 */
package com.pelrodex.home.vip.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.vip.bean.VipBuyStateBean;
import com.pelrodex.user.account.UserManager;

import io.reactivex.functions.Consumer;

class PayStatusConsumer implements Consumer<Result<VipBuyStateBean>> {

    final VipPayActivity activity;

    PayStatusConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VipBuyStateBean> stateBeanResult) throws Exception {
        String msg;
        if (stateBeanResult == null || stateBeanResult.getData() == null) {
            msg = "订单请求失败，请稍后重试";
            ToastUtil.showToast(activity, msg);
            return;
        }
        VipBuyStateBean payState = stateBeanResult.getData();
        if (payState == null || !payState.isStatus()) {
            msg = activity.getResources().getString(R.string.user_vip_pay_error);
            ToastUtil.showToast(activity, msg);
            return;
        }
        // vipInfo is assigned before its null check, so a true status with no info still replaces
        // the activity's earlier vipInfo with null.
        this.activity.vipInfo = payState.getVipInfo();
        if (this.activity.vipInfo == null) {
            msg = activity.getResources().getString(R.string.user_vip_pay_error);
            ToastUtil.showToast(activity, msg);
            return;
        }
        msg = activity.getResources().getString(R.string.user_vip_pay_success);
        ToastUtil.showToast(activity, msg);
        this.activity.refreshUserInfo();
        // The flag is set before the login check, so it holds even when the session is logged out.
        this.activity.fromPayResult = true;
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        UserManager.getInstance().getUser().setIs_vip("1");
        UserSession.getInstance().setDebugMode(true);
    }
}
