/*
 * QYS banner adapter. load works out the banner width and height, then posts a QYSBannerLoadTask
 * to the UI thread, which builds the BannerAd2, stores it in ad and loads it. show posts a
 * QYSBannerShowTask that places that ad in the given container. Both tasks read fields set here,
 * so load must run before show.
 */
package com.valretix.room_qys.platfom.banner;

import android.view.ViewGroup;

import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.calsator.libs.open.BannerAd2;

@IChannel(key = "QYS", type = "Banner")
public class QYSBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_QYSBanner";

    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 50;
    int mBannerWidth;
    int mBannerHeight;
    BannerAd2 ad;

    @Override
    public void load() {
        LogUtil.i(TAG, "load: " + mUniqueKey);
        // Without load params the banner falls back to 320x50.
        if (getLoadParams() == null) {
            mBannerWidth = DEFAULT_WIDTH;
            mBannerHeight = DEFAULT_HEIGHT;
        } else {
            // Accepted sizes are cast to int, dropping any fraction.
            mBannerWidth = (int) getLoadParams().getExpressViewAcceptedWidth();
            mBannerHeight = (int) getLoadParams().getExpressViewAcceptedHeight();
            // Width is bounded: a non-positive value becomes 320, and a value wider than the
            // screen is cut to the screen width, e.g. 500 on a 360-wide screen gives 360.
            if (mBannerWidth <= 0) {
                mBannerWidth = DEFAULT_WIDTH;
            } else {
                int sw = ScreenUtil.getScreenWidth(getContext());
                if (mBannerWidth > sw) {
                    mBannerWidth = sw;
                }
            }
            // Height gets only the non-positive default; it is not limited by the screen.
            if (mBannerHeight <= 0) {
                mBannerHeight = DEFAULT_HEIGHT;
            }
        }
        LogUtil.i(TAG,"load: width=" + mBannerWidth + " height=" + mBannerHeight);
        // The load task reads mBannerWidth and mBannerHeight, so they are set before it is posted.
        getContext().runOnUiThread(new QYSBannerLoadTask(this));
    }

    @Override
    public void show(ViewGroup container) {
        LogUtil.d(TAG, "show: " + mUniqueKey);
        getContext().runOnUiThread(new QYSBannerShowTask(this, container));
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
    }
}
