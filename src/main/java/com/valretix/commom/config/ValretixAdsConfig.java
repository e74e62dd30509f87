/*
 * Holds SDK-wide constants and mutable global settings. At class load it checks for marker files
 * in the external storage root to decide whether debug logging, a second developer tool and test
 * mode are on. The static initializer checks the two debug markers in separate try blocks, then
 * chooses test or release mode, then derives CONFIG_HOST and STAT_HOST from that mode. Because the
 * hosts are assigned only there, a later setMode call changes appMode but leaves both hosts as
 * they were. An observer list lets other code receive config-change notices, which
 * notifyConfigChange delivers on the calling thread in registration order.
 */
package com.valretix.commom.config;

import android.os.Environment;
import android.util.Log;

import com.valretix.commom.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ads配置
 */
public class ValretixAdsConfig {
    //=========================================Environmental Config==========================================================
    private static List<ConfigObserver> configObservers = new ArrayList<>();
    /**
     * 外置存储根目录下存在 mobgiaddebug.txt 时开启日志
     */
    public static boolean DEBUG_MODE=false;
    /**
     * 外置存储根目录下存在 mobgiaddev2.txt 时打开sdk内部debug工具2
     */
    public static boolean DEV_MODE_2=false;
    /**
     * 外置存储路径
     */
    public static final String SDCARD_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 广告数据的存储根路径
     */
    public static String AD_ROOT_PATH = "/.skynet/v3/valretix/";
    /**
     * 插屏资源存储路径
     */
    public static String AD_INTERSTITIAL_ROOT_PATH = AD_ROOT_PATH + "Interstitial/";
    /**
     * 闪屏资源存储路径
     */
    public static String AD_SPLASH_ROOT_PATH = AD_ROOT_PATH + "Splash/";
    /**
     * 视频文件存储根路径
     */
    public static String AD_VIDEO_ROOT_PATH = AD_ROOT_PATH + "Video/";
    /**
     * H5文件存储根路径
     */
    public static String AD_HTML_ROOT_PATH = AD_ROOT_PATH + "Html/";
    /**
     * APK文件存储根路径
     */
    public static String AD_APK_ROOT_PATH = AD_ROOT_PATH + "Apk/";
    /**
     * native资源存储路径
     */
    public static String AD_NATIVE_ROOT_PATH = AD_ROOT_PATH + "Native/";

    /**
     * 原生广告平台文件的存储路径
     */
    public static String AD_NATIVE_PLATFORM_PATH = AD_NATIVE_ROOT_PATH + "Platform/";
    /**
     * 配置默认颜色
     */
    public static final String DEFAULT_COLOR = "#F2CA0B";
    /**
     * API 参数PRIORIT
     */
    public static final String PRIORIT = "priorit";
    /**
     * 中台参数类型
     */
    public static final short CHANGE_DEV = 0;
    /**
     * 调用API类型
     */
    public static final int TYPE_ADX = 1;
    /**
     * 调用API类型
     */
    public static final int TYPE_AGGR = 2;
    /**
     * 调用API的服务名
     */
    public static final String PRODUCT_NAME = "ValreTixAdSDK";
    /**
     * SDK主版本号
     */
    public static final String SDK_VERSION ="5.7.0.0";
    /**
     * banner
     **/
    public static final String BANNER = "banner";
    /**
     * interstitial
     **/
    public static final String INTERSTITIAL = "interstitial";
    /**
     * native
     **/
    public static final String NATIVE = "native";
    /**
     * splash
     **/
    public static final String SPLASH = "splash";
    /**
     * video
     **/
    public static final String VIDEO = "video";


    // DSP 广告类型
    public static final String DSP_INTERSTITIAL = "dspinterstitial";
    /**
     * The DSP type names are strings separate from INTERSTITIAL, NATIVE and VIDEO; only these
     * three ad types have a DSP form here.
     */
    public static final String DSP_NATIVE = "dspnative";
    public static final String DSP_VIDEO = "dspvideo";

    /**
     * 当前运行模式
     */
    public static Mode appMode;
    /**
     * API发布地址
     */
    public static String CONFIG_HOST;
    /**
     * 统计API地址
     */
    public static String STAT_HOST;

    static {
        // If the storage check throws, the exception is only logged and DEBUG_MODE stays false;
        // LogUtil.setDebug is called only when the marker exists, so nothing here switches logging
        // off explicitly.
        try {
            File sdcardAdsLog = new File(Environment.getExternalStorageDirectory(), "mobgiaddebug.txt");
            if (sdcardAdsLog.exists()) {
                DEBUG_MODE=true;
                LogUtil.setDebug(true);
            }
        } catch (Exception e) {
            // IO异常请求权限...等
            Log.d("ValreTixAdSDK", "Failed to open valretix ads log.");
        }
        // Kept in its own try, so a failure in the debug-log check above does not skip this check,
        // and the reverse holds as well.
        try {
            File sdcardAdsLog = new File(Environment.getExternalStorageDirectory(), "mobgiaddev2.txt");
            if (sdcardAdsLog.exists()) {
                DEV_MODE_2=true;
            }
        } catch (Exception e) {
            Log.d("ValreTixAdSDK", "Failed to open developer tool.");
        }
        // This check is not wrapped in a try. Only test or release can be chosen here, so after
        // initialization appMode is MODE_TEST or MODE_RELEASE and the beta branches below are
        // reached only if code that runs earlier in this block changes the mode.
        if (new File(Environment.getExternalStorageDirectory(), "mobgiadtest.txt").exists()) {
            setMode(Mode.MODE_TEST);
        } else {
            setMode(Mode.MODE_RELEASE);
        }

        String configHost;
        // Reads appMode once, during class initialization. Only release selects the production
        // config host; beta, test and any other value share the test host.
        if (appMode == Mode.MODE_RELEASE) {
            configHost = "https://api.adsdk.example/";
        } else if (appMode == Mode.MODE_BETA) {
            configHost = "https://test-api.adsdk.example/";
        } else if (appMode == Mode.MODE_TEST) {
            configHost = "https://test-api.adsdk.example/";
        } else {
            configHost = "https://test-api.adsdk.example/";
        }

        CONFIG_HOST = configHost;

        // Follows the same mode chain as the config host, so only MODE_RELEASE selects the
        // production stat host and the test marker file switches both hosts together.
        String shunliuHost;
        if (appMode == Mode.MODE_RELEASE) {
            shunliuHost = "https://stat.adsdk.example/";
        } else if (appMode == Mode.MODE_BETA) {
            shunliuHost = "https://test-stat.adsdk.example/";
        } else if (appMode == Mode.MODE_TEST) {
            shunliuHost = "https://test-stat.adsdk.example/";
        } else {
            shunliuHost = "https://test-api.adsdk.example/";
        }
        STAT_HOST = shunliuHost;
    }

