/*
 * Mintegral reward-video adapter registered as the "Mobvista" Video channel. preload checks the
 * app secret and posts a MintegralVideoLoadTask to the UI thread, which creates the
 * MTGRewardVideoHandler through initAd on first use and starts loading. show plays the ad only
 * when that handler reports ready. SDK callbacks return through a MintegralRewardListener that
 * raises ad events on this object.
 */
package com.valretix.room_mobvista.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;
import com.valretix.room_mobvista.platform.thirdparty.MTGSDKManager;

@IChannel(key = "Mobvista", type = "Video")
public class MintegralVideo extends BaseVideoPlatform {

    static final String TAG = "ValretixAds_" + MintegralVideo.class.getSimpleName();
    /**
     * 广告状态
     */
    private int mStatusCode = 0;
    /**
     * Stays null until a load task has run on the UI thread; later preloads reuse it.
     */
    MTGRewardVideoHandler mRewardVideoHandler;
    @Override
    public String getThirdPartyName() {
        return "Mobvista";
    }

    /**
     * 获取当前adapter对应的SDK版本信息
     */
    @Override
    public String getPlatformVersion() {
        return "10.2.1";
    }
    
    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKInclude() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    /**
     * 获取当前adapter需要的权限集合
     */
    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MTGSDKManager();
    }

    @Override
    public void preload() {
        // The app secret is masked so that it does not end up in the log
        LogUtil.i(TAG, "preload Mintegral : [id=" + getUniqueId() + ",appSecret=***]");
        // With no app secret, no load task is posted, so the handler is never created and a later
        // show() fails with 2006.
        if (TextUtils.isEmpty(mAppSecret)) {
            String message = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, message);
            callPreloadFailedEvent(4003, "third party appSecret is null");
            return;
        }
        // Handler creation and loading run on the UI thread of the context activity.
        getContext().runOnUiThread(new MintegralVideoLoadTask(this));
    }

    @Override
    public void show() {
        LogUtil.i(TAG, "Mintegral showAd: " +mUniqueKey);
        // The null check covers show() called before any preload has reached the UI thread.
        if (mRewardVideoHandler != null && mRewardVideoHandler.isReady()) {
            mRewardVideoHandler.show("1");
            // Reported only when show was actually requested from the handler.
            report(4100);
        } else {
            LogUtil.w(TAG, "No ready but call show()");
            callShowFailedEvent(2006, "call show but ad are nor ready");
        }
    }

    /**
     * Replaces any existing handler; the listener is attached before any load is issued, so no
     * load callback is missed.
     */
    final void initAd(Activity activity, String unitid) {
        mRewardVideoHandler = new MTGRewardVideoHandler(activity, unitid);
        mRewardVideoHandler.setRewardVideoListener(new MintegralRewardListener(this));
    }

}
