/*
 * Stores the VIP info from a response on VipPayActivity and always calls refreshUserInfo
 * afterwards. A null result or null data leaves the earlier vipInfo in place, so the refresh
 * redraws the previous state.
 */
package com.pelrodex.home.vip.activity;

import com.evvenix.net.Result;
import com.pelrodex.home.vip.bean.VipInfoDetailBean;

import io.reactivex.functions.Consumer;

class VipInfoConsumer implements Consumer<Result<VipInfoDetailBean>> {
    final VipPayActivity activity;

    VipInfoConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VipInfoDetailBean> vipInfoDetailBeanResult) throws Exception {
        if (vipInfoDetailBeanResult != null && vipInfoDetailBeanResult.getData() != null) {
            this.activity.vipInfo = vipInfoDetailBeanResult.getData();
            if (this.activity.vipInfo != null) {
            }
        }
        this.activity.refreshUserInfo();
    }
}
