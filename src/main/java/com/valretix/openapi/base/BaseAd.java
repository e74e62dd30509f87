/*
 * Base for the public ad objects. It holds a weak reference to the activity, the media block id
 * and the caller's callback. The constructor caches the subclass's ad type once. The report
 * helpers use that type to send a string event code for the block to the matching ReportHelper
 * method.
 */
package com.valretix.openapi.base;

import android.app.Activity;

import com.valretix.adutil.network.ReportHelper;

import java.lang.ref.WeakReference;

public abstract class  BaseAd<Callback> implements MGNormalAd {

    protected boolean alreadyCallLoad;
    protected WeakReference<Activity> mActivity;
    public String     mMediaBlockId = "";
    public Callback mCallback;
    protected int adType;

    protected BaseAd(Activity activity,
                     String mediaBlockId,
                     Callback listener) {
        mActivity = new WeakReference<>(activity);
        mMediaBlockId = mediaBlockId;
        mCallback = listener;
        // getAdType runs inside this constructor, before subclass field initializers, so
        // implementations must not rely on subclass instance fields.
        adType = getAdType();
    }

    private void report(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setBlockId(mMediaBlockId)
                .setEventType(eventType);
        // For example, adType 7 with reportMediaShow sends event "64" through reportBanner. A type
        // with no case here, such as 5, sends nothing.
        switch (adType) {
            case 7:
                ReportHelper.getInstance().reportBanner(builder);
                break;

            case 1:
                ReportHelper.getInstance().reportVideo(builder);
                break;

            case 2:
                ReportHelper.getInstance().reportInterstitial(builder);
                break;

            case 4:
                ReportHelper.getInstance().reportSplash(builder);
                break;

            case 11:
                ReportHelper.getInstance().reportExpressNative(builder);
                break;

            case 10:
                ReportHelper.getInstance().reportFixedNative(builder);
                break;

            case 8:
                ReportHelper.getInstance().reportFeedAd(builder);
                break;

        }

    }

    @Override
    public String getBlockId() {
        return mMediaBlockId;
    }

    public void reportMediaCache() {
        report("63");
    }

    protected abstract int getAdType();

    protected void reportMediaRequest() {
        report("62");
    }

    protected void reportMediaShow(){
        report("64");
    }
}
