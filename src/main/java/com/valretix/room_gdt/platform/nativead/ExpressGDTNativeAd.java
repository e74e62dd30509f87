/*
 * Loads GDT template (express) native ads for the "GDT" Template channel and wraps each returned
 * view in an ExpressGDTNativeAdData. loadAd builds one NativeExpressAD on its first call, sized
 * from the slot and set up for video playback, and requests the slot's ad count. ExpressAdListener
 * turns the returned views into data objects and records each in dataMap keyed by its view. It
 * then hands the list to the base class and later uses dataMap to attach render, click, exposure
 * and close events to the matching data object. The data objects call back into this class to
 * register and unregister interaction listeners.
 */
package com.valretix.room_gdt.platform.nativead;

import android.util.Log;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTSDKManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IChannel(key = "GDT", type = "Template")
public class ExpressGDTNativeAd extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_ExpressGDTNativeAd";
    private NativeExpressAD nativeExpressAD;
    /**
     * Links each loaded view to its wrapper so that per-view SDK callbacks are reported with the
     * matching data; for a view not in the map, get returns null and that null is passed on as the
     * event's data.
     */
    Map<NativeExpressADView, ExpressGDTNativeAdData> dataMap = new HashMap<>();

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "Start to load express native ad " + mUniqueKey);
        AdSlot.ADSize adSize = mSlot.getAdSize();
        // A slot with no size falls back to MATCH_PARENT width and WRAP_CONTENT height, so the SDK
        // ADSize receives -1 and -2.
        if (adSize == null) {
            adSize = new AdSlot.ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Configured only on the first load; later calls reuse the same SDK object, size and
        // listener, so a slot size given after the first load is not applied.
        if (null == nativeExpressAD) {

            nativeExpressAD = new NativeExpressAD(getContext(),
                    new ADSize(adSize.getWidth(), adSize.getHeight()),
                    mThirdPartyBlockId, getThirdPartyBlockId(), new ExpressAdListener());
            // 设置视频播放相关参数
            nativeExpressAD.setVideoOption(
                    new VideoOption.Builder().setNeedCoverImage(true)
                            .setAutoPlayMuted(true).setEnableDetailPage(true)
                            .setEnableUserControl(false)
                            .setNeedProgressBar(false)
                            .setAutoPlayPolicy(0)
                            .build());
            nativeExpressAD.setVideoPlayPolicy(1);
        }
        // The slot's ad count sets how many views the SDK is asked for in this request; they
        // arrive together in one onADLoaded call.
        nativeExpressAD.loadAD(mSlot.getAdCount());
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new GDTSDKManager();
    }

    @Override
    public String getPlatformVersion() {
        return "4.270.1140";
    }

    @Override
    public String getThirdPartyName() {
        return "GDT";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    void registerInteractionListener(NativeExpressADView view, MGExpressAd.ExpressAdInteractCallback callback) {

    }

    void unregisterInteractionListener(NativeExpressADView nativeExpressADView) {

    }

    class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
            // A null or empty list counts as a failure: status 4 and load failure 1002.
            if (nativeExpressADViews != null && !nativeExpressADViews.isEmpty()) {
                LogUtil.i(TAG, "Express native ads load success : " + nativeExpressADViews);
                List<ExpressNativeAdData> adDataList = new ArrayList<>();
                for (NativeExpressADView adView : nativeExpressADViews) {
                    // This platform is passed twice: once as the BasicPlatform used for reporting
                    // and once as the owner that receives listener registration.
                    ExpressGDTNativeAdData expressAdData = new ExpressGDTNativeAdData(ExpressGDTNativeAd.this, ExpressGDTNativeAd.this, adView);
                    adDataList.add(expressAdData);
                    dataMap.put(adView, expressAdData);
                }
                // The list is stored on the base class before event 2 is fired with the same list.
                setNativeADData(adDataList);
                callAdEvent(2, adDataList);
            } else {
                LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
                setStatusCode(4);
                callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
            // Status 4 is set as in the empty-list case, and the failure carries 1800 with the
            // SDK's "code message".
            setStatusCode(4);
            callLoadFailedEvent(1800, adError.getErrorCode() + " " + adError.getErrorMsg());
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            LogUtil.d(TAG, "Render ads success...");
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
            LogUtil.w(TAG, "Render ads failed...");
            Log.e("tag_valretix", "[ValretixExpressNativeAd] Show error : AD template rendering failed.");
            // The failure is tied to the view's wrapper through dataMap; rendering itself is
            // started by ExpressGDTNativeAdData.render.
            callShowFailedEvent(2600, "Render ads failed..", dataMap.get(view));
        }


        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtil.d(TAG, "Click ads success...");
            // Click, exposure and close are forwarded as events 8, 4 and 16, each with the wrapper
            // found for the view.
            callAdEvent(8, dataMap.get(nativeExpressADView));
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            LogUtil.d(TAG, "Display ads success...");
            callAdEvent(4, dataMap.get(nativeExpressADView));
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            LogUtil.d(TAG, "Close ads success...");
            callAdEvent(16, dataMap.get(nativeExpressADView));
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }

    }
}
