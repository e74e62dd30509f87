/*
 * Holds the ad slot and load callback for one native-ad request and turns numeric result events
 * into calls on that callback. The constructor takes the block id from the slot and registers the
 * instance with mDirect under it, so the slot must be non-null. Event 103 asks mDirect to stand by
 * for the slot's block. Events 100, 105 and 106 all pass the result's code and message to
 * onLoadFailed. Any other event is ignored.
 */
package com.valretix.core.crew.ad.nativeADV2;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.strategy.AdRequest;
import com.valretix.openapi.MGNativeAd;

public class NativeDeploy extends Deploy<Activity> {


    private AdSlot mSlot;
    private MGNativeAd.NativeAdLoadCallback mLoaderListener;
    private AdRequest mADRequest;

    public MGNativeAd.NativeAdLoadCallback getLoaderListener() {
        return mLoaderListener;
    }

    public AdSlot getSlot() {
        return mSlot;
    }

    public NativeDeploy(int type, Activity context, AdSlot mSlot, MGNativeAd.NativeAdLoadCallback mLoaderListener) {
        super(type, context);
        this.mSlot = mSlot;
        // mMediaBlockId must be set before setDeploy below, which registers this instance under
        // it.
        this.mMediaBlockId = mSlot.getBlockId();
        this.mLoaderListener = mLoaderListener;
        mDirect.setDeploy(mMediaBlockId, this);
    }


    @Override
    public void release() {
        if (mSlot != null) {
            mDirect.destroyDeploy(this, mSlot.getBlockId());
        }

    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void onReceiveEvent(int event, Result result) {
        // Each failure case returns quietly when no load callback was given, so a missing listener
        // never causes an exception here.
        switch (event) {
            case 103:
                if (mSlot != null) {
                    mDirect.standBy(this, mSlot.getBlockId());
                }
                break;
            // Cases 100, 105 and 106 behave identically: each reports the result's code and
            // message as a load failure.
            case 100:
                if(mLoaderListener == null){
                    return;
                }
                mLoaderListener.onLoadFailed(result.getCode(), result.getMsg());
                break;
            case 105:
                if(mLoaderListener == null){
                    return;
                }
                mLoaderListener.onLoadFailed(result.getCode(), result.getMsg());
                break;
            case 106:
                if(mLoaderListener == null){
                    return;
                }
                mLoaderListener.onLoadFailed(result.getCode(), result.getMsg());
                break;
            default:
                break;
        }
    }
}
