/*
 * Represents one banner request from an Activity. It carries the AdSlot and the app's
 * MGBannerAd.BannerAdCallback, registers with mDirect under the slot's block id, and forwards show
 * and release to mDirect. Result codes from onReceiveEvent and AdEvents from onAdEvent become
 * callback calls, each skipped when no callback was given.
 */
package com.valretix.core.crew.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.openapi.MGBannerAd;
import com.valretix.platform.core.PlatformStatusListener;

import java.lang.ref.WeakReference;

public class BannerDeploy extends Deploy<Activity> {
    private static final String TAG = "ValretixAds_BannerDeploy";
    //广告位
    private AdSlot mAdslot;
    //回调
    private MGBannerAd.BannerAdCallback mCallBack;
    //容器
    public WeakReference<ViewGroup> mInnerContainer;

    /**
     * adslot must be non-null, since its block id is read here. Because registration happens in
     * the constructor, the deploy is reachable through mDirect from creation until release calls
     * destroyDeploy.
     */
    public BannerDeploy(int adType, Activity context, AdSlot adslot, MGBannerAd.BannerAdCallback callback) {
        super(adType, context);
        this.mAdslot = adslot;
        this.mMediaBlockId = mAdslot.getBlockId();
        this.mCallBack = callback;
        mDirect.setDeploy(mMediaBlockId, this);
    }

    public AdSlot getAdslot() {
        return mAdslot;
    }

    @Override
    public void release() {
        mDirect.destroyDeploy(this, mMediaBlockId);
    }

    public void loadFailed(int error, String errorMsg) {
        if (null != mCallBack) {
            mCallBack.onLoadFailed(error, errorMsg);
        }
    }

    public void onClose() {
        if (null != mCallBack) {
            mCallBack.onCLose();
        }
    }

    public void onClick() {
        if (null != mCallBack) {
            mCallBack.onClick();
        }
    }

    public void onShow() {
        if (null != mCallBack) {
            mCallBack.onShow();
        }
    }

    /**
     * The container is held only weakly, so this deploy does not keep the view alive. It must be
     * non-null, and its old children are cleared before mDirect.show is called.
     */
    public void show(ViewGroup container) {
        mInnerContainer = new WeakReference<>(container);
        mInnerContainer.get().removeAllViews();
        // 显示
        mDirect.show(this, mMediaBlockId);
    }

    /**
     * Event types 100 and 106 both become onLoadFailed, 104 becomes onLoaded, and 105 becomes
     * onShowFailed, each with the Result's code and message. Other types are ignored, and result
     * may be null only for 104 or unmatched types.
     */
    @Override
    public void onReceiveEvent(int eventType, Result result) {
        switch (eventType) {
            case 100:
                if (mCallBack != null) {
                    mCallBack.onLoadFailed(result.getCode(), result.getMsg());
                }
                break;
            case 104:
                if (mCallBack != null) {
                    mCallBack.onLoaded();
                }
                break;
            case 105:
                if (mCallBack != null) {
                    mCallBack.onShowFailed(result.getCode(), result.getMsg());
                }
                break;
            case 106:
                if (mCallBack != null) {
                    mCallBack.onLoadFailed(result.getCode(), result.getMsg());
                }
                break;
            default:
        }
    }

    public void onAdEvent(AdEvent adEvent) {
        if (mCallBack == null) {
            return;
        }

        // Only these four values reach the callback; 4098 and 4099 pass the event's own code and
        // message.
        switch (adEvent.getWhat()) {

            //点击
            case 8:
                mCallBack.onClick();
                break;
            //关闭
            case 16:
                mCallBack.onCLose();
                break;
            //刷新预加载失败
            case 4098:
                mCallBack.onLoadFailed(adEvent.getCode(), adEvent.getMsg());
                break;
            //展示失败
            case 4099:
                mCallBack.onShowFailed(adEvent.getCode(), adEvent.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * thirdAppId is not used; only th and tg reach onShowFailed, as code and message.
     */
    public void showFailOnDice(String thirdAppId, int th, String tg) {
        if (mCallBack != null) {
            mCallBack.onShowFailed(th, tg);
        }
    }

    public void responseEvent(PlatformStatusListener.StatusBean bean) {
        bean.getLifeCode();
    }

}
