/*
 * Base for third-party platform adapters. init() stores keys and block ids, then derives display
 * names and the show-limit key. initThirdPartySDK() lazily creates the SDK manager and initializes
 * it. The check methods gate initialization and preloading. Every event helper builds an AdEvent
 * with this platform as its source and pushes it to the shared AdBus. Preload failures are delayed
 * onto the main thread. The context is held weakly and the lifecycle hooks are empty for
 * subclasses to override.
 */
package com.valretix.platform.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.core.lifecycle.ActivityLifeCycleListener;
import com.valretix.core.lifecycle.LifecycleManager;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

import java.lang.ref.WeakReference;

/**
 * @brief： base of a third-party ad platform: SDK init, loading, showing and activity lifecycle watching.
 */
public abstract class BasicPlatform<MContext extends Context> extends ReportPlatform implements ActivityLifeCycleListener {
    /**
     * getClass() returns the runtime subclass, so each concrete platform logs under its own tag.
     */
    private String TAG = "ValretixAds_" + this.getClass().getSimpleName();
    //*****************mediation info*********************//
    public String mAppKey = "";
    protected String mAppSecret = "";
    public String mMediaBlockId = "";
    public String mThirdPartyBlockId = "";
    protected int mLevel;
    protected String mName = "";
    protected String mPureName = "";
    protected String mLevelName = "";
    protected String mVersion = "";
    protected String verion = "";
    protected boolean isPriority;
    /**
     * is share platform and block
     */
    protected boolean isShare;
    public String mUniqueKey = "";
    /**
     * load status
     */
    public int mStatusCode = 0;
    public boolean isCallShow = false;
    /**
     * Stays 0 until resetRequestTime is first called.
     */
    protected long mRequestTime;

    /**
     * created lazily when the third party SDK is initialized
     */
    protected volatile IPlatformSDKManager mSDKManager = null;
    /**
     * activity, others context such as application,service is not suit for this base repo
     */
    private WeakReference<MContext> mContext;

    /**
     * send when some event happen,all events will resolve now.
     */
    final void realCallEvent(AdEvent event) {
        // Every event helper in this class, and PreloadFailedTask, ends here, so the bus is the
        // single exit for events.
        AdBus.getInstance().onEvent(event);
    }

    /**
     * call this method,the events should be received and handle .
     * if it  is disposed,make sure some events which can not be ignored should be considered.
     *
     * @param adEventCode the event code, one of the constants defined in ReportPlatform.
     */
    public void callAdEvent(int adEventCode) {
        realCallEvent(AdEvent.obtain(this, adEventCode));
    }

    public void callAdEvent(int eventCode, int code, String msg) {
        realCallEvent(AdEvent.obtain(this, eventCode).setCode(code).setMsg(msg));
    }

    public void callAdEvent(int eventCode, Object params) {
        AdEvent adEvent = AdEvent.obtain(this, eventCode);
        adEvent.setParams(params);
        realCallEvent(adEvent);
    }


    /**
     * send events to platform.
     */
    public void callEventToPlatform(int event, int code, String msg, Object params) {
        realCallEvent(AdEvent.obtain(this, event).setCode(code).setMsg(msg).setParams(params));
    }

    /**
     * host send messages to platform in this way.
     */
    public void callEventToPlatform(int event, Object params) {
        realCallEvent(AdEvent.obtain(this, event).setParams(params));
    }

    public void callLoadFailedEvent(int code, String msg) {
        realCallEvent(AdEvent.obtain(this, AD_LOAD_FAILED).setCode(code).setMsg(msg));
    }


    /**
     * posts AD_PRELOAD_FAILED to the main thread after 100 ms
     */
    public void callPreloadFailedEvent(int code, String msg) {
        // Because the task is posted, a caller such as checkBeforePreload returns false before the
        // failure event reaches the bus.
        MainThreadScheduler.post(new PreloadFailedTask(this, code, msg), 100);
    }

    public void callShowFailedEvent(int code, String msg) {
        // Public shortcut that sends the show failure with null params.
        callShowFailedEvent(code, msg, null);
    }

    protected void callShowFailedEvent(int code, String msg,Object params){
        realCallEvent(AdEvent.obtain(this, AD_SHOW_FAILED).setCode(code).setMsg(msg).setParams(params));
    }

    @Override
    public void destroy() {

    }

    /**
     * try to fetch content from the weak reference
     */
    public MContext getContext() {
        // mContext is null until setContext has been called. Unlike isContextValid, this does not
        // check for that, so call setContext first.
        return mContext.get();
    }

    public String getLevelName() {
        return mLevelName;
    }

