/*
 * Registers the QYS template channel, which loads a NativeAd2 and hands the caller one
 * QYSExpressData wrapping this platform. loadAd builds a sized LinearLayout and a NativeAd2 in the
 * load slots, watches the activity, and starts loading. On success, ExpressAdListener moves both
 * into the show slots, publishes the data and posts event 2. Rendering later calls onRender, which
 * shows the ad into the show container, so it must follow a successful load.
 */
package com.valretix.room_qys.platfom.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.calsator.libs.open.NativeAd2;
import com.calsator.libs.open.NativeAdListener2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@IChannel(key = "QYS", type = "Template")
public class QYSExpress extends AbstractExpressNativePlatform<ExpressNativeAdData> {
    private static final String TAG = "ValretixAds_QYSExpress";
    /**
     * Load and show slots are kept apart so a new loadAd can fill the load slots while a
     * previously loaded ad stays in the show slots.
     */
    private ViewGroup adContainerForShow;
    private ViewGroup adContainerForLoad;
    private NativeAd2 adForLoad;
    private NativeAd2 adForShow;
    /**
     * Held weakly so this platform does not keep the activity alive; it is set by setContext.
     */
    private WeakReference<Activity> mStubActivity = null;

    /**
     * Also calls setContext, so the platform context and the weak activity reference follow the
     * given activity.
     */
    private void createContainer(Activity context, AdSlot.ADSize adSize) {
        setContext(context);
        adContainerForLoad = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adSize.getWidth(), adSize.getHeight());
        adContainerForLoad.setLayoutParams(params);
    }

    @Override
    public void afterActivityDestroyed(Activity activity) {
        callAdEvent(4104);
        unWatchActivity(activity);
    }

    public View getAdView() {
        // Null until a load succeeds, since only onAdSuccess fills this container.
        return adContainerForShow;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "load: " + mUniqueKey);
        AdSlot.ADSize adSize = mSlot.getAdSize();
        if (adSize == null) {
            // Without a slot size, the container fills its parent's width and wraps its content
            // height.
            adSize = new AdSlot.ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        createContainer(getContext(), adSize);
        String[] blockIds = getThirdPartyBlockId().split(",");

        // Each load creates a fresh listener, so its expressData belongs to this load only.
        adForLoad = new NativeAd2(getContext(), blockIds[0], blockIds[1], new ExpressAdListener());
        watchActivity(getContext());
        adForLoad.load();
    }

    public void onRender() {
        // adForShow is only set in onAdSuccess, so calling this before a successful load throws
        // NullPointerException.
        adForShow.show(adContainerForShow);
    }

    @Override
    public void setContext(Activity context) {
        super.setContext(context);
        mStubActivity = new WeakReference<Activity>(context);
    }

    public void setInteractListener(MGExpressAd.ExpressAdInteractCallback interactCallback) {
    }

    private class ExpressAdListener implements NativeAdListener2 {

        /**
         * Null until onAdSuccess, so clicks or closes before then pass null data.
         */
        private ExpressNativeAdData expressData;

        @Override
        public void onAdViewReady(View view) {
            LogUtil.d(TAG, "onRenderSuccess: ");
        }

        @Override
        public void onAdClick() {
            LogUtil.d(TAG, "Click ads success...");
            QYSExpress.this.callAdEvent(8, expressData);
        }

        @Override
        public void onAdClose() {
            LogUtil.d(TAG, "Close ads success...");
            QYSExpress.this.callAdEvent(16, expressData);
        }

        @Override
        public void onAdError(int i, String s) {
            LogUtil.w(TAG, "Load ads failed. " + i + " " + s);
            setStatusCode(4);
            // isCallShow picks show failure 2600 over load failure 1800, and the message joins
            // code and text with a space.
            if (isCallShow) {
                callShowFailedEvent(2600, i + " " + s);
            } else {
                callLoadFailedEvent(1800, i + " " + s);
            }
        }

        @Override
        public void onAdReady() {
            LogUtil.d(TAG, "Display ads success...");
            callAdEvent(4, expressData);
        }

        @Override
        public void onAdSuccess() {

            // Both slots are moved before event 2 is posted, so a render triggered from that event
            // already finds adForShow and adContainerForShow set.
            adContainerForShow = adContainerForLoad;
            adContainerForLoad = null;

            LogUtil.d(TAG, "onAdSuccess: ");
            List expressDataList = new ArrayList<>();
            expressData = new QYSExpressData(QYSExpress.this);
            expressDataList.add(expressData);
            setNativeADData(expressDataList);

            adForShow = adForLoad;
            adForLoad = null;

            callAdEvent(2, expressDataList);
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            LogUtil.d(TAG, "onRenderFail: " + errorCode + " " + errorMessage);
            // Render failures always count as show failures, with no isCallShow check.
            callShowFailedEvent(2600, errorCode + " " + errorMessage);
        }
    }
}
