/*
 * Static wrapper over the Umeng analytics SDK. preInit and init configure it with the app key from
 * manifest metadata and the channel read by Walle, and the other methods forward page and event
 * calls to MobclickAgent. preInit, init and initCrashSdk catch any Exception and only print it, so
 * a setup failure does not reach the caller.
 */
package app.device;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelrodex.base.BaseApplication;

import app.ui.AppMetaUtils;

public class Analytics {
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Uses BaseApplication.appContext rather than a passed context, so it can be called with no
     * arguments.
     */
    public static void preInit() {
        try {
            String key = AppMetaUtils.getMetaData("UMENG_KEY");
            UMConfigure.preInit(BaseApplication.appContext,
                    key, WalleChannelReader.getChannel(BaseApplication.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }

    public static void onEvent(Context context, String key, String value) {
        MobclickAgent.onEvent(context, key, value);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void init(Context context) {
        try {
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(context,
                    AppMetaUtils.getMetaData("UMENG_KEY"), WalleChannelReader.getChannel(context),
                    UMConfigure.DEVICE_TYPE_PHONE, null);
            // Page collection is switched to manual mode, so page views are not tracked
            // automatically per activity.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initCrashSdk() {
        try {
            com.uc.crashsdk.e.r();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackFragmentHide(Fragment fragment) {
    }

    public static void trackFragmentShow(Fragment fragment) {
    }
}
