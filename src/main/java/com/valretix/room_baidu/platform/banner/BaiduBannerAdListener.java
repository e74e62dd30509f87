/*
 * Forwards Baidu banner SDK callbacks to the BaiduBanner that owns it: click sends event 8, first
 * readiness after a preload sends 2, display sends 4, and close runs closeBannerAd. It reads and
 * writes the banner's flags directly, so the order of preload, show and these callbacks decides
 * which events fire.
 */
package com.valretix.room_baidu.platform.banner;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.valretix.commom.utils.LogUtil;

import org.json.JSONObject;

class BaiduBannerAdListener implements AdViewListener {

    final BaiduBanner banner;

    BaiduBannerAdListener(BaiduBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdClick(JSONObject arg0) {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad clicked.");
        banner.callAdEvent(8);
    }

    @Override
    public void onAdClose(JSONObject info) {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad closed.");
        banner.closeBannerAd();
    }

    @Override
    public void onAdFailed(String failedInfo) {
        LogUtil.d("ValretixAds_BaiduBanner", "Load ad failure: " + failedInfo);
        // Reported as a show failure (2600) once show was called, otherwise as a load failure
        // (1800).
        banner.inShowingProcess = false;
        if (banner.isCallShow) {
            banner.callShowFailedEvent(2600, failedInfo);
        } else {
            banner.callLoadFailedEvent(1800, failedInfo);
        }
    }

    @Override
    public void onAdReady(AdView adView) {
        LogUtil.d("ValretixAds_BaiduBanner", "Load ad success.");
        try {
            // Takes the banner view out of the hidden preload container once it is ready;
            // BannerShowTask adds it back at the computed size. A failure here is logged and
            // ignored.
            banner.mAdContainer.removeAllViews();
        } catch (Throwable ignore) {
            LogUtil.e("ValretixAds_BaiduBanner", "Failed to remove BannerView form activity root view.");
        }
        // Sends load success only once per preload; later ready callbacks send nothing until the
        // next preload sets the flag again.
        if (banner.inPreloadProcess) {
            banner.inPreloadProcess = false;
            banner.callAdEvent(2);
        }
    }

    @Override
    public void onAdShow(JSONObject info) {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad on show.");
        LogUtil.e("ValretixAds_BaiduBanner", "BaiduBannerView width: " + banner.mBannerView.getWidth()
                + ", height: " + banner.mBannerView.getHeight());
        // Clearing firstShowAd here keeps a later BannerShowTask from sending its own display
        // event. This path sends the display event only between BannerShowTask running and a close
        // or failure.
        if (banner.firstShowAd) {
            LogUtil.d("ValretixAds_BaiduBanner", "First display of baidu banner ads.");
            banner.firstShowAd = false;
        }
        if (banner.inShowingProcess) {
            LogUtil.d("ValretixAds_BaiduBanner", "Display ad success.");
            banner.callAdEvent(4);
        }
    }

    @Override
    public void onAdSwitch() {
        LogUtil.d("ValretixAds_BaiduBanner", "The ads success switch.");
    }
}
