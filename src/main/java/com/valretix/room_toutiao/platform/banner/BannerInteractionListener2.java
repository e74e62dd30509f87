/*
 * Forwards clicks of a banner shown by BannerShowTask as event 8, and its impressions as event 4.
 */
package com.valretix.room_toutiao.platform.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.commom.utils.LogUtil;

class BannerInteractionListener2 implements TTBannerAd.AdInteractionListener {

    final BannerShowTask showTask;

    BannerInteractionListener2(BannerShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d(ToutiaoBanner.TAG, "onAdClicked, type is " + type);
        showTask.banner.callAdEvent(8);
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d(ToutiaoBanner.TAG, "onAdShow, type is " + type);
        // isShow为了限制多次上报show
        if (!showTask.banner.isShow) {
            // BannerShowTask resets isShow to false on every show, so a carousel that fires
            // onAdShow repeatedly reports event 4 once per show call.
            showTask.banner.isShow = true;
            showTask.banner.callAdEvent(4);
        }
    }
}
