/*
 * Tracks one splash ad request for a caller. The constructor asks mDirect to load the media block
 * and arms a 4000 ms config timeout. Loader events reach onReceiveEvent, which cancels that
 * timeout, arms a load timeout and may call tryShow; tryShow swaps in an 8000 ms show timeout
 * before asking mDirect to show. Platform callbacks come back through the inner
 * SplashAdListenerAdapter, and timeouts fire as messages on a main-looper SplashTimeoutHandler.
 * Both forward outcomes to whichever caller listener the constructor set, with shared flags
 * stopping a show after a timeout and limiting repeated failure reports on the paths that check
 * shouldCallback.
 */
package com.valretix.core.crew.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.IValretixAdsListener;
import com.valretix.ValreTixAdSDK;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixSplashAdListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;
import com.valretix.listener.SplashAdListener;

import java.lang.ref.WeakReference;

/**
 * Extends Deploy with Activity as its context type; mDirect, mContext, TAG and isActivityActivated
 * are not declared here and come from the superclass.
 */
public class SplashDeploy extends Deploy<Activity> {

    /**
     * Held weakly, so this deploy does not keep the container alive; getContainer returns null
     * once it has been collected.
     */
    private WeakReference<ViewGroup> mContainer;

    /**
     * Set only by the ValretixSplashAdListener constructor and null otherwise, which getSkipView
     * turns into a null view.
     */
    private WeakReference<View> mSkipView;

    /**
     * The caller's media block ID, used for the readiness check, show, destroy and every timeout
     * report.
     */
    private String mOurBlockID;

    /**
     * Adapter handed out by getSplashAdListener; SplashTheater calls it with platform events and
     * it relays them to the caller.
     */
    private SplashAdListener mSplashListener;

    /**
     * Main-looper handler that holds all three timeout messages; removeMessages on it cancels a
     * pending timeout.
     */
    private Handler mHandler;

    /**
     * Exactly one of listenerValretix and listenerAD is set, depending on which constructor ran,
     * so every forward null-checks both.
     */
    private ValretixSplashAdListener listenerValretix;

    private IValretixAdsListener listenerAD;

    /**
     * True from construction until the first failure goes out through the 100/106 branch or the
     * adapter's onAdsFailure; later calls on those two paths are dropped.
     */
    private volatile boolean shouldCallback = false;

    /**
     * Set when the show timeout fires; after that onAdsDismissed forwards nothing.
     */
    private volatile boolean isShowTimeOut;

    private boolean isConfigTimeOut = false;

    /**
     * Set by either the config or the load timeout; once true, onReceiveEvent queues no load
     * timeout and tryShow returns without showing.
     */
    private boolean isLoadADTimeOut = false;

    /**
     * Starts true and is cleared by the first tryShow, so a show is attempted at most once; while
     * it is true, each loader event re-arms the load timeout.
     */
    private boolean isShowWhenHasCacheOnLoad = true;

    private static final int GET_CONFIG_TIME_OUT_MSG = 1;

    private static final int GET_LOAD_AD_TIME_OUT_MSG = 2;

    private static final int SHOW_TIME_OUT = 3;

    /**
     * 4000 ms; the config and load timeouts use it directly and the show timeout uses twice it,
     * 8000 ms.
     */
    private static final int TIME_OUT_SPAN = 4 * 1000;

    /**
     * Constructor for ValretixSplashAdListener callers; only this one keeps a skip view.
     */
    public SplashDeploy(int aggregationId,
                        Activity activity,
                        ViewGroup container,
                        View skipView,
                        String mediaBlockId,
                        ValretixSplashAdListener splashAdListener) {
        super(aggregationId, activity);
        mContainer = new WeakReference<>(container);
        mSkipView = new WeakReference<>(skipView);
        this.mOurBlockID = mediaBlockId;
        this.listenerValretix = splashAdListener;
        mDirect.setShareDeploy(this);
        mSplashListener = new SplashAdListenerAdapter();
        // The handler and adapter are created before load is requested, because onReceiveEvent and
        // tryShow dereference mHandler and the theater reads the adapter once events arrive.
        mHandler = new SplashTimeoutHandler(Looper.getMainLooper());
        shouldCallback = true;
        isShowTimeOut = false;
        setConfigTimeOut(false);
        setLoadADTimeOut(false);
        // Armed before load, so a loader that never answers still ends in a SPLASH_CONFIG_TIMEOUT
        // failure after 4000 ms.
        mHandler.sendEmptyMessageDelayed(GET_CONFIG_TIME_OUT_MSG, TIME_OUT_SPAN);
        mDirect.load(mediaBlockId);
    }


