/*
 * Loads GDT self-rendered (unified) native ads for the "GDT" NativeV2 channel and ties their
 * lifetime to the activity through IUILifecycle. loadAd creates one NativeUnifiedAD on its first
 * call. Its FixedNativeAdListener wraps each result in a GDTNativeAdData, adds it to
 * mShowingAdData and hands the list to the base class. onResume resumes the SDK data of each
 * tracked ad. onDestroy destroys that data and empties the list, so ads loaded afterwards start a
 * new tracked set.
 */
package com.valretix.room_gdt.platform.nativead;

import com.valretix.ads.api.NativeData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.IUILifecycle;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台类：GDT渠道的信息流广告
 */
@IChannel(key = "GDT", type = "NativeV2")
public class FixedGDTNativeAd extends AbstractFixedNativePlatform implements IUILifecycle {

    static final String TAG = "ValretixAds_" + FixedGDTNativeAd.class.getSimpleName();
    /**
     * Ads whose GDT data is resumed and destroyed along with the activity. FixedNativeAdListener
     * adds each loaded ad; the add and onDestroy guard the list with its own monitor.
     */
    final List<NativeData> mShowingAdData = new ArrayList<>();
    private NativeUnifiedAD mNativeUnifiedAD;

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void loadAd() {
        LogUtil.d(TAG, "Start to load gdt fixed native ad: " + mUniqueKey);
        LogUtil.i(TAG, "Current thread is " + Thread.currentThread());
        // Created once; later loads reuse the same listener, which keeps appending to
        // mShowingAdData.
        if (mNativeUnifiedAD == null) {
            mNativeUnifiedAD = new NativeUnifiedAD(getContext(), getThirdPartyBlockId(), new FixedNativeAdListener(this));
        }
        // The slot's ad count sets how many ads one request asks for; all of them arrive together
        // in FixedNativeAdListener.onADLoaded.
        mNativeUnifiedAD.loadData(mSlot.getAdCount());
    }


    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public String getPlatformVersion() {
        return "4.270.1140";
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "The current activity is on resumed, please resume ad data.");
        // Only GDTNativeAdData entries with non-null SDK data are resumed; other NativeData types
        // are skipped.
        if (mShowingAdData.size() > 0) {
            for (NativeData data : mShowingAdData) {
                if (data instanceof GDTNativeAdData) {
                    NativeUnifiedADData unifiedADData = ((GDTNativeAdData) data).getGdtAdData();
                    if (unifiedADData != null) {
                        unifiedADData.resume();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "The current activity is on destroy, please destroy ad data.");
        // The lock is the same one FixedNativeAdListener.onADLoaded takes, so a load that finishes
        // during destroy cannot add to the list while it is being iterated. Entries are cleared
        // only after their data has been destroyed.
        synchronized (mShowingAdData) {
            if (mShowingAdData.size() > 0) {
                for (NativeData data : mShowingAdData) {
                    if (data instanceof GDTNativeAdData) {
                        NativeUnifiedADData unifiedADData = ((GDTNativeAdData) data).getGdtAdData();
                        if (unifiedADData != null) {
                            unifiedADData.destroy();
                        }
                    }
                }
                mShowingAdData.clear();
            }
        }
    }

    /**
     * 获取第三方平台名称
     *
     * @return 平台名称
     */
    @Override
    public String getThirdPartyName() {
        return "GDT";
    }
}
