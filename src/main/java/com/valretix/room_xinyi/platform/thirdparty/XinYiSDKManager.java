/*
 * Platform SDK manager for the XinYi channel, holding the hosting activity weakly. realInit posts
 * SDKInitRunnable to that activity's UI thread, where SDK initialization and the success callback
 * happen.
 */
package com.valretix.room_xinyi.platform.thirdparty;

import android.app.Activity;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_xinyi.check.XinYiChecker;

import java.lang.ref.WeakReference;

public class XinYiSDKManager extends BasePlatformSDKManager {

    /**
     * A weak reference, so the manager does not keep a finished activity alive.
     */
    WeakReference<Activity> mActivity;

    public XinYiSDKManager(Activity active) {
        mActivity = new WeakReference<>(active);
    }
    
    @Override
    protected IChecker getChecker() {
        return new XinYiChecker();
    }

    @Override
    protected void realInit(String param, InitCallback callback) {
        // If the activity has been collected, realInit only logs. The callback then gets neither
        // onSuccess nor a failure.
        if (mActivity.get() != null) {
            mActivity.get().runOnUiThread(new SDKInitRunnable(this, callback));
        } else {
            LogUtil.d("XinYiSDKManager", "realInit: activity destroy");
        }
        
    }

    @Override
    public Object getSDKController() {
        // Returns null; no controller object is exposed here.
        return null;
    }

}
