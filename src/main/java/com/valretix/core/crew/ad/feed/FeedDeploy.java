/*
 * Carries one feed ad request: it keeps the caller's FeedAdParams and load callback, registers
 * itself with mDirect under the params' block id, and turns numeric events into failure callbacks
 * or a stand-by request. FeedTheater reads getParams to build adapter requests and getListener to
 * hand over loaded data.
 */
package com.valretix.core.crew.ad.feed;

import android.content.Context;

import com.valretix.ads.api.FeedAdParams;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.openapi.MGFeedAd;

public class FeedDeploy extends Deploy<Context> {

    private FeedAdParams mParams;
    private MGFeedAd.FeedADLoadCallback mCallback;

    public FeedDeploy(Context context, FeedAdParams params, MGFeedAd.FeedADLoadCallback call) {
        // 8: feed ad type
        super(8, context);
        this.mParams = params;
        // The block id is read from params, so params must be non-null; the next line registers
        // the deploy under this id.
        this.mMediaBlockId = params.getBlockId();
        this.mCallback = call;
        this.mDirect.setDeploy(this.mMediaBlockId, this);
    }

    public MGFeedAd.FeedADLoadCallback getListener() {
        return this.mCallback;
    }

    public FeedAdParams getParams() {
        return this.mParams;
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void onReceiveEvent(int event, Result extra) {
        switch (event) {
            // Events 100 and 106 both reach the caller as onLoadFailed with the Result's code and
            // message, and are skipped when no callback was given.
            case 100:
                if (mCallback == null) break;
                mCallback.onLoadFailed(extra.getCode(), extra.getMsg());
                break;
            case 103:
                // Event 103 asks mDirect to stand this deploy by for its block; no callback fires
                // here.
                mDirect.standBy(this, mMediaBlockId);
                break;
            case 105:
                LogUtil.d(TAG, "onReceiveEvent: unknow show error");
                // do nothing.
                break;
            case 106:
                if (mCallback == null) break;
                mCallback.onLoadFailed(extra.getCode(), extra.getMsg());
        }
    }

    @Override
    public void release() {
        // Unregisters under the same block id the constructor registered with.
        mDirect.destroyDeploy(this, this.mMediaBlockId);
    }
}
