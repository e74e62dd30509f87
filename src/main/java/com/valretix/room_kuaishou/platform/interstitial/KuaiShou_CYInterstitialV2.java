/*
 * Interstitial channel registered under key "Kuaishou_CY_V2" that loads and shows one full-screen
 * video ad. preload posts a KuaiShou_CYV2LoadTask to the UI thread. That task's AdLoadListener
 * keeps the first returned ad, sets statusCode to 2 and raises event 2; on an SDK error it sets 4
 * instead. show posts a KuaiShou_CYV2ShowTask with a landscape config, and that task installs
 * AdInteractionListener2 to turn click, dismiss, skip, start and error callbacks into platform
 * events. statusCode and mFullScreenVideoAd are shared with both task classes, which also write
 * statusCode on failure.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import android.os.Build;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.List;

@IChannel(key = "Kuaishou_CY_V2",type="Interstitial")
public class KuaiShou_CYInterstitialV2 extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_KuaiShou_CY_2_Intestitial";
    // 0, 2 (ready) or 4 (failed / expired)
    int statusCode = 0;

    /**
     * Holds the first ad of the latest non-empty load; the show task proceeds only when it is
     * non-null and enabled.
     */
    KsFullScreenVideoAd mFullScreenVideoAd;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public int getStatusCode(String blockId) {
        // blockId is ignored: one instance tracks a single ad, so the same code is returned for
        // any id.
        return statusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou_CY";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Kuaishou : " + mUniqueKey);
        // The load runs on the UI thread through the context's runOnUiThread, and the result comes
        // back asynchronously through AdLoadListener.
        getContext().runOnUiThread(new KuaiShou_CYV2LoadTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Kuaishou show: " + mThirdPartyBlockId);
        // Landscape playback is always requested for this channel.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(true).build();

        getContext().runOnUiThread(new KuaiShou_CYV2ShowTask(this, config));
    }


    class AdLoadListener implements KsLoadManager.FullScreenVideoAdListener {


        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtil.d(TAG, "onError:" + errorCode + "   " + errorMsg);
            statusCode = 4;
            callLoadFailedEvent(1800, errorCode + " " + errorMsg);
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            // A null or empty list is load failure 1002 even though the request itself returned.
            if (list == null || list.size() <= 0) {
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            } else {
                // Only the first ad is kept; any others in the list are dropped.
                mFullScreenVideoAd = list.get(0);
                statusCode = 2;
                callAdEvent(2);
            }
        }

    }


    class AdInteractionListener2 implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private String ourBlockId;
        private String thirdBlockId;

        public AdInteractionListener2(String ourBlockId, String thirdBlockId) {
            this.ourBlockId = ourBlockId;
            this.thirdBlockId = thirdBlockId;
        }

        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked");
            callAdEvent(8);
        }

        @Override
        public void onPageDismiss() {
            LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            callAdEvent(16);
        }

        @Override
        public void onSkippedVideo() {
            LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // A skip is only reported (64), not raised as an ad event.
            report(64);
        }

        @Override
        public void onVideoPlayEnd() {
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            LogUtil.d(TAG, "onVideoPlayError: " + i + " " + i1);
            callShowFailedEvent(2600, i + " " + i1);
        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            callAdEvent(4);
        }
    }

}