    /**
     * Constructor for IValretixAdsListener callers; mSkipView stays null here.
     */
    public SplashDeploy(int aggregationId, Activity context,
                        ViewGroup container,
                        String mediaBlockId,
                        IValretixAdsListener splashAdListener) {
        super(aggregationId, context);
        mContext = new WeakReference<>(context);
        mContainer = new WeakReference<>(container);
        this.mOurBlockID = mediaBlockId;
        listenerAD = splashAdListener;
        mDirect.setShareDeploy(this);
        mSplashListener = new SplashAdListenerAdapter();
        shouldCallback = true;
        isShowTimeOut = false;
        mHandler = new SplashTimeoutHandler(Looper.getMainLooper());
        setConfigTimeOut(false);
        setLoadADTimeOut(false);
        mHandler.sendEmptyMessageDelayed(GET_CONFIG_TIME_OUT_MSG, TIME_OUT_SPAN);
        mDirect.load(mediaBlockId);
    }

    public ViewGroup getContainer() {
        return mContainer.get();
    }

    public SplashAdListener getSplashAdListener() {
        return mSplashListener;
    }

    public View getSkipView() {
        return mSkipView == null ? null : mSkipView.get();
    }

    /**
     * Maps a platform dismissal state to FinishState: 0 gives COMPLETED, 1 gives SKIPPED, and 2 or
     * any other value, such as -1 or 7, gives ERROR. SplashTheater's close event passes 0, so it
     * reports COMPLETED.
     */
    private ValreTixAdSDK.FinishState getFinishState(int state) {
        switch (state) {
            case 0:
                return ValreTixAdSDK.FinishState.COMPLETED;
            case 1:
                return ValreTixAdSDK.FinishState.SKIPPED;
            case 2:
            default:
                return ValreTixAdSDK.FinishState.ERROR;
        }
    }

    /**
     * 展示失败
     */
    public void showFailedOnDice(String ourBlockId, ValretixAdsError adsError, String message) {
        if (null != listenerValretix) {
            listenerValretix.onAdsFailure(ourBlockId, adsError, message);
        }

        if (null != listenerAD) {
            listenerAD.onAdsFailure(ourBlockId, adsError, message);
        }
    }

    /**
     * 所有平台加载失败
     */
    public void onAllPlatformLoadFailed(String ourBlockId, ValretixAdsError adsError, String message) {
        if (null != listenerValretix) {
            listenerValretix.onAdsFailure(ourBlockId, adsError, message);
        }

        if (null != listenerAD) {
            listenerAD.onAdsFailure(ourBlockId, adsError, message);
        }
    }

