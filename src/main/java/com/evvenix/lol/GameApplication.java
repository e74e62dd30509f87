/*
 * Sets up process-wide state when the app starts: static context handles, user and
 * activity-routing registries, storage directories, image loading, server endpoints, remote config
 * defaults and background asset jobs. onCreate runs these steps in a fixed order inside one
 * catch-all block, so an exception stops every later step in that block, while the reflective SDK
 * start and initLuaParser placed after it still run. Most results land in static fields of
 * AppConstants, PlayerConfig, ApiClient and ServerUrls. Hero data loading, component sync, asset
 * copying and archive extraction run on their own threads and nothing here waits for them.
 */
package com.evvenix.lol;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.androlua.LuaDao;
import com.androlua.LuaFileUtils;
import com.androlua.VideoParserManage;
import com.evvenix.AppConstants;
import com.evvenix.anzoplayer.PlayerConfig;
import com.evvenix.anzoplayer.util.AnzoLog;
import com.evvenix.common.ActivityRegistry;
import com.evvenix.common.AppContext;
import com.evvenix.common.PathConfig;
import com.evvenix.common.ServerUrls;
import com.evvenix.component.ComponentHelper;
import com.evvenix.component.core.ComponentTracker;
import com.evvenix.component.utils.SharedPrefs;
import com.evvenix.config.ServerConfigHelper;
import com.evvenix.lol.core.UserManager;
import com.evvenix.lol.download.DownloadInitializer;
import com.evvenix.lol.support.component.core.ComponentManager;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.LogUtil;
import com.evvenix.lol.support.component.util.StorageUtil;
import com.evvenix.lol.support.lib.facewidget.EmojiManager;
import com.evvenix.lol.ui.community.PhotoChooseActivity;
import com.evvenix.lol.ui.guess.LolGuessBetActivity;
import com.evvenix.lol.ui.guess.LolGuessRecordActivity;
import com.evvenix.lol.ui.more.MatchScheduleActivity;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;
import com.evvenix.lol.ui.news.CommentActivity;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.evvenix.lol.ui.news.ShowImageActivity;
import com.evvenix.lol.ui.task.TaskActivity;
import com.evvenix.lol.ui.user.PersonalHomePageActivity;
import com.evvenix.lol.ui.user.PersonalInfoActivity;
import com.evvenix.lol.ui.user.UserFanAndAttentionActivity;
import com.evvenix.lol.ui.user.UserInviteActivity;
import com.evvenix.lol.ui.user.setting.AboutUsActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.evvenix.module.guess.ui.activity.MyGuessActivity;
import com.evvenix.module.user.UserModule;
import com.evvenix.module.user.account.LoginActivity;
import com.evvenix.module.user.ui.activity.FreeCoinsActivity;
import com.evvenix.report.ReportManager;
import com.evvenix.support.component.util.DebugConfig;
import com.evvenix.support.component.util.FileUtil;
import com.evvenix.support.component.util.LZMA;
import com.evvenix.support.component.util.NetworkUtil;
import com.evvenix.support.lib.ucm.UcmManager;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameApplication extends Application {

    public static final String TAG = "GameApplication";

    /**
     * Assigned first thing in onCreate; initDownloadDir, reached later through initPaths, reads
     * it, so it has to be set before that step.
     */
    public static Context appContext;

    public static Application instance2;

    /**
     * Returns the running application once onCreate has stored it in instance2; the lazy branch
     * only runs if this is called before then.
     */
    public static Application getApp() {
        if (instance2 == null) {
            instance2 = new Application();
        }
        return instance2;
    }

    /**
     * Casts whatever getApp returns, so it yields this class only after onCreate has assigned
     * instance2.
     */
    public static GameApplication getGameApplication() {
        return (GameApplication) getApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Both static handles are set before any other step, so everything called later in
            // onCreate already sees them.
            appContext = getApplicationContext();
            instance2 = this;
            AppContext.getInstance().init(this);
            ComponentHelper.init(getApplicationContext());
            registerFirstActivityMaps();
            UserManager.init();
            EmojiManager.getInstance().init(this);
            ComponentManager.getInstance().init(getApplicationContext());
            // Failures inside are swallowed, so startup continues even if a directory cannot be
            // made.
            createDirectories();
            initImageLoader();
            // Chooses the DEV, TEST or RELEASE endpoints before reporting, analytics and user info
            // are set up.
            loadServerConfig();
            ReportManager.getInstance().init(this);
            MobclickAgent.updateOnlineConfig(this);
            initUserInfo();
            AppContext.getInstance().init(this);
            // Name and version are set before init() so they are in place when the config manager
            // starts; the default keys are added after init.
            UcmManager.getInstance().setAppName("lol");
            UcmManager.getInstance().setAppVersion(SeasonUtil.getVersionName(this));
            UcmManager.getInstance().init(this);
            UcmManager.getInstance().addDefaultMap("g_lol_match_record_switch", "1");
            UcmManager.getInstance().addDefaultMap("g_lol_user_hero_switch", "1");
            UcmManager.getInstance().addDefaultMap("g_lol_ad_game_switch", "1");
            UcmManager.getInstance().addDefaultMap("g_lol_ad_search_switch", "1");
            UcmManager.getInstance().addDefaultMap("f_player_timeout", "8");
            // Hero data loads on its own thread so onCreate does not wait for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HeroRepository.load();
                }
            }).start();
            initPaths();
            registerSecondActivityMaps();
            registerGuessActivityMaps();
            // Component sync is started only when a connection is available at launch, and this
            // code does not retry it later.
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        ComponentHelper.init(getApplicationContext());
                        ComponentTracker.sync();
                    }
                });
                t.start();
            }
            ComponentHelper.init(this);
            // Runs last in the guarded block, so the debug flags keep their previous values if any
            // earlier step throws.
            initDebugFlags();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Initialize the Tencent download SDK through reflection when it is bundled
        try {
            // Class.forName throws when the SDK classes are absent, which lands in the catch below
            // and skips the SDK start.
            Class<?> claz = Class.forName("com.tencent.assistant.supersdk.TADownloadSdkManager");
            Class<?> claz2 = Class.forName("com.tencent.assistant.supersdk.SDKInitCallback");
            if (claz != null) {
                // getInstance is static, so it is invoked with a null target to obtain the
                // singleton.
                Object object = claz.getMethod("getInstance").invoke(null);
                ArrayList arrayList = new ArrayList();
                arrayList.add(0);
                // Arguments follow the initSDK parameter list below: this context, two strings, a
                // null string, a list holding the single value 0, and a null callback.
                Object[] objects = {this, "YOUR_TA_APP_ID", "YOUR_TA_APP_KEY", null, arrayList, null};
                claz.getDeclaredMethod("initSDK", Context.class, String.class, String.class, String.class, ArrayList.class, claz2).invoke(object, objects);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside both try blocks, so it happens even when earlier startup steps failed; an
        // exception thrown here is not caught by onCreate.
        initLuaParser();
    }

    /**
     * Each value falls back to "" when the stored user has no id or token; for example a user with
     * a null id gives userId "" in both PlayerConfig and AppConstants. getUserInfo() is called
     * repeatedly and must not return null.
     */
    private void initUserInfo() {
        PlayerConfig.userId = AppContext.getInstance().getUserInfo().getUserId() == null ? "" : AppContext.getInstance().getUserInfo().getUserId();
        PlayerConfig.userToken = AppContext.getInstance().getUserInfo().getUserToken() == null ? "" : AppContext.getInstance().getUserInfo().getUserToken();
        AppConstants.userId = AppContext.getInstance().getUserInfo().getUserId() == null ? "" : AppContext.getInstance().getUserInfo().getUserId();
        AppConstants.userToken = AppContext.getInstance().getUserInfo().getUserToken() == null ? "" : AppContext.getInstance().getUserInfo().getUserToken();
    }

    private void initDebugFlags() {
        LogUtil.debug = true;
        AnzoLog.debug = true;
        DebugConfig.debug = true;
    }

    /**
     * Two independent first-run jobs, each guarded by a file-existence check so that later
     * launches skip the copy once the file is there.
     */
    private void initLuaParser() {
        File luaFile = new File(LuaDao.getLuaPath(this));
        if (!luaFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Copies the Lua file from the luaupdate asset folder; any exception is
                        // dropped, and if no file was written the existence check above makes the
                        // next launch try again.
                        LuaFileUtils.coppyAssert(GameApplication.this, "luaupdate", LuaDao.getLuaFileName());
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
        // The trailing slash lets the parser name be appended directly, giving filesDir/name, the
        // same path unpackLzma builds from this directory.
        final String dataFileDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        final String name = VideoParserManage.getInstance(getApplicationContext()).DEFAULT_LUA_PARSER;
        final File file = new File(dataFileDir + name);
        if (file != null && !file.exists()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Copy and extraction run in sequence on the same thread, so extraction always
                    // sees the copied archive. If unpackLzma fails, the archive is removed so the
                    // next launch copies and extracts it again.
                    FileUtil.copyAsset(getApplicationContext(), name, dataFileDir + name);
                    if (!unpackLzma(dataFileDir)) {
                        file.delete();
                    }
                }
            }).start();
        }
    }

    /**
     * Extracts the archive at targetDir plus DEFAULT_LUA_PARSER into targetDir itself. Success
     * means LZMA.extract returned 0; any other code, or an exception (mapped to -1), yields false.
     * For example a return of 1 gives false, and the caller then deletes the archive.
     */
    private boolean unpackLzma(String targetDir) {
        String filePath = targetDir + VideoParserManage.getInstance(getApplicationContext()).DEFAULT_LUA_PARSER;
        int ret = -1;
        try {
            ret = LZMA.extract(filePath, targetDir);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret == 0 ? true : false;
    }

    /**
     * The derived paths rely on PathConfig.rootPath ending in a separator: a root R gives index
     * path R + "index/" and image path R + "image/".
     */
    private void initPaths() {
        AppConstants.appName = "AnZoLOL";
        AppConstants.rootPath = PathConfig.rootPath;
        AppConstants.indexPath = AppConstants.rootPath + "index/";
        AppConstants.imagePath = AppConstants.rootPath + "image/";
        initDownloadDir();
        // Runs only after initDownloadDir has had the chance to assign downloadPath and
        // downloadDir.
        DownloadInitializer.init();
    }

    /**
     * Copies one environment's map into static endpoint fields; a key missing from the map sets
     * that field to null. ApiClient.refresh is called only after every field has been assigned.
     */
    public void applyServerConfig(ServerConfigHelper.Type type) {
        MobclickAgent.getConfigParams(this, "server");
        MobclickAgent.getConfigParams(this, "server_name");
        MobclickAgent.getConfigParams(this, "user_server");
        MobclickAgent.getConfigParams(this, "pic_server");
        MobclickAgent.getConfigParams(this, "umeng_url");
        Map<String, String> configMap = ServerConfigHelper.getInstance().getConfig(type);
        ApiClient.missionApiKey = configMap.get("MISSION_API_KEY");
        ApiClient.serverName = configMap.get("SERVER_NAME_KEY");
        ApiClient.apiServerAddress = configMap.get("API_SERVER_ADDRESS_KEY");
        ApiClient.userServerAddress = configMap.get("USER_SERVER_ADDRESS_KEY");
        ServerUrls.betApiUrl = configMap.get("BET_API_URL_KEY");
        ServerUrls.rdTestApiUrl = configMap.get("RD_TEST_API_URL_KEY");
        ServerUrls.ucmApiUrl = configMap.get("UCM_API_URL_KEY");
        ServerUrls.luaApiUrl = configMap.get("LUA_API_URL_KEY");
        ServerUrls.luaVideoParserUrl = configMap.get("LUA_VIDEO_PARSER_URL_KEY");
        ServerUrls.videoWorkApiUrl = configMap.get("VIDEO_WORK_API_URL_KEY");
        ServerUrls.lolUserRankUrl = configMap.get("LOL_USER_RANK_URL_KEY");
        ServerUrls.accountApiKey = configMap.get("ACCOUNT_API_KEY");
        ServerUrls.advertApiUrl = configMap.get("ADVERT_API_URL_KEY");
        ServerUrls.ownAdvertApiUrl = configMap.get("OWN_ADVERT_API_URL_KEY");
        ServerUrls.uploadApiUrl = configMap.get("UPLOAD_API_URL_KEY");
        ApiClient.refresh();
    }

    private void loadServerConfig() {
        int defaultConfig = 2;
        try {
            // -1 marks an unset preference and falls back to defaultConfig. Traced: unset gives 2
            // and RELEASE; a stored 1 gives TEST; a stored 7 hits the default branch, so no config
            // is applied and the endpoint fields keep their prior values. Exceptions are printed
            // and ignored.
            int value = getSharedPreferences("AppConstant.SP.CONFIG_NAME", MODE_PRIVATE).getInt("AppConstant.SP.URL_CONFIG", -1);
            switch (value != -1 ? value : defaultConfig) {
                case 0:
                    applyServerConfig(ServerConfigHelper.Type.DEV);
                    break;
                case 1:
                    applyServerConfig(ServerConfigHelper.Type.TEST);
                    break;
                case 2:
                    applyServerConfig(ServerConfigHelper.Type.RELEASE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the universal-image-loader configuration and initialises its singleton with it.
     */
    public void initImageLoader() {
        File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
        // 2 * 1024 * 1024 = 2,097,152 bytes, used both as the LRU capacity and as the
        // memoryCacheSize argument.
        final int cacheSize = 2 * 1024 * 1024;

        // Decoded images are kept at most 480x800 in memory, loading runs on 3 threads at priority
        // 4 in FIFO order, disk file names are MD5 hashes of the image URI, and the disk size
        // argument works out to 5 * 1024 * 1024 * 10 = 52,428,800 bytes.
        final com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null).threadPoolSize(3)
                .threadPriority(4).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCache(
                        new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(cacheSize))
                .memoryCacheSize(cacheSize).memoryCacheSizePercentage(13)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache(cacheDir)).
                diskCacheSize(5 * 1024 * 1024 * 10).diskCacheFileCount(100).writeDebugLogs().build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

    }

    /**
     * Creates each PathConfig directory that is missing; mkdirs also creates missing parents. A
     * false return or an exception is ignored, so startup carries on without that directory.
     */
    private void createDirectories() {
        try {
            File rootFile = new File(PathConfig.rootPath);
            if (rootFile == null || !rootFile.exists()) {
                rootFile.mkdirs();
            }
            File cacheFile = new File(PathConfig.cachePath);
            if (cacheFile == null || !cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File infoPicFile = new File(PathConfig.infoPicPath);
            if (infoPicFile == null || !infoPicFile.exists()) {
                infoPicFile.mkdirs();
            }
            File saveFile = new File(PathConfig.savePath);
            if (saveFile == null || !saveFile.exists()) {
                saveFile.mkdirs();
            }
            File imageFile = new File(PathConfig.imagePath);
            if (imageFile == null || !imageFile.exists()) {
                imageFile.mkdirs();
            }
            File dataFile = new File(PathConfig.dataPath);
            if (dataFile == null || !dataFile.exists()) {
                dataFile.mkdirs();
            }
            File tmpFile = new File(PathConfig.tmpPath);
            if (tmpFile == null || !tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            File logFile = new File(PathConfig.logPath);
            if (logFile == null || !logFile.exists()) {
                logFile.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the saved download path (empty string when none is saved) and passes it through
     * StorageUtil.resolveDir. Only a non-empty result is stored in both AppConstants fields, saved
     * back to preferences and created on disk; an empty result leaves the fields and preferences
     * untouched.
     */
    protected void initDownloadDir() {
        String downloadPath = SharedPrefs.getInstance(getBaseContext()).getString(AppConstants.downloadPathKey, "");
        downloadPath = StorageUtil.resolveDir(GameApplication.appContext, downloadPath);
        if (!TextUtils.isEmpty(downloadPath)) {
            AppConstants.downloadPath = downloadPath;
            AppConstants.downloadDir = downloadPath;
            SharedPrefs.getInstance(getBaseContext()).putString(PathConfig.downloadPathKey, downloadPath);
            File file = new File(downloadPath);
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Integer keys select the activity classes the user module opens; only keys 0, 3, 5 and 6 are
     * registered, and the module is kept in AppContext.
     */
    private void registerFirstActivityMaps() {
        HashMap<Integer, Class> firstMap = new HashMap<>();
        firstMap.put(0, AboutUsActivity.class);
        firstMap.put(3, UserInviteActivity.class);
        firstMap.put(5, PhotoChooseActivity.class);
        firstMap.put(6, ShowImageActivity.class);
        UserModule module = new UserModule(this);
        module.setActivityMap(firstMap);
        AppContext.getInstance().setUserModule(module);
    }

    /**
     * secondMap and jumpMap are separate tables with overlapping keys, so key 2 means
     * CommentActivity in one and WebPlayActivity in the other. The registry is stored in
     * AppContext first and then filled through the getter, so the stored instance is the one that
     * receives the maps.
     */
    private void registerSecondActivityMaps() {
        HashMap<Integer, Class> secondMap = new HashMap<>();
        HashMap<Integer, Class> jumpMap = new HashMap<>();
        secondMap.put(2, CommentActivity.class);
        secondMap.put(3, NewsDetailActivity.class);
        secondMap.put(4, UserFanAndAttentionActivity.class);
        secondMap.put(5, PersonalInfoActivity.class);
        jumpMap.put(9, MainActivity.class);
        jumpMap.put(0, LoginActivity.class);
        jumpMap.put(1, PersonalHomePageActivity.class);
        jumpMap.put(2, WebPlayActivity.class);
        jumpMap.put(6, MatchScheduleDetailActivity.class);
        ActivityRegistry activityRegistry = new ActivityRegistry();
        AppContext.getInstance().setActivityRegistry(activityRegistry);
        AppContext.getInstance().getActivityRegistry().registerActivities(secondMap, jumpMap);
    }

    /**
     * No registry is created here; the one AppContext returns is filled in place, so it has to
     * exist before this runs.
     */
    private void registerGuessActivityMaps() {
        HashMap<Integer, Class> firstMap = new HashMap<Integer, Class>();
        HashMap<Integer, Class> jumpMap = new HashMap<Integer, Class>();
        firstMap.put(0, LolGuessBetActivity.class);
        firstMap.put(1, MyGuessActivity.class);
        firstMap.put(2, LolGuessRecordActivity.class);
        jumpMap.put(0, LoginActivity.class);
        jumpMap.put(1, MatchScheduleActivity.class);
        jumpMap.put(2, MatchScheduleDetailActivity.class);
        jumpMap.put(3, TaskActivity.class);
        jumpMap.put(4, FreeCoinsActivity.class);
        AppContext.getInstance().getGuessRegistry().registerActivities(firstMap, jumpMap);
    }

    /**
     * The platform calls attachBaseContext before onCreate, so classes from secondary dex files
     * can be loaded by the time onCreate starts.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
