/*
 * Registers the Baidu app sid with the SDK on each construction and turns on four SDK permission
 * settings by reflection; getAdxVer reads and caches the SDK version string used in report
 * parameters.
 */
package com.mob.ad.plugins.thirteen.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.AdView;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.PublicMethodKeeper;
import com.mob.tools.utils.ReflectHelper;

public class BaiduSdkInit implements PublicMethodKeeper {
    private static String appSid;
    private static String adxVersion;

    public BaiduSdkInit(Context context, String appsid) {
        // appSid is static and shared by all instances; after this step it always equals appsid,
        // since it is replaced whenever it is empty or different.
        if (TextUtils.isEmpty(appSid) || !appSid.equals(appsid)) {
            appSid = appsid;
        }
        AdView.setAppSid(context, appSid);
        try {
            // The settings class is loaded by name, and any failure, such as a missing class or
            // method, is swallowed so construction still completes.
            String clname = ReflectHelper.importClass("com.baidu.mobads.MobadsPermissionSettings");
            ReflectHelper.invokeStaticMethod(clname, "setPermissionReadDeviceID", true);
            ReflectHelper.invokeStaticMethod(clname, "setPermissionLocation", true);
            ReflectHelper.invokeStaticMethod(clname, "setPermissionStorage", true);
            ReflectHelper.invokeStaticMethod(clname, "setPermissionAppList", true);
        } catch (Throwable t) {
        }
    }

    public static String getAdxVer() {
        // The version is looked up only while the cache is empty; a failed lookup leaves it null,
        // so the next call tries again.
        if (TextUtils.isEmpty(adxVersion)) {
            try {
                String clname = ReflectHelper.importClass("com.baidu.mobads.AdView");
                adxVersion = (String) ReflectHelper.getStaticField(clname, "P_VERSION");
                MobAdLogger.d("bdsdkver:" + adxVersion);
            } catch (Throwable e) {
                MobAdLogger.d("bdsdkver");
            }
        }
        return adxVersion;
    }
}
