/*
 * Video channel registered under key "QYS". preload splits the third-party block id and posts a
 * load task to the UI thread, and show posts a show task. Both tasks work through the shared ad
 * field: the load task fills it and the show task reads it, so show depends on a load task having
 * run first. Listener callbacks report an error as a show failure or a load failure, depending on
 * whether isCallShow is set.
 */
package com.valretix.room_qys.platfom.video;

import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.calsator.libs.open.VideoAd;

@IChannel(key = "QYS", type = "Video")
public class QYSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_QYSVideo";
    private int mStatusCode = 0;
    /**
     * Null until QYSVideoLoadTask has run; QYSVideoShowTask calls showVideoDefault on whatever is
     * stored here.
     */
    VideoAd ad;
    /**
     * Cleared at the start of each show and again on any ad error.
     */
    boolean isReward = false;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(this.getContext());
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public void init(String reqId, String oid, String adId, String thirdAppId, int height, boolean portrait, boolean isStrategy) {
        super.init(reqId, oid, adId, thirdAppId, height, portrait, isStrategy);
        cancelAutoReport(4);
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public void preload() {
        LogUtil.i(TAG, "QYS preload : " + mUniqueKey);
        // block id is expected as two comma-separated parts
        String[] arr = mThirdPartyBlockId.split(",");
        // For example, "a,b" gives two parts and a load is posted, while "a" or "a,b,c" fails with
        // 1800. "a," also fails, because split drops trailing empty strings and leaves one part.
        if (arr.length != 2) {
            Log.e(TAG, "load failed: block id must be match to it's special format.");
            callLoadFailedEvent(1800, "block id must be match to it's special format.");
        } else {
            // The request itself happens later on the UI thread, so preload returns before any ad
            // is asked for.
            getContext().runOnUiThread(new QYSVideoLoadTask(this, arr));
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void show() {
        isReward = false;
        getContext().runOnUiThread(new QYSVideoShowTask(this));
    }
}
