/*
 * Receives the result of a banner request started by BannerLoadTask. A loaded ad is stored on the
 * banner for BannerShowTask to display, and event 2 is reported. An error becomes load failure
 * 1800.
 */
package com.valretix.room_toutiao.platform.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.commom.utils.LogUtil;

class BannerLoadListener implements TTAdNative.BannerAdListener {

    final BannerLoadTask loadTask;

    BannerLoadListener(BannerLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onError(int code, String message) {
        // Code 40018 gets an extra error log naming a package-name mismatch, then takes the normal
        // failure path.
        if (code == 40018) {
            Log.e("tag_valretix", "TT: The package names do not match."+message);
        }
        LogUtil.w(ToutiaoBanner.TAG, "#onError, errorCode " + code + ", msg " + message);
        loadTask.banner.callLoadFailedEvent(1800, code + " " + message);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        LogUtil.d(ToutiaoBanner.TAG, "#onBannerAdLoad");
        loadTask.banner.mTTBannerAd = ad;
        loadTask.banner.callAdEvent(2);
    }
}
