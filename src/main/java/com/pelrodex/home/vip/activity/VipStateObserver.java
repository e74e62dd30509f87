/*
 * Success handler for VipIntroduceActivity's state request. A response carrying data replaces
 * activity.vipInfo, while a null result or null data keeps the previous value. The header is
 * repainted either way.
 */
package com.pelrodex.home.vip.activity;

import com.evvenix.net.Result;
import com.pelrodex.home.vip.bean.VipInfoDetailBean;

import io.reactivex.functions.Consumer;

class VipStateObserver implements Consumer<Result<VipInfoDetailBean>> {
    final VipIntroduceActivity activity;

    VipStateObserver(VipIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<VipInfoDetailBean> result) throws Exception {
        if (null != result && null != result.getData()) {
            activity.vipInfo = result.getData();
        }
        // 刷新View
        activity.refreshVipInfo();
    }
}
