package com.valretix.room_toutiao.platform.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

/**
 * Forwards clicks and impressions, and turns a render result into a ready, load-failed or show-failed
 * event.
 */
class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final Toutiao2Banner banner;
    final TTNativeExpressAd ad;

    ExpressInteractionListener(Toutiao2Banner banner, TTNativeExpressAd ad) {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.d(Toutiao2Banner.TAG, "onAdClicked, type is " + type);
        banner.callAdEvent(8);
    }

    @Override
    public void onAdShow(View view, int type) {

        // Record onShow event id for duplicate filter
        Object obj = ad.getMediaExtraInfo().get("request_id");
        if (obj != null) {
            if (banner.showEventFilter.contains(obj.toString())) {
                LogUtil.d(Toutiao2Banner.TAG, "onAdShow: this event statistic is repeat, so don't report, eventId is " + obj.toString());
            } else {
                LogUtil.d(Toutiao2Banner.TAG, "onAdShow: show event is " + obj.toString());
                banner.showEventFilter.add(obj.toString());
                banner.callAdEvent(4);
            }
        } else {
            LogUtil.d(Toutiao2Banner.TAG, "onAdShow: can't get judge of show event, should i report and callback ??? ");
            banner.callAdEvent(4);
        }

        LogUtil.d(Toutiao2Banner.TAG, "onAdShow, type is " + type);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtil.w(Toutiao2Banner.TAG, "render fail:" + (System.currentTimeMillis() - banner.startTime));
        // The first render of a load fails the load; a later render (carousel) fails the show.
        // isCallLoad is cleared so a later render success for this load does not report ready.
        if (banner.isCallLoad) {
            banner.isCallLoad = false;
            banner.callLoadFailedEvent(1011, code + " " + msg);
        } else {
            banner.callShowFailedEvent(2600, code + " " + msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.d(Toutiao2Banner.TAG, "render suc:" + (System.currentTimeMillis() - banner.startTime)
                + ", width=" + width + ", height=" + height);
        // Stored on every render, so later renders replace the view the show task attaches.
        banner.mBannerView = view;
        // Only the first render after a load reports ready; repeated renders just refresh the
        // view.
        if (banner.isCallLoad) {
            banner.isCallLoad = false;
            banner.callAdEvent(2);
        }
    }
}
