/*
 * Adapts the Kuaishou full-screen video SDK as the interstitial channel registered under key
 * "Kuaishou". preload and show each post a task to the UI thread through getContext(). The load
 * listener keeps the first returned ad in mFullScreenVideoAd and sets statusCode to 2, while the
 * interaction listener maps SDK playback callbacks to numbered events on the base class.
 * getStatusCode ignores its unit ID argument.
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

@IChannel(key = "Kuaishou", type = "Interstitial")
public class KuaiShouIntestitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_KuaiShouIntestitial";
    private int statusCode = 0;
    /**
     * First ad of the latest successful load; in this class only InterstitialLoadListener assigns
     * it.
     */
    KsFullScreenVideoAd mFullScreenVideoAd;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "preload Kuaishou : " + mUniqueKey);
        // The load task runs through runOnUiThread on the object returned by getContext(), so the
        // SDK request starts on the main thread.
        getContext().runOnUiThread(new KuaiShouLoadTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Kuaishou show: " + this.mUniqueKey);

        // Landscape playback is requested here; the built config is handed to the show task along
        // with this instance.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
        getContext().runOnUiThread(new KuaiShouShowTask(this, config));
    }

    @Override
    public int getStatusCode(String unitId) {
        return statusCode;
    }


    /**
     * Full-screen video ad interaction listener
     */
    class InterstitialInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        private String thirdBlockId;
        private String ourBlockId;

        public InterstitialInteractionListener(String ourBlockId, String thirdBlockId) {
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

            // Skips are reported with callAdEvent(64), whereas the Kuaishou_CY variant uses
            // report(64).
            callAdEvent(64);
            LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
        }

        @Override
        public void onVideoPlayEnd() {

            // Playback end is only logged; no event is raised.
            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        @Override
        public void onVideoPlayError(int i, int i1) {
            LogUtil.d(TAG, "onVideoPlayError: " + i + " " + i1);
            // Playback errors become show failure 2600, with the two SDK codes joined by a space,
            // e.g. 3 and 7 give "3 7".
            callShowFailedEvent(2600, i + " " + i1);

        }

        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            callAdEvent(4);
        }
    }

    /**
     * Full-screen video ad request listener
     */

    class InterstitialLoadListener implements KsLoadManager.FullScreenVideoAdListener {

        @Override
        public void onError(int i, String s) {

            LogUtil.d(TAG, "onError:" + i + "   " + s);
            // Resets to 0, so after an error the status reads the same as before any load.
            statusCode = 0;
            callLoadFailedEvent(1800, i + " " + s);
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            if (null != list && list.size() > 0) {
                statusCode = 2;
                // Only the first ad is kept even when the SDK returns several.
                mFullScreenVideoAd = list.get(0);
                callAdEvent(2);
            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                // statusCode is not changed here, so it keeps the value it had before this load.
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            }
        }
    }
}
