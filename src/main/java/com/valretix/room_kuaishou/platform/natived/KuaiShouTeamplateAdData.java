/*
 * Wraps a rendered Kuaishou feed ad view as express native ad data for a KuaiShouTemplateAd.
 * render checks for a live activity, held weakly so this wrapper does not keep it alive, and
 * reports 4100 once while a view exists. setNativeAdInteractionListener hands this wrapper, the
 * feed ad and the callback to the owning ad to register.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.openapi.MGExpressAd;

import java.lang.ref.WeakReference;

public class KuaiShouTeamplateAdData implements ExpressNativeAdData {

    private static final String TAG = "ValretixAds_KuaiShouTeamplateAdData";

    private KuaiShouTemplateAd nativeAd;
    private KsFeedAd ksFeedAd;
    /**
     * Guards render so that 4100 is reported at most once per wrapper, however often render is
     * called.
     */
    private boolean callSdkShow = false;

    private View mediaView;
    private WeakReference<Activity> mActivity;

    KuaiShouTeamplateAdData(Activity activity, KuaiShouTemplateAd nativeAd, KsFeedAd ksFeedAd, View mediaView) {
        this.nativeAd = nativeAd;
        this.ksFeedAd = ksFeedAd;
        this.mediaView = mediaView;
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void destroy() {
        if (mediaView != null) {
            // Only the view reference is dropped; afterwards getExpressNativeAdView returns null
            // and render reports 2700.
            mediaView = null;
        }
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return mediaView;
    }

    @Override
    public void render() {
        // Without a live activity, event 4099 with code 4004 is raised and 4100 is not reported.
        if (mActivity == null || mActivity.get() == null) {
            //当前Activity为空，返回
            LogUtil.w(TAG, "Load ads failed, the activity is destroy");
            nativeAd.callEventToPlatform(4099, 4004, "Activity is null of destroy", "");
            return;
        }

        if (mediaView != null) {
            //view存在
            if(!callSdkShow){
                callSdkShow = true;
                nativeAd.report(4100);
            }
        } else {
            //没有view
            nativeAd.callEventToPlatform(4099, 2700, "ks ad view can be render", null);
        }

    }


    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback interactCallback) {

        if (nativeAd == null){
            return;
        }
        nativeAd.registerInteractionListener(this,ksFeedAd,interactCallback);

    }


}
