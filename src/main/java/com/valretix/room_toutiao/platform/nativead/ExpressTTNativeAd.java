/*
 * Platform adapter registered as channel Toutiao, type Template, that requests express (template)
 * ads. loadAd turns the slot's accepted size into the values the SDK expects and builds an AdSlot.
 * It then sends the request with an ExpressNativeAdLoadListener, which stores the wrapped results
 * and raises load events back on this object. The other methods report the name, version and SDK
 * presence.
 */
package com.valretix.room_toutiao.platform.nativead;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoSDKManager;

/**
 * @Description: 穿山甲模板广告
 */
@IChannel(key = "Toutiao",
        type = "Template")
public class ExpressTTNativeAd
        extends AbstractExpressNativePlatform<ExpressNativeAdData> {

    private static final String TAG = "ValretixAds_ExpressTTNativeAd";

    @Override
    public String getThirdPartyName() {
        return "Toutiao";
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.5.1";
    }

    @Override
    public ToutiaoSDKManager getPlatformSDKManager() {
        // A new manager object is created on every call, including the one inside loadAd.
        return new ToutiaoSDKManager();
    }

    @Override
    public boolean isSDKInclude() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void loadAd() {
        LogUtil.i(TAG, "[TouTiao] Start to load express native ad: " + mUniqueKey);

        float widthDp = mSlot.getExpressViewAcceptedWidth();
        float heightDp = mSlot.getExpressViewAcceptedHeight();

        // 如果宽度传值父容器宽度，则传值 -1 即可
        if (widthDp == -1.0F || widthDp == 0) {
            // A width of -1 (fill parent) or 0 is replaced by the screen width in dp. For example,
            // -1 on a 360 dp wide screen is sent as 360.
            widthDp = ScreenUtil.getScreenWidthDP(getContext());
        }
        // 如果高度传值高度自适应，则传值 -2 即可
        if (heightDp == -2.0F) {
            // A height of -2 (adaptive) is sent to the SDK as 0.
            heightDp = 0;
        }
        PackageUtil.getAppName(getContext());
        // 设置广告素材期望尺寸
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getThirdPartyBlockId()) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(mSlot.getAdCount())
                .setExpressViewAcceptedSize(widthDp, heightDp) // 期望模板广告view的size,单位dp
                .build();
        // 调用广告位请求接口
        getPlatformSDKManager().getSDKController().createAdNative(getContext())
                .loadNativeExpressAd(adSlot, new ExpressNativeAdLoadListener(this));
    }

}