    /**
     * Callback for config changes; configType is a short code such as CHANGE_DEV (0), and its
     * meaning is left to the sender and receiver.
     */
    public interface ConfigObserver {
        void receiveConfigChanged(short configType);
    }

    public static void notifyConfigChange(short configType) {
        // Iterates the live ArrayList, so an observer that registers or removes an observer during
        // its callback can cause a ConcurrentModificationException. An exception thrown by one
        // observer stops delivery to the observers after it.
        for (ConfigObserver observer : configObservers) {
            observer.receiveConfigChanged(configType);
        }
    }

    public static void registerObserver(ConfigObserver observer) {
        // Duplicates are not filtered, so an observer registered twice is called twice for each
        // notification.
        configObservers.add(observer);
    }

    public static void removeObserver(ConfigObserver observer) {
        // Removes only the first entry equal to the argument; if the observer is absent, the list
        // is left unchanged.
        configObservers.remove(observer);
    }

    /**
     * 设置运行模式
     */
    public static void setMode(Mode mode) {
        // Only updates appMode; CONFIG_HOST and STAT_HOST were fixed in the static initializer and
        // do not follow this change.
        appMode = mode;
    }

    /**
     * MODE_BETA is never chosen by the initializer; it can only be set through setMode, after the
     * hosts have already been fixed.
     */
    public enum Mode {
        MODE_RELEASE,

        MODE_BETA,

        MODE_TEST
    }

    //===================================================================================================

    public static final String TAG = "ValretixAds_";


    /**
     * 包名md5
     */
    public static final String BRANDMD5 = "128A91D56276A09F9D8F26191DF92639";

    /* 所需修改的参数列表*/
    /**
     * 默认联网方式 可以获得配置 默认 联网获取
     */
    public static final int DEFAULT_SUPPORT_NETWORK = 1;

    /**
     * 是否验证权限  true验证
     */
    public static final boolean VERIFY_PERMISSION = false;


    /**
     * 调用API的失败重试机制的重试次数
     */
    public static final int RETRY_LIMIT = 3;

    /**
     * 调用API的聚合接口
     */
    public static final String AGGR_API = "adx/v2/intergration";
    /**
     * 调用API的DSP
     */
    public static final String DSP_API = "adx/v2/dsp";

    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    public static final String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    /**
     * 本地配置中的键名
     */
    public class KEY {
        /**
         * 3rd party info
         */
        public static final String KEY_3RD_PARTY_INFO = "splash_3rdParthInfo";
        /**
         * block list
         */
        public static final String KEY_3RD_BLOCK_LIST = "splash_3rdBlockList";
        /**
         * Keys under which local configuration is stored: one update timestamp plus one
         * global-config entry for each of the five ad types.
         */
        public static final String KEY_LAST_UPDATE_TIMESTAMP = "lastUpdateTimestamp";
        public static final String SPLASH_GLOBAL_CONFIG = "splash_global_config";
        public static final String INTERSTITIAL_GLOBAL_CONFIG = "interstitial_global_config";
        public static final String BANNER_GLOBAL_CONFIG = "banner_global_config";
        public static final String VIDEO_GLOBAL_CONFIG = "video_global_config";
        public static final String NATIVE_GLOBAL_CONFIG = "native_global_config";
    }

    /**
     * 状态码
     */
    public static final int STATUS_CODE_INIT = 0;
    /**
     * Status codes run 0 to 4 in lifecycle order, starting at STATUS_CODE_INIT = 0 and ending at
     * STATUS_CODE_FAILED = 4.
     */
    public static final int STATUS_CODE_LOADING = 1;
    public static final int STATUS_CODE_READY = 2;
    public static final int STATUS_CODE_FINISHED = 3;
    public static final int STATUS_CODE_FAILED= 4;


    /**
     * Public mutable flags that any class can change; only their starting values are set here,
     * with adviewStatus starting true and the other three starting false.
     */
    public static boolean mintegralStatus = false;
    public static boolean adviewStatus = true;
    public static boolean isBaiduInit = false;
    public static boolean lenovoStatus = false;
    /**
     * LAST_EVENT_TIME 上次事件发生的时间戳
     */
    public static final String LAST_EVENT_TIME = "last_event_time";
    /**
     * LAST_SESSION_ID 应用启动时间 也就是一个启动
     */
    public static final String LAST_SESSION_ID = "last_session_id";
    /**
     * 获取配置信息描述的生命周期
     */
    public static final long CONFIG_LIFECYCLE = 1000 * 60 * 30;
    /**
     * 唯一用户Id的生命周期
     */
    public static final long LIFTCYCLE = (1000 * 60 * 60) * 24 * 7;
}
