/*
 * Handles one video ad request for an Activity. It keeps the video callback and registers itself
 * through mDirect under the given media block id when built. Each show call records its block id
 * in ourBlockIDSet, and release passes the whole set to mDirect.destroyDeploy, so every block
 * shown through this deploy is released together. Load and play outcomes reach the callback from
 * onReceiveEvent's numbered events, or from VideoTheater through onAllPlatformLoadFailed and
 * showFailedOnDice.
 */
package com.valretix.core.crew.ad.video;

import android.app.Activity;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.openapi.MGVideoAd;

import java.util.HashSet;

public class VideoDeploy extends Deploy<Activity> {

    private MGVideoAd.VideoCallback mCallback;
    /**
     * Holds the block ids passed to show. Because it is a set, showing the same block several
     * times stores it once.
     */
    HashSet<String> ourBlockIDSet = new HashSet<>();
    public VideoDeploy(int wayToBeRecruited, final Activity context, String mediaBlockId,
                       MGVideoAd.VideoCallback adsListener) {
        super(wayToBeRecruited, context);
        mCallback = adsListener;
        mMediaBlockId = mediaBlockId;
        mDirect.setDeploy(mMediaBlockId, this);
    }

    MGVideoAd.VideoCallback getAdsListener() {
        return mCallback;
    }

    /**
     * 接收各个Platform加载数据源失败的回调
     */
    void onAllPlatformLoadFailed(String blkId, int errorCode, String errorMsg) {
        LogUtil.w("The block[%s] load ad failure, error code = " + errorCode + ", error message = " + errorMsg);
        // This route and events 100 and 106 in onReceiveEvent all end in onLoadedFailed.
        if (mCallback != null) {
            mCallback.onLoadedFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onReceiveEvent(int what, Result result) {
        switch (what) {
            // Events 100 and 106 report a load failure and 105 a play failure, each with the
            // result's code and message. Events 103 and 104 both report a successful load.
            case 100:
                if (mCallback == null) {
                    return;
                }
                mCallback.onLoadedFailed(result.getCode(), result.getMsg());
                break;
            case 106:
                if (mCallback == null) {
                    break;
                }
                mCallback.onLoadedFailed(result.getCode(), result.getMsg());
                break;
            case 103:
            case 104:
                if (mCallback != null) {
                    mCallback.onLoaded();
                }
                break;
            case 105:
                if (mCallback != null) {
                    mCallback.onPlayFailed(result.getCode(), result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收播放结果错误回调
     */
    void showFailedOnDice(String blkId, int errorCode, String errorMsg) {
        LogUtil.w("The block[%s] show ad failure, error code = " + errorCode + ", error message = " + errorMsg);
        if (mCallback != null) {
            mCallback.onPlayFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void release() {
        mDirect.destroyDeploy(this, ourBlockIDSet);
    }

    public void show(Activity context, String mediaBlockID) {
        // The block is recorded before the show, so a later release includes it.
        ourBlockIDSet.add(mediaBlockID);
        mDirect.show(this, mediaBlockID);
    }
}
