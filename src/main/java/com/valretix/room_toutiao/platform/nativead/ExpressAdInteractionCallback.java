/*
 * Receives the ad SDK's interaction callbacks for one express ad instance and logs each one.
 * Click, show and render failure are each handed to a new runnable posted through
 * MainThreadScheduler, and that runnable reports the event through the instance's expressAd
 * platform. Render success is only logged.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;

class ExpressAdInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * The instance whose expressAd platform receives every forwarded event; each runnable created
     * here reads it back through this field.
     */
    final ExpressTTNativeAdInstance data;

    ExpressAdInteractionCallback(ExpressTTNativeAdInstance data) {
        this.data = data;
    }

    /**
     * 广告点击回调
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.v(String.format("ExpressTTNativeAdData#onAdClicked: %s, %d", view, type));
        // Posting means the platform call runs on the main thread, whichever thread the SDK calls
        // from.
        MainThreadScheduler.post(new ExpressClickEventRunnable(this));
    }

    /**
     * 广告显示回调
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onAdShow(View view, int type) {
        LogUtil.v(String.format("ExpressTTNativeAdData#onAdShow: %s, %d", view, type));
        MainThreadScheduler.post(new ExpressShowEventRunnable(this));
    }

    /**
     * 广告渲染失败回调
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onRenderFail(View view, String message, int code) {
        LogUtil.v(String.format("ExpressTTNativeAdData#onRenderFail: %s, %s, %d", view, message, code));
        // The code and message are captured now, and the runnable joins them later when it runs.
        MainThreadScheduler.post(new ExpressRenderFailEventRunnable(this, code, message));
    }

    /**
     * 广告渲染成功回调
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Nothing is forwarded for a successful render.
        LogUtil.v(String.format("ExpressTTNativeAdData#onRenderSuccess: %s, %f, %f", view, width, height));
    }
}
