/*
 * Base for per-platform SDK wrappers that guards initialization with a status of idle, ready or
 * failure. Each constructor registers the new object with SDKCenter, which hands back the first
 * instance of the same class. init on any later instance is forwarded to that first one, so state
 * lives in one object per class. init checks status, then under a lock verifies required classes
 * and the app key before handing off to realInit with a PlatformInitCallback that records the
 * outcome.
 */
package com.valretix.core.tsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;

import java.util.Collection;

public abstract class BasePlatformSDKManager<T> implements IPlatformSDKManager<T> {
    public static final String IDLE = "idle";
    public static final String READY = "ready";
    public static final String FAILURE = "failure";
    protected static Handler mMainHandler;
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own name.
     */
    final String TAG = "ValretixAds_" + getClass().getSimpleName();
    private static final Object handleLock = new Object();
    public Context mContext;
    protected String status = IDLE;
    protected String mAppKey = "";
    public String mAppSecret = "";
    boolean shouldCheckAppKey = true;//如果为false,则不检查appKey为空的情况
    /**
     * The registered manager for this class: this object if it registered first, otherwise the
     * earlier instance.
     */
    protected IPlatformSDKManager that;

    protected int initFailedCode = -1;
    protected String initFailedMsg = "";

    public BasePlatformSDKManager() {
        this(true);
    }

    public BasePlatformSDKManager(boolean shouldCheckAppKey) {
        this.shouldCheckAppKey = shouldCheckAppKey;
        that = SDKCenter.getInstance().register(this);
        // One main-thread Handler is shared by all subclasses, created once under handleLock.
        if (mMainHandler == null) {
            synchronized (handleLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }

        }
    }

    /**
     * Loads each named class; any Exception from Class.forName makes the check fail. A null
     * collection passes, and so does an empty one because the loop does nothing.
     */
    protected boolean checkClass(Collection<String> classNames) {
        if(classNames == null){//classname为空,表示不需要在初始化的时候检查
            return true;
        }
        try {

            for (String className : classNames) {
                Class.forName(className);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected abstract IChecker getChecker();

    @Override
    public void init(Context context, String appKey, String appSecret, InitCallback callback) {
        // Forwarding keeps status and keys in the one registered instance; a duplicate wrapper
        // never initializes itself.
        if (that != this) {
            that.init(context, appKey, appSecret, callback);
            return;
        }
        mAppKey = appKey;
        mAppSecret = appSecret;

        // Fast path outside the lock; status is read again inside the lock to catch a result
        // recorded while this thread waited.
        if (TextUtils.equals(status, FAILURE)) {
            Log.d("tag_valretix", "init failed: code=6004 , message=platform sdk already init failed");
            LogUtil.d(TAG, "init failed, the sdk already init and is failure");
            callback.onError(6004, "platform sdk already init failed");
            return;
        }

        if (TextUtils.equals(status, READY)) {
            callback.onSuccess();
            return;
        }

        synchronized (this) {
            if (TextUtils.equals(status, FAILURE)) {
                Log.d("tag_valretix", "init failed: code=" + this.initFailedCode + " , message=" + this.initFailedMsg);
                LogUtil.d(TAG, "init failed 2, the sdk already init and is failure");
                callback.onError(initFailedCode, initFailedMsg);
                return;
            }

            IChecker checker = getChecker();
            // A missing class reports 6002 but leaves status unchanged, so a later init checks the
            // classes again. The empty-key branch below sets FAILURE, so every later init fails at
            // once.
            if (!checkClass(checker.getClassName())) {
                LogUtil.d(TAG, "init failed by miss class for third party platform to use");
                initFailedCode = 6002;
                initFailedMsg = "missing class for ad to use, please call ValreTixAdSDK.check() to check";
                Log.d("tag_valretix", "init failed: code=" + this.initFailedCode + " , message=" + this.initFailedMsg);
                callback.onError(6002,"missing class for ad to use, please call ValreTixAdSDK.check() to check");
                return;
            }
            // With shouldCheckAppKey false, an empty key goes on to realInit.
            if (TextUtils.isEmpty(appKey) && shouldCheckAppKey) {
                LogUtil.d(TAG, "init failed cause by appKey is null");
                status = FAILURE;
                initFailedCode = 4016;
                initFailedMsg = "platform appKey is null";
                Log.d("tag_valretix", "init failed: code=" + this.initFailedCode + " , message=" + this.initFailedMsg);
                callback.onError(4016,"platform appKey is null");
                return;
            }

            if(TextUtils.equals(status, READY)){
                callback.onSuccess();
                return;
            }
            // 抛弃activity的context
            mContext = context.getApplicationContext();
            LogUtil.d(TAG, "init: appKey=" + mAppKey);
            // realInit runs while this lock is held. Its outcome reaches status only through
            // PlatformInitCallback, so a platform that reports back synchronously has READY or
            // FAILURE set before init returns.
            realInit(appKey, new PlatformInitCallback(this, callback));
        }
    }

    protected abstract void realInit(String appKey, InitCallback PlatformInitCallback);


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
    }
}
