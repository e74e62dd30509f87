/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the banner adapters. load() and
 * show(container) go to the forms taking the activity, which an adapter may override instead. */
package com.valretix.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.base.BasicPlatform;

public abstract class BaseBannerPlatform extends BasicPlatform<Activity> {
    private AdSlot mLoadParams;
    private final ExtraParams mExtraParams = new ExtraParams();

    public BaseBannerPlatform() {
    }

    public BaseBannerPlatform(String adUnitId, String appKey, String placementName) {
        mThirdPartyBlockId = adUnitId;
        mAppKey = appKey;
    }

    @Override
    public int getPlatformType() {
        return 7;
    }

    @Override
    public String getThirdPartyName() {
        return getDspName();
    }

    @Override
    public String getPlatformVersion() {
        return getDspVersion();
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return null;
    }

    public String getDspName() {
        return "";
    }

    public String getDspVersion() {
        return "";
    }

    public void load() {
        load(getContext());
    }

    public void load(Activity activity) {
    }

    public void show(ViewGroup container) {
        show(container, getContext());
    }

    public void show(ViewGroup container, Activity activity) {
    }

    /** Ties the platform to the media block it loads for. */
    public void bind(String mediaBlockId) {
        setCurMediaBlockId(mediaBlockId);
    }

    public void unbind() {
        setCurMediaBlockId("");
    }

    public void setLoadParams(AdSlot slot) {
        mLoadParams = slot;
    }

    public AdSlot getLoadParams() {
        return mLoadParams;
    }

    public ExtraParams getExtraParams() {
        return mExtraParams;
    }

    /** The refresh interval in milliseconds; no server config is served, so 0. */
    protected int getRealInterval() {
        return getExtraParams().getInterval();
    }

    public boolean isShowCloseButton() {
        return false;
    }

    /** The banner's extra settings from the server config. */
    public static class ExtraParams {
        public int getInterval() {
            return 0;
        }
    }
}
