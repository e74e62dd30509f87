/*
 * Native ad channel that requests a batch of native ads from the Kuaishou SDK and wraps each
 * result for the base platform. loadAd gets the SDK load manager, builds a scene from the
 * third-party block id with the slot's ad count, and registers a NativeAdLoadListener. On success
 * the listener sets status 3, stores one KuaiShouNativeV2Data per ad through setNativeADData, and
 * raises event 2 with the raw list. An SDK error, an empty result, a missing manager or a bad
 * block id each ends in a load failure with its own code.
 */
package com.valretix.room_kuaishou.platform.natived;

import android.os.Build;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.room_kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.ArrayList;
import java.util.List;

public class KuaiShouNativeV2 extends AbstractFixedNativePlatform {

    private static final String TAG = "ValretixAds_KuaiShouNativeV2";
    /**
     * Set on each loadAd call; null here means the SDK supplied no load manager, which is handled
     * as failure 4015.
     */
    KsLoadManager adRequestManager;

    /**
     * Returns a new instance of platform related SDK controller.
     *
     * @return The custom platform SDK controller.
     */
    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.2";
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    /**
     * Checks that the third party SDK whether exists.
     *
     * @return {@link Boolean} true,when the third party SDK existes in runtime;otherwise,false.
     */
    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public void loadAd() {
        adRequestManager = KsAdSDK.getLoadManager();
        if (adRequestManager != null) {
            try {
                // Throwable is caught rather than Exception, so both an Error from the SDK and a
                // NumberFormatException from a non-numeric block id end as failure 1900.
                KsScene rewardScene = new KsScene.Builder(Long.parseLong(getThirdPartyBlockId()))
                        .adNum(mSlot.getAdCount()) // 请求广告数量
                        .build();
                adRequestManager.loadNativeAd(rewardScene, new NativeAdLoadListener());
            } catch (Throwable e) {
                LogUtil.e(TAG, "Unknown error for load ad: " + e.getMessage());
                callLoadFailedEvent(1900, e.getMessage());
            }
        } else {
            LogUtil.w(TAG, "KuaiShou load error: 1003");
            callLoadFailedEvent(4015, "third party ad controller is null");
        }
    }

    private class NativeAdLoadListener implements KsLoadManager.NativeAdListener {

        public NativeAdLoadListener() {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtil.w(TAG, "Load ads failed, ErrorCode= " + errorCode + ", ErrorMsg= " + errorMsg);
            callLoadFailedEvent(1800, errorCode + " " + errorMsg);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
            // An empty reply is failure 1002, not a success with no ads.
            if (list == null || list.size() <= 0) {
                LogUtil.w(TAG, "Load ads failed, method '#onNativeAdLoad' is invoked, but no data return.");
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            } else {
                setStatusCode(3);
                // One wrapper is made per ad, in SDK order, so a three-ad reply gives three
                // KuaiShouNativeV2Data entries; the raw SDK list is still passed along with event
                // 2.
                List nativeData = new ArrayList<>(list.size());
                for (KsNativeAd ksNativeAd : list) {
                    nativeData.add(new KuaiShouNativeV2Data(KuaiShouNativeV2.this, ksNativeAd));
                }
                setNativeADData(nativeData);
                callAdEvent(2, list);
            }
        }
    }

}