    @Override
    public String getMediaBlockId() {
        return mMediaBlockId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String getPlatformTypeName() {
        // Types without a case, such as 10, give an empty string.
        switch (getPlatformType()) {
            case 7:
                return "banner";
            case 2:
                return "interstitial";
            case 1:
                return "video";
            case 5:
                return "native";
            case 4:
                return "splash";
            case 11:
                return "express";
            case 8:
                return "feed";

        }
        return "";
    }

    public String getPureName() {
        return mPureName;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    @Override
    public String getThirdPartyBlockId() {
        return mThirdPartyBlockId;
    }

    @Override
    public int getThirdPartyLevel() {
        return mLevel;
    }

    @Override
    public String getUniqueId() {
        return mUniqueKey;
    }

    /**
     * sets up the platform's keys, block ids, level and unique key
     */
    public void init(String thirdPartyAppId, String thirdPartyAppSecret, String mediaBlockId,
                     String thirdPartyBlockId, int thirdPartyLevel, boolean isPriority, boolean isShare) {
        mAppKey = thirdPartyAppId;
        mAppSecret = thirdPartyAppSecret;
        mMediaBlockId = mediaBlockId;
        mThirdPartyBlockId = thirdPartyBlockId;
        // The subclass supplies the name and version here, so the name getters return "" until
        // init has run.
        mName = getThirdPartyName();
        // The pure name is the text before the first underscore. For example, "abc_v2" gives
        // "abc", and a name without "_" is kept whole.
        mPureName = mName.split("_")[0];
        mLevel = thirdPartyLevel;
        // For example, name "abc" with level 2 gives "abc2", while level 0 or below gives "abc".
        mLevelName = thirdPartyLevel > 0 ? mName + thirdPartyLevel : mName;
        mVersion = getPlatformVersion();
        this.isPriority = isPriority;
        this.isShare = isShare;
        // A shared platform leaves the media block id out of the key. Every media block using the
        // same third-party block, priority and level name then gets the same key.
        mUniqueKey = !isShare ? ShowLimitHelper.getKey(isPriority, mLevelName, mMediaBlockId, mThirdPartyBlockId) :
            ShowLimitHelper.getKey(isPriority, mLevelName, mThirdPartyBlockId);
    }

    /**
     * init platform SDK
     */
    @Override
    public void initThirdPartySDK(InitCallback callback) {
        // The manager is created on the first call and reused on later calls.
        if (mSDKManager == null) {
            mSDKManager = getPlatformSDKManager();
        }
        // Initialization always uses the application context, not the weakly held activity.
        mSDKManager.init(ClientProperties.sApplicationContext, mAppKey, mAppSecret, callback);
    }

    @Override
    public void afterActivityResumed(Activity activity) {

    }

    @Override
    public void afterActivityPaused(Activity activity) {

    }

    @Override
    public void afterActivityStopped(Activity activity) {

    }

    @Override
    public void afterActivityStart(Activity activity) {

    }

    @Override
    public void afterActivityDestroyed(Activity activity) {

    }

    @Override
    public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void whenActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    @Override
    public boolean checkBeforeInit() {
        // A null or empty app key fails the check.
        if (TextUtils.isEmpty(mAppKey)) {
            LogUtil.d(TAG, "checkBeforeInit: app key is null");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkBeforePreload() {
        // The context is checked first. With both a missing context and an empty block id, only
        // code 4004 is sent.
        if (!isContextValid()) {
            Log.d(TAG, "checkBeforePreload: Activity is null of destroy");
            callPreloadFailedEvent(4004, "Activity is null of destroy");
            return false;
        }
        if (TextUtils.isEmpty(mThirdPartyBlockId)) {
            Log.d(TAG, "checkBeforePreload: ad block id is invalid, recheck it or contact to us and tell you media block id");
            callPreloadFailedEvent(4017, "platform block id is null");
            return false;
        }
        return true;
    }

    /**
     * use AdEvent repo,the type is defined in Api. but maybe is proxy from platform's own SDK 's events
     */
    public void report(int eventCode) {
        // This bypasses the bus and hands the event directly to ReportStation.
        AdEvent event = AdEvent.obtain(this, eventCode);
        ReportStation.getInstance().report(event);
    }

    public void resetRequestTime() {
        mRequestTime = System.currentTimeMillis();
    }

    public void setCallShow(boolean callShow) {
        isCallShow = callShow;
    }

    public void setContext(MContext context) {
        if (mContext != null) {
            // The old reference is cleared before it is replaced, so it no longer points at the
            // previous context.
            mContext.clear();
        }
        mContext = new WeakReference<>(context);
    }

    public void setCurMediaBlockId(String mediaBlockId) {
        mMediaBlockId = mediaBlockId;
    }

    protected boolean isContextValid() {
        // True only after setContext has been called and while that object has not been
        // garbage-collected.
        return mContext != null && mContext.get() != null;
    }


    protected void unWatchActivity(Activity activity) {
        // Must receive the same activity passed to watchActivity to undo that registration.
        LifecycleManager.getInstance().unRegister(this, activity);
    }

    protected void watchActivity(Activity activity) {
        // Registers this platform with LifecycleManager as a listener for the given activity.
        LifecycleManager.getInstance().register(this, activity);
    }

}
