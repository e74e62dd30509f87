/*
 * Handles one express native ad request for an Activity. It keeps the slot and the load callback,
 * and registers itself through mDirect under the slot's block id when built. Numbered events from
 * onReceiveEvent become onLoadFailed calls or calls to mDirect.standBy, and release ends in
 * mDirect.destroyDeploy.
 */
package com.valretix.core.crew.ad.template;

import android.app.Activity;

import com.valretix.ads.api.AdSlot;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.openapi.MGExpressAd;

public class ExpressDeploy extends Deploy<Activity> {

    private AdSlot mSlot;
    private MGExpressAd.ExpressAdLoadCallback mCallback;

    public ExpressDeploy(int wayToBeRecruited, Activity context, AdSlot slot,
                         MGExpressAd.ExpressAdLoadCallback listener) {
        super(wayToBeRecruited, context);
        mCallback = listener;
        mSlot = slot;
        // The slot must be non-null here, since getBlockId runs before any null check. That id is
        // the key later used for setDeploy, standBy and destroyDeploy.
        mMediaBlockId = mSlot.getBlockId();
        mDirect.setDeploy(mMediaBlockId, this);
    }

    public MGExpressAd.ExpressAdLoadCallback getListener() {
        return mCallback;
    }

    public AdSlot getSlot() {
        return mSlot;
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void onReceiveEvent(int what, Result result) {
        switch (what) {
            // Events 100 and 106 both report the result's code and message through onLoadFailed.
            // Event 100 also stays silent when the slot is null.
            case 100:
                if (mSlot == null) {
                    return;
                }
                if (mCallback == null) {
                    return;
                }
                mCallback.onLoadFailed(result.getCode(), result.getMsg());
                break;
            case 106:
                if (mCallback == null) {
                    break;
                }
                mCallback.onLoadFailed(result.getCode(), result.getMsg());
                break;
            // Event 103 makes no callback here; it passes this deploy and the slot's block id to
            // mDirect.standBy.
            case 103:
                if (mSlot != null) {
                    mDirect.standBy(this, mSlot.getBlockId());
                }
                break;
            case 105:
                LogUtil.d(TAG, "onReceiveEvent: unknown show error");
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // Release reaches mDirect only when a slot is set, and uses the same block id this deploy
        // was registered under.
        if (mSlot != null) {
            mDirect.destroyDeploy(this, mSlot.getBlockId());
        }
    }

}