    /**
     * Any event from the loader counts as the config answer. It cancels the config timeout and
     * starts a 4000 ms load timeout in its place, but only before the show starts and before a
     * timeout has fired. Each such event queues another copy; removeMessages clears all of them at
     * once.
     */
    @Override
    public void onReceiveEvent(int code, Result result) {
        Log.d("SplashDemoActivity", "onReceiveEvent: remove time out");
        //移除getConfig超时信息
        mHandler.removeMessages(GET_CONFIG_TIME_OUT_MSG);
        if (isShowWhenHasCacheOnLoad && !isLoadADTimeOut()) {
            mHandler.sendEmptyMessageDelayed(GET_LOAD_AD_TIME_OUT_MSG, TIME_OUT_SPAN);
        }
        // Code 103 shows only when mDirect reports the block ready and otherwise waits for a later
        // event; 104 tries to show at once.
        switch (code) {
            case 103:
                if (!mDirect.isReady(mOurBlockID)) {
                    return;
                }
                // 已就绪时与 104 一样尝试展示
            case 104:
                tryShow();
                break;
            case 100:
            case 106:
                // Codes 100 and 106 report CONFIG_ERROR at most once, and cancel the load timeout
                // queued above so it cannot report a second failure.
                if (!shouldCallback) {
                    return;
                }
                shouldCallback = false;
                mHandler.removeMessages(GET_LOAD_AD_TIME_OUT_MSG);
                if (null != listenerValretix) {
                    // The message joins code and text with one space, so a result with code 7 and
                    // msg "x" gives "7 x".
                    listenerValretix.onAdsFailure(result.getBlockID(), ValretixAdsError.CONFIG_ERROR, result.getCode() + " " + result.getMsg());
                }

                if (null != listenerAD) {
                    listenerAD.onAdsFailure(result.getBlockID(), ValretixAdsError.CONFIG_ERROR, result.getCode() + " " + result.getMsg());
                }
                break;
            // Code 105 cancels the load timeout and reports INTERNAL_ERROR every time it arrives,
            // with no shouldCallback guard.
            case 105:
                mHandler.removeMessages(GET_LOAD_AD_TIME_OUT_MSG);
                if (null != listenerValretix) {
                    listenerValretix.onAdsFailure(result.getBlockID(), ValretixAdsError.INTERNAL_ERROR, result.getCode() + " " + result.getMsg());
                }

                if (null != listenerAD) {
                    listenerAD.onAdsFailure(result.getBlockID(), ValretixAdsError.INTERNAL_ERROR, result.getCode() + " " + result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // The same destroy call that the show and load timeouts make.
        mDirect.destroyDeploy(this, mOurBlockID);
    }

    /**
     * Runs its body at most once per deploy. The first call clears isShowWhenHasCacheOnLoad even
     * when the load timeout has already fired, so a timed-out deploy never shows later. Otherwise
     * it swaps the load timeout for an 8000 ms show timeout, which onAdsFailure or onAdsDismissed
     * cancels.
     */
    void tryShow() {
        if (isShowWhenHasCacheOnLoad) {
            isShowWhenHasCacheOnLoad = false;
        } else {
            return;
        }
        if (isLoadADTimeOut()) {
            //广告拉取超时后不会展示广告
            return;
        }
        mHandler.removeMessages(GET_LOAD_AD_TIME_OUT_MSG);
        mHandler.sendEmptyMessageDelayed(SHOW_TIME_OUT, 2 * TIME_OUT_SPAN);
        mDirect.show(this, mOurBlockID);
    }

    /**
     * The timeout flags are written by the main-looper handler and read in onReceiveEvent and
     * tryShow; synchronized accessors make each write visible to readers on any thread.
     */
    public synchronized boolean isLoadADTimeOut() {
        return isLoadADTimeOut;
    }

    public synchronized void setLoadADTimeOut(boolean loadADTimeOut) {
        isLoadADTimeOut = loadADTimeOut;
    }

    public synchronized boolean isConfigTimeOut() {
        return isConfigTimeOut;
    }

    public synchronized void setConfigTimeOut(boolean configTimeOut) {
        isConfigTimeOut = configTimeOut;
    }

    /**
     * Receives platform callbacks from SplashTheater and forwards them to the caller's listener.
     * Each callback except the empty onAdsReady drops the event while isActivityActivated reports
     * mContext as not active.
     */
    private class SplashAdListenerAdapter implements SplashAdListener {

        @Override
        public void onAdsReady(String blockId) {

        }

        @Override
        public void onAdsPresent(String blockId) {
            if(isActivityActivated(mContext) == false){
                return;
            }
            if (null != listenerAD) {
                listenerAD.onAdsPresent(blockId);
            }

            if (null != listenerValretix) {
                listenerValretix.onAdsPresent(blockId);
            }
        }

        @Override
        public void onAdsFailure(String blockId, int errorCode, String msg) {
            // The show timeout is cancelled before the guard, so it cannot fire even when a
            // failure was already reported. errorCode is dropped and every failure becomes
            // INTERNAL_ERROR with msg.
            mHandler.removeMessages(SHOW_TIME_OUT);
            if (!shouldCallback) {
                return;
            }
            // Cleared before the activity check, so a failure arriving while the activity is
            // inactive still uses up the single report.
            shouldCallback = false;
            if(isActivityActivated(mContext) == false){
                return;
            }
            if (null != listenerAD) {
                listenerAD.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
            if (null != listenerValretix) {
                listenerValretix.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }

        @Override
        public void onAdsDismissed(String blockId, int state) {
            mHandler.removeMessages(SHOW_TIME_OUT);
            // After the show timeout has fired and reported failure, a late dismissal is
            // swallowed.
            if (isShowTimeOut) {
                return;
            }
            if(isActivityActivated(mContext) == false){
                return;
            }
            if (null != listenerAD) {
                listenerAD.onAdsDismissed(blockId, getFinishState(state));
            }
            if (null != listenerValretix) {
                listenerValretix.onAdsDismissed(blockId, getFinishState(state));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the ValretixSplashAdListener caller receives ticks.
            if(isActivityActivated(mContext) == false){
                return;
            }
            if (null != listenerValretix) {
                listenerValretix.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onAdsClick(String blockId) {
            if(isActivityActivated(mContext) == false){
                return;
            }
            if (null != listenerAD) {
                listenerAD.onAdsClick(blockId);
            }
            if (null != listenerValretix) {
                listenerValretix.onAdsClick(blockId);
            }
        }

        @Override
        public void onAdSkip(long showTime) {
            if(isActivityActivated(mContext) == false){
                return;
            }
            if (null != listenerAD) {
                listenerAD.onAdsDismissed(mOurBlockID, ValreTixAdSDK.FinishState.SKIPPED);
            }
            if (null != listenerValretix) {
                listenerValretix.onAdsDismissed(mOurBlockID, ValreTixAdSDK.FinishState.SKIPPED);
            }
        }
    }

    /**
     * 超时处理
     */
    private class SplashTimeoutHandler extends Handler {
        SplashTimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper. In each case the state changes come before the activity
            // check, so they take effect even when no listener is told.
            switch (msg.what) {
                case SHOW_TIME_OUT:
                    // Set first, so a dismissal that arrives after the platform is destroyed is
                    // dropped by onAdsDismissed.
                    isShowTimeOut = true;
                    mDirect.destroyDeploy(SplashDeploy.this, mOurBlockID);
                    LogUtil.d(TAG, "handleMessage: show time out");
                    if(isActivityActivated(mContext) == false){
                        return;
                    }
                    if (null != listenerAD) {
                        listenerAD.onAdsFailure(mOurBlockID, ValretixAdsError.SPLASH_CONFIG_TIMEOUT, "show AD timeout");
                    }
                    if (null != listenerValretix) {
                        listenerValretix.onAdsFailure(mOurBlockID, ValretixAdsError.SPLASH_CONFIG_TIMEOUT, "show AD timeout");
                    }
                    break;
                case GET_CONFIG_TIME_OUT_MSG:
                    LogUtil.d(TAG, "handleMessage: load ad config time out");
                    // Setting the load flag too and removing any queued load timeout means no
                    // later loader event can start a show or queue a load timeout.
                    setConfigTimeOut(true);
                    setLoadADTimeOut(true);
                    mHandler.removeMessages(GET_LOAD_AD_TIME_OUT_MSG);
                    if(isActivityActivated(mContext) == false){
                        return;
                    }
                    if (null != listenerAD) {
                        listenerAD.onAdsFailure(mOurBlockID, ValretixAdsError.SPLASH_CONFIG_TIMEOUT, "Load config timeout.");
                    }
                    if (null != listenerValretix) {
                        listenerValretix.onAdsFailure(mOurBlockID, ValretixAdsError.SPLASH_CONFIG_TIMEOUT, "Load config timeout.");
                    }
                    break;
                case GET_LOAD_AD_TIME_OUT_MSG:
                    LogUtil.d(TAG, "handleMessage: load ad time out");
                    // Destroys the deploy and marks the load as timed out, so a loader event
                    // arriving later finds tryShow closed.
                    mDirect.destroyDeploy(SplashDeploy.this, mOurBlockID);
                    setLoadADTimeOut(true);
                    if(isActivityActivated(mContext) == false){
                        return;
                    }
                    if (null != listenerAD) {
                        listenerAD.onAdsFailure(mOurBlockID, ValretixAdsError.SPLASH_CONFIG_TIMEOUT, "load AD timeout");
                    }
                    if (null != listenerValretix) {
                        listenerValretix.onAdsFailure(mOurBlockID, ValretixAdsError.SPLASH_CONFIG_TIMEOUT, "load AD timeout");
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
