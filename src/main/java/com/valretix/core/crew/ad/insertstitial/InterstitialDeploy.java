/*
 * Ties an interstitial caller's callback to a block id, which is registered with mDirect at
 * construction, and maps numeric events to loaded or load-failed callbacks. Show and release go
 * through mDirect under the id last passed to show.
 */
package com.valretix.core.crew.ad.insertstitial;

import android.app.Activity;

import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.openapi.MGInterstitialAd;

public class InterstitialDeploy extends Deploy<Activity> {
    MGInterstitialAd.InterstitialCallback mCallBack;
    /**
     * Set only by show; release destroys the deploy under this id, not under the media block id
     * used for registration.
     */
    private String mOurBlockID = "";

    public InterstitialDeploy(int adType, Activity activity, String blockID, MGInterstitialAd.InterstitialCallback call) {
        super(adType, activity);
        this.mCallBack = call;
        this.mMediaBlockId = blockID;
        this.mCallBack = call;
        mDirect.setDeploy(this.mMediaBlockId, this);
    }

    public MGInterstitialAd.InterstitialCallback getListener() {
        return this.mCallBack;
    }

    public void onLoaderSuccess(Result extra) {
        mCallBack.onLoaded();
    }

    @Override
    public void onReceiveEvent(int event, Result extra) {
        // Without a callback every event is ignored. Events 103 and 104 report loaded, while 100,
        // 105 and 106 all report a load failure with the Result's code and message.
        if (mCallBack == null) {
            return;
        }
        switch (event) {
            case 104:
            case 103:
                mCallBack.onLoaded();
                break;
            case 100:
            case 106:
            case 105:
                mCallBack.onLoadFailed(extra.getCode(), extra.getMsg());
                break;
        }
    }

    @Override
    public void release() {
        mDirect.destroyDeploy(this, mOurBlockID);
    }

    public void show(String blockID) {
        mOurBlockID = blockID;
        mDirect.show(this, mOurBlockID);
    }
}
