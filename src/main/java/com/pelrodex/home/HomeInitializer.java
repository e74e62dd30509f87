/*
 * Runs app-wide startup for each process. onProcessStart reads the process name from /proc and
 * sets up analytics pre-init and crash handling only in the process named after the package. It
 * then runs init only if the privacy flag in SharedPreferences is already true. init resolves
 * AppConstants paths, fills UserSession, starts the SDKs, registers activity tracking and router
 * components, and loads payment and ad config before creating notification channels.
 * setPrivacyAllowed only stores the flag.
 */
package com.pelrodex.home;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.crash.CrashHandler;
import app.device.Analytics;
import app.device.DeviceIdManager;
import app.device.UcmConfig;

import com.evvenix.parser.ScriptUpdater;
import com.evvenix.share.ShareInitHelper;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.StoragePathUtil;
import com.pelrodex.home.vip.payment.PayManager;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.view.smartrefresh.MyLoadFooter;
import com.pelrodex.view.smartrefresh.MyRefreshHeader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class HomeInitializer {
    private static HomeInitializer instance;
    //进程名
    private String processName;


    /**
     * Reads the first line of /proc/<pid>/cmdline, where the name is followed by NUL bytes; trim
     * strips those as chars up to U+0020. Any failure, including a null readLine, yields null.
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs API 26; the only caller checks SDK_INT >= O before calling it.
     */
    @TargetApi(26)
    private void createNotificationChannel(Context context, String CHANNEL_ID, String CHANNEL_NAME, int importance) {
        //只有NotificationChannel才有setShowBadge
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        channel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }


    public static HomeInitializer getInstance() {
        if (instance == null) {
            instance = new HomeInitializer();
        }
        return instance;
    }

    private Application getApplication() {
        return BaseApplication.application;
    }

    /**
     * 初始化应用配置
     */
    private void initAppConfig() {
        // Each assignment below prefixes the field's current value in place, so this must run once
        // per process: with rootDir "R" and imageDir "/img", one run gives "R/img" and a second
        // gives "RR/img".
        AppConstants.externalRootDir = StoragePathUtil.getExternalRootDir(BaseApplication.application, AppConstants.appTagSecondary);
        AppConstants.imageSubDir = AppConstants.externalRootDir + AppConstants.imageSubDir;
        AppConstants.jsonSubDir = AppConstants.externalRootDir + AppConstants.jsonSubDir;
        AppConstants.cacheSubDir = AppConstants.externalRootDir + AppConstants.cacheSubDir;
        AppConstants.downloadSubDir = AppConstants.externalRootDir + AppConstants.downloadSubDir;
        AppConstants.logDir = AppConstants.externalRootDir + AppConstants.logDir;
        AppConstants.rootDir = StoragePathUtil.getRootDir(BaseApplication.application, AppConstants.appTagSecondary);
        // Reads cacheDir while it still holds its unprefixed value, before cacheDir itself is
        // prefixed two lines below; moving it after that line would put rootDir in rootCacheDir
        // twice.
        AppConstants.rootCacheDir = AppConstants.rootDir + AppConstants.cacheDir;
        AppConstants.imageDir = AppConstants.rootDir + AppConstants.imageDir;
        AppConstants.cacheDir = AppConstants.rootDir + AppConstants.cacheDir;
        AppConstants.audioDir = AppConstants.rootDir + AppConstants.audioDir;
        AppConstants.videoDir = AppConstants.rootDir + AppConstants.videoDir;
        AppConstants.jsonDir = AppConstants.rootDir + AppConstants.jsonDir;
        AppConstants.downloadDir = AppConstants.rootDir + AppConstants.downloadDir;
        AppConstants.tempDir = AppConstants.rootDir + AppConstants.tempDir;
        AppConstants.packageDir = BaseApplication.appContext.getCacheDir().getAbsolutePath();
    }

    /**
     * 初始化统计信息
     */
    private void initStatistics() {
        // Stores the app signature and two fixed constants through UserSession's city code, phone
        // and email setters.
        UserSession.getInstance().setCityCode(AppStateUtil.getSignature());
        UserSession.getInstance().setPhone(String.valueOf(601000));
        UserSession.getInstance().setEmail("6.1.0");
    }


    /**
     * 初始化所有第三方库
     */
    private void initLibraries() {
        // The static defaults only matter to SmartRefreshLayouts that look up a header or footer
        // after this call.
        initSmartRefresh();
        // Uses the default Universal Image Loader configuration; ImageLoader must be initialised
        // before its load and display calls are used.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(BaseApplication.appContext));
        DeviceIdManager.getInstance().init(BaseApplication.appContext);

        ScriptUpdater.getInstance().checkUpdate();
    }

    /**
     * 静态注册Component
     */
    private void registerComponents() {
        // Components are named by fully qualified class name strings, so moving or renaming one of
        // these classes needs its string here updated too.
        RouterRegister.getInstance().registerComponent("com.pelrodex.component.HomeComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.moments.component.MomentComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.news.component.NewsComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.user.component.UserComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.lol.component.LolComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.lscs.component.LSCSComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.zzq.component.ZzqComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.blct.component.BlctComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.swxf.component.SWXFComponent");
        RouterRegister.getInstance().registerComponent("com.pelrodex.hyld.component.HYLDComponent");

    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannels() {
        // Notification channels exist only from Android 8.0 (API 26), so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(BaseApplication.appContext, "matchtips", "比赛提醒", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(BaseApplication.appContext, "maintips", "主要通道", NotificationManager.IMPORTANCE_HIGH);
        }
    }


    private void initSmartRefresh() {
        // The header creator also turns off content translation for each layout it serves, so the
        // content stays in place while the header is pulled.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            MyRefreshHeader refreshHeader = new MyRefreshHeader(context);
            layout.setEnableHeaderTranslationContent(false);
            return refreshHeader;
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new MyLoadFooter(context));
    }

    /**
     * Monitor every activity's lifecycle.
     */
    private void registerActivityCallbacks() {
        // A new listener is registered on each call, so running init twice would add each activity
        // to activityStack twice.
        BaseApplication.application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

    private void initShare() {
        ShareInitHelper.INSTANCE.init(BaseApplication.appContext);
    }

    /**
     * initAppConfig runs first so AppConstants paths are resolved before the later steps.
     * Activities created before this runs are never seen by the lifecycle listener.
     */
    public void init() {
        initAppConfig();
        initStatistics();
        MobSDK.init(getApplication());
        UcmConfig.getInstance().reload();
        Analytics.init(getApplication());
        registerActivityCallbacks();
        registerComponents();
        initShare();
        initLibraries();
        PayManager.loadConfig(getApplication());
        AdConfigManager.getInstance().requestConfig();

        createNotificationChannels();
    }

    /**
     * Returns early while BaseApplication.application is unset, because every later step depends
     * on it.
     */
    public void onProcessStart() {
        if (getApplication() == null) return;
        // If /proc cannot be read, processName is null and the equals check below is false, so
        // crash handling is skipped.
        processName = getProcessName();

        // Only the main process gets Analytics.preInit and the crash handler; other processes skip
        // them but still run init once the flag is set.
        if (getApplication().getPackageName().equals(processName)) {
            Analytics.preInit();
            CrashHandler.getInstance().init(getApplication());
        }
        //如果用户已经同意隐私协议，直接进行初始化
        if (isPrivacyAllowed()) {
            init();
        }
    }

    /**
     * Reads the same file and key that setPrivacyAllowed writes; false when the key was never
     * written.
     */
    public boolean isPrivacyAllowed() {
        return BaseApplication.appContext.getSharedPreferences("allowedPrivaceForInit", Context.MODE_PRIVATE).getBoolean("allowedPrivaceForInit", false);
    }

    public void setPrivacyAllowed() {
        SharedPreferences.Editor editor = BaseApplication.appContext.getSharedPreferences("allowedPrivaceForInit", Context.MODE_PRIVATE).edit();
        editor.putBoolean("allowedPrivaceForInit", true);
        // commit writes synchronously before returning, so a process started right after sees the
        // flag.
        editor.commit();
    }
}
