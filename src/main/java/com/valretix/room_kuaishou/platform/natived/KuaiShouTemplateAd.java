/*
 * Adapts Kuaishou feed (template) ads to the express-native ad contract. loadAd builds a KsScene
 * from the block id and the slot's size and ad count and passes it to the SDK load manager.
 * TemplateFeedAdListener then wraps each returned KsFeedAd in a KuaiShouTeamplateAdData, stores
 * the list and reports status 2 and event 2. Each failure path reports a load-failed event with
 * its own code: 1003 when there is no manager, 1900 on a thrown error, 1800 on an SDK error, 4004
 * when the context is invalid and 1005 when the list is empty. registerInteractionListener
 * attaches a listener that forwards click, show and dislike as events 8, 4 and 16, each carrying
 * the wrapped data object.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.ArrayList;
import java.util.List;

@IChannel(key = "Kuaishou", type = "Template")
public class KuaiShouTemplateAd extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_KuaiShouTemplateAd";
    /**
     * Fetched again on every loadAd; a null manager means the SDK cannot serve ads.
     */
    KsLoadManager adRequestManager;

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public boolean isSupported() {
        // Requires API level 16 (Jelly Bean) or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "Start to load express native ad: " + mUniqueKey);

        AdSlot.ADSize adSize = mSlot.getAdSize();
        // Without a slot size, width falls back to MATCH_PARENT and height to WRAP_CONTENT, which
        // are the negative constants -1 and -2; they are passed to the scene builder unchanged.
        if (adSize == null) {
            adSize = new AdSlot.ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adRequestManager = KsAdSDK.getLoadManager();
        if (adRequestManager != null) {
            try {
                // Long.parseLong throws NumberFormatException for a non-numeric block id, and that
                // lands in the catch below as code 1900.
                KsScene scene = new KsScene.Builder(Long.parseLong(getThirdPartyBlockId()))
                        .height(adSize.getHeight())
                        .width(adSize.getWidth())
                        .adNum(mSlot.getAdCount())
                        .build();
                adRequestManager.loadFeedAd(scene, new TemplateFeedAdListener());
            } catch (Throwable e) {
                LogUtil.e(TAG, "Unknown error for load ad: " + e.getMessage());
                setStatusCode(4);
                callLoadFailedEvent(1900, e.getMessage());
            }
        } else {
            LogUtil.w(TAG, "KuaiShow: Ads provider init fail.");
            callLoadFailedEvent(1003, "Ads provider init fail.");
        }
    }

    private class TemplateFeedAdListener implements KsLoadManager.FeedAdListener {

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "Load ads failed");
            callLoadFailedEvent(1800, code + " " + msg);
        }

        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
            // The context is checked first because each feed view below is created from
            // getContext().
            if (!isContextValid()) {
                LogUtil.w(TAG, "Load ads failed, the activity is destroy");
                setStatusCode(4);
                callLoadFailedEvent(4004, "Activity is null of destroy");
                return;
            }
            // Both a null list and an empty list are reported as code 1005.
            if (adList == null || adList.isEmpty()) {
                LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
                setStatusCode(4);
                callLoadFailedEvent(1005, "load third party ad return null");
            } else {
                LogUtil.i(TAG, "Express native ads load success : " + adList);
                List<ExpressNativeAdData> listData = new ArrayList<>();
                for(KsFeedAd ad:adList){
                    // Sound is turned on for each ad before its view is taken.
                    ad.setVideoSoundEnable(true);
                    // Each wrapper keeps a reference to this platform instance and to a feed view
                    // built from the current context.
                    listData.add(new KuaiShouTeamplateAdData(getContext(),KuaiShouTemplateAd.this,ad,ad.getFeedView(getContext())));
                }
                // The data is stored and the status set before event 2 is raised.
                setNativeADData(listData);
                setStatusCode(2);
                callAdEvent(2, listData);
            }
        }

    }

    /**
     * A new listener is created for each ad, so events from different ads carry their own data
     * object.
     */
    void registerInteractionListener(ExpressNativeAdData data, KsFeedAd ksFeedAd, MGExpressAd.ExpressAdInteractCallback callback) {
        TemplateInteractionListener listener = new TemplateInteractionListener();
        listener.setData(data);
        ksFeedAd.setAdInteractionListener(listener);
    }

    private class TemplateInteractionListener implements KsFeedAd.AdInteractionListener {

        /**
         * Stays null until setData runs; registerInteractionListener always calls it before
         * attaching the listener.
         */
        private ExpressNativeAdData adData;
        private void setData(ExpressNativeAdData data){
            adData = data;
        }
        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "Click ads success...");
            callAdEvent(8, adData);
        }

        @Override
        public void onAdShow() {
            LogUtil.d(TAG, "Display ads success...");
            callAdEvent(4, adData);
        }

        @Override
        public void onDislikeClicked() {
            // 用户关闭按钮
            LogUtil.d(TAG, "onDislikeClicked()");
            callAdEvent(16, adData);
        }
    }
}
