/*
 * Base for ad objects tied to one ad type. The constructor looks up the shared Director for that
 * type, holds the context weakly and builds a log tag from the subclass name. isReady and load
 * forward to that Director with mMediaBlockId, which this class never assigns, so subclasses must
 * supply it before those calls.
 */
package com.valretix.core.crew;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * 实体类，由Crew管理
 */

public abstract class Deploy<MContext extends Context> implements IDeploy {

    /**
     * Event codes passed to onReceiveEvent; Director dispatches 100 on config failure and 103 when
     * a cached resource is ready.
     */
    public static final int EVENT_INVALID_MEDIA_BLOCK_ID = 106;
    public static final int EVENT_LOAD_CONFIG_FAILED = 100;
    public static final int EVENT_LOAD_CONFIG_FORM_CACHE_AND_HAS_RESOURCE = 103;
    public static final int EVENT_LOAD_CONFIG_FROM_CACHE = 102;
    public static final int EVENT_LOAD_CONFIG_SUCCESS = 101;
    public static final int EVENT_LOAD_PLATFORM_SUCCESS = 104;
    public static final int EVENT_UNKNOWN_SHOW_ERROR = 105;

    /**
     * A weak reference, so the deploy does not keep its context alive; getContext returns null
     * once the context is collected.
     */
    protected WeakReference<MContext> mContext;
    protected String mMediaBlockId;
    protected IDirect mDirect;
    protected String TAG = "";

    protected Deploy(int adType, MContext context) {
        // Director.get throws IllegalArgumentException for an ad type it cannot handle, so
        // construction fails for such types.
        mDirect = Director.get(adType);
        String className = getClass().getSimpleName();
        TAG = "ValretixAds_" + className;
        mContext = new WeakReference<>(context);
    }

    @Override
    public MContext getContext() {
        return mContext.get();
    }

    protected boolean isActivityActivated(WeakReference<Activity> activity) {
        // False for a null or cleared reference, for a finishing activity, or below API 17; the
        // SDK check comes before isDestroyed so that method is never called on versions that lack
        // it.
        if (activity == null
                || activity.get() == null
                || activity.get().isFinishing()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || activity.get().isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * 是否准备好了
     * 
     * @return
     */
    @Override
    public boolean isReady() {
        return mDirect.isReady(mMediaBlockId);
    }

    @Override
    public void load() {
        mDirect.load(mMediaBlockId);
    }

}
