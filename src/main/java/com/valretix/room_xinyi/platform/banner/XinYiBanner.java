/*
 * Banner channel registered under the key "XinYi". load and show only post work to the UI thread:
 * BannerLoadRunnable computes the size and BannerShowRunnable builds and loads the SDK view. Those
 * runnables write the package-private fields directly, so the banner must be loaded before it is
 * shown. Each call to getPlatformSDKManager returns a new XinYiSDKManager bound to the hosting
 * activity.
 */
package com.valretix.room_xinyi.platform.banner;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKManager;
import com.xy.sdk.Listener;
import com.xy.sdk.VideoListener;
import com.xy.sdk.View;

/**
 * Description : XinYiBanner
 *
 */
@IChannel(key = "XinYi", type = "Banner")
public class XinYiBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_XinYiBanner";
    
    /**
     * 640 by 100 gives the same 6.4 ratio that the load step uses.
     */
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_WIDTH = 640;

    /**
     * Set by BannerShowRunnable, which destroys the previous value before replacing it.
     */
    View mView = null;
    ProxyListener mProxyListener;
    RelativeLayout container = null;

    /**
     * Both sizes are in pixels and are set asynchronously by BannerLoadRunnable. They stay 0 until
     * that runs.
     */
    int mBannerWidth;
    int mBannerHeight;
    private View lastContainer = null;


    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new XinYiSDKManager(getContext());
    }

    @Override
    public String getPlatformVersion() {
        return "2.2.0";
    }

    @Override
    public String getThirdPartyName() {
        return "XinYi";
    }
    
    @Override
    public boolean isSDKInclude() {
        return true;
    }

    /**
     * BannerShowRunnable registers one instance as both the view's ad listener and its video
     * controller's listener.
     */
    class ProxyListener implements Listener, VideoListener {

        
    }

    @Override
    public void load() {
        // Returns right away; the sizes are filled in later on the UI thread.
        getContext().runOnUiThread(new BannerLoadRunnable(this));
    }

    @Override
    public void show(@NonNull final ViewGroup container) {
        LogUtil.d(TAG, "show: " + mUniqueKey);
        getContext().runOnUiThread(new BannerShowRunnable(this, container));
    }

}
