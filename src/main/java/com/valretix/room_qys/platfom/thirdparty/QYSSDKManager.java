/*
 * Connects the QYS ad library to the shared platform SDK manager. It keeps a weak handle to the
 * host Activity and supplies a QYSChecker. realInit starts AdSdk with that Activity's Application
 * and the inherited mAppKey, then reports the result through the callback.
 */
package com.valretix.room_qys.platfom.thirdparty;

import android.app.Activity;

import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room_qys.check.QYSChecker;
import com.calsator.libs.AdSdk;

import java.lang.ref.WeakReference;

public class QYSSDKManager extends BasePlatformSDKManager {
    /**
     * A weak reference, so holding this manager does not stop a destroyed Activity from being
     * collected.
     */
    private WeakReference<Activity> mActivity;

    public QYSSDKManager(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected IChecker getChecker() {
        return new QYSChecker();
    }

    @Override
    public Object getSDKController() {
        return null;
    }

    @Override
    protected void realInit(String appId, InitCallback callback) {
        // If the Activity has already been collected, error 4800 goes to the callback and
        // AdSdk.init is never called.
        if (mActivity.get() == null) {
            callback.onError(4800, "Activity is null of destroy");
            return;
        }
        AdSdk.init(mActivity.get().getApplication(), mAppKey);
        callback.onSuccess();
    }
}
