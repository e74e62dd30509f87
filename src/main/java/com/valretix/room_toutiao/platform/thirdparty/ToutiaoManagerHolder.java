/*
 * Initialises the ad SDK at most once and hands out its TTAdManager. Both getInstance overloads
 * run the same guarded doInit, which builds a TTAdConfig from the app id, the app name from
 * PackageUtil and the download policy in ClientProperties. It then sets the static sInit flag, so
 * later calls go straight to TTAdSdk.getAdManager(). isSDKIncluded reports whether the SDK ad
 * classes and a GIF view class are on the classpath, and isSDKReady combines the init flag with a
 * non-null manager.
 */
package com.valretix.room_toutiao.platform.thirdparty;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.ReflectHelper;

public class ToutiaoManagerHolder {
    private String appName;
    /**
     * Becomes true after the first doInit completes and is never reset.
     */
    private static boolean sInit;
    private static final String CLASS_NAME_TTNativeExpressAD = "com.bytedance.sdk.openadsdk.TTNativeExpressAd" ;
    private static final String CLASS_NAME_TTInteraction_AD = "com.bytedance.sdk.openadsdk.TTInteractionAd";
    private static final String CLASS_NAME_TTRewardVideoAd_AD = "com.bytedance.sdk.openadsdk.TTRewardVideoAd";
    private static final String CLASS_NAME_TTFeedAd_AD = "com.bytedance.sdk.openadsdk.TTFeedAd";
    private static final String CLASS_NAME_TTSplashAd_AD = "com.bytedance.sdk.openadsdk.TTSplashAd";
    private static final String CLASS_NAME_TTNativeAd_AD = "com.bytedance.sdk.openadsdk.TTNativeAd";
    private  static final String CLASS_NAME_GIF = "pl.droidsonroids.gif.GifTextureView";

    /**
     * Evaluated once when the class loads: true only if all seven class names resolve, so a build
     * missing any of them reports the SDK as absent.
     */
    private volatile static boolean sdkIncluded =  ReflectHelper.classExists(CLASS_NAME_TTRewardVideoAd_AD) && ReflectHelper.classExists(CLASS_NAME_TTSplashAd_AD)
            && ReflectHelper.classExists(CLASS_NAME_TTFeedAd_AD) && ReflectHelper.classExists(CLASS_NAME_TTNativeAd_AD) && ReflectHelper.classExists(CLASS_NAME_TTNativeExpressAD)
            && ReflectHelper.classExists(CLASS_NAME_TTInteraction_AD) && ReflectHelper.classExists(CLASS_NAME_GIF);

    private static int needRequestPermissions = 2;

    private static void doInit(Context context, String appId) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .appName(PackageUtil.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .supportMultiProcess(false);
        // Only policies 0, 2 and -1 set a network list; any other value leaves the builder's
        // default in place.
        int directDownloadPolicy = ClientProperties.mDownloadConfirmPolicy;
        // network types allowed to download directly depend on the download confirm policy
        if (directDownloadPolicy == 0) {
            int[] networkForDirectDownload = {4};
            builder.directDownloadNetworkType(networkForDirectDownload);
        } else if (directDownloadPolicy == 2) {
            int[] networkForDirectDownload = {1, 2, 3, 5, 4};
            builder.directDownloadNetworkType(networkForDirectDownload);
        } else if (directDownloadPolicy == -1) {
            int[] networkForDirectDownload = {4};
            builder.directDownloadNetworkType(networkForDirectDownload);
        }

        TTAdSdk.init(context.getApplicationContext(), builder.build());
    }

    public static boolean isSDKIncluded() {
        return sdkIncluded;
    }

    /**
     * The first call initialises with appId; later calls ignore appId and context and just return
     * the SDK's current manager.
     */
    public static synchronized TTAdManager getInstance(String appId, Context context) {
        if (!sInit) {
            synchronized (ToutiaoManagerHolder.class) {
                if (!sInit) {
                    doInit(context, appId);
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * False before any getInstance call, and also false if the SDK returns no manager after init.
     */
    public static boolean isSDKReady() {
        return sInit && TTAdSdk.getAdManager() != null;
    }

    /**
     * Behaves like the two-argument overload; appName is not passed on, because doInit reads the
     * name from PackageUtil.
     */
    public static synchronized TTAdManager getInstance(String appId, String appName, Context context) {
        if (!sInit) {
            synchronized (ToutiaoManagerHolder.class) {
                if (!sInit) {
                    doInit(context, appId);
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }

    @Deprecated
    public static void requestPermissionIfNecessary(final Context context, final TTAdManager ttAdManager) {
    }
}
