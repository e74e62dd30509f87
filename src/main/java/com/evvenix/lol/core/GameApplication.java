/*
 * Sets up process-wide state when the application starts. onCreate stores this instance in static
 * fields and registers user, topic, guess and notification-download helpers with AppEngine. It
 * also creates the storage folders, configures the image loader, picks a server URL set and seeds
 * remote-config defaults. Work that parses data or copies assets runs on plain background threads,
 * so onCreate does not wait for it. Most setup sits in one catch-all try, so a Throwable stops the
 * rest of that block, but the reflective SDK setup, the Lua asset copy and Pay.init still run.
 */
package com.evvenix.lol.core;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.androlua.LuaDao;
import com.androlua.LuaFileUtils;
import com.androlua.VideoParserManage;
import com.evvenix.GlobalDefine;
import com.evvenix.advert.activity.AdvertDownLoadManager;
import com.evvenix.anzoplayer.PlayerGlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.base.URLHelper;
import com.evvenix.base.UserManager;
import com.evvenix.component.ComponentContext;
import com.evvenix.component.controler.VideoDownloadInfoDataManager;
import com.evvenix.component.utils.DownloadStoreManager;
import com.evvenix.lib.pay.Pay;
import com.evvenix.lol.config.ServerConfigHelper;
import com.evvenix.lol.toolbox.download.VideoLoLTransferManage;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.LogTool;
import com.evvenix.lol.toolbox.support.component.util.SdCardUtil;
import com.evvenix.lol.toolbox.support.lib.facewidget.FaceConversionUtil;
import com.evvenix.lol.ui.TabHostActivity;
import com.evvenix.lol.ui.guess.LolGuessBetActivity;
import com.evvenix.lol.ui.guess.LolGuessRecordActivity;
import com.evvenix.lol.ui.more.MatchScheduleActivity;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;
import com.evvenix.lol.ui.news.CommentActivity;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.evvenix.lol.ui.news.ShowImageActivity;
import com.evvenix.lol.ui.user.PersonalHomePageActivity;
import com.evvenix.lol.ui.user.PersonalInfoActivity;
import com.evvenix.lol.ui.user.UserFanAndAttentionActivity;
import com.evvenix.lol.ui.user.UserInviteActivity;
import com.evvenix.lol.ui.user.setting.AboutUsActivity;
import com.evvenix.lol.ui.user.setting.SnsShareBindActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.evvenix.module.guess.ui.activity.MyGuessActivity;
import com.evvenix.module.sns.topic.activity.PhotoChooseActivity;
import com.evvenix.module.sns.videolive.VideoLiveCommentsActivity;
import com.evvenix.module.user.account.LoginActivity;
import com.evvenix.module.user.ui.activity.FreeCoinsActivity;
import com.evvenix.report.DevInfoCollectManager;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LZMA;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.task.ui.activity.UserTaskActivity;
import com.evvenix.videoLive.activity.AnchorDetailActivity;
import com.evvenix.wallet.ui.activity.DiscoverShopActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameApplication extends Application {

    public static final String TAG = "GameApplication";

    /**
     * Set to this instance in onCreate; until then getInstance fills it with a bare Application
     * instead.
     */
    public static Application mApp;

    /**
     * Captured in onCreate before any helper setup; checkVideoDir and initNotifiDownloadHelper
     * read it, so both depend on onCreate having set it first.
     */
    public static Context mContext;

    /**
     * Returns the stored application, or creates and stores a plain Application when nothing is
     * stored yet; that fallback object is not a GameApplication.
     */
    public static Application getInstance() {
        if (mApp == null) {
            mApp = new Application();
        }
        return mApp;
    }

    /**
     * The cast holds only after onCreate has stored this instance; before that, getInstance
     * returns a plain Application and the cast throws ClassCastException.
     */
    public static GameApplication app() {
        return (GameApplication) getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The static handles are set before anything else in the block, so later steps in this
            // class that read mContext see a non-null context.
            mContext = getApplicationContext();
            mApp = this;
            AppEngine.getInstance().init(this);
            ComponentContext.setContext(getApplicationContext());
            // Must precede initPlayerUserInfo below, which reads the user id and token through the
            // user helper that this call registers on AppEngine.
            initUserInfoHelper();
            FaceConversionUtil.getInstace().getFileText(this);

            // Folders are created before the image loader and helpers are configured;
            // checkCacheDir swallows its own failures, so a missing folder does not stop onCreate.
            checkCacheDir();
            initImageLoader();

            // 初始化伺服器
            initServerInfo();

            DevInfoCollectManager.getInstance().init(this);
            MobclickAgent.updateOnlineConfig(this);
            // Copies the user id and token into the static holders; it relies on
            // initUserInfoHelper having run earlier in this block.
            initPlayerUserInfo();
            AppEngine.getInstance().init(this);

            // 初始化UCM
            UcmManager.getInstance().setAppName("lol");
            // UCM gets its app name and version before init, and the default values for remote
            // switches are added after init; each switch defaults to "1", and f_player_timeout
            // defaults to "8".
            UcmManager.getInstance().setAppVersion(GlobalFunction.getVersionCode(this));
            UcmManager.getInstance().init(this);
            UcmManager.getInstance().addDefaultMap("g_lol_match_record_switch", "1");
            UcmManager.getInstance().addDefaultMap("g_lol_user_hero_switch", "1");
            UcmManager.getInstance().addDefaultMap("g_lol_ad_game_switch", "1");
            UcmManager.getInstance().addDefaultMap("g_lol_ad_search_switch", "1");
            UcmManager.getInstance().addDefaultMap("f_player_timeout", "8");

            // Hero parsing runs on its own thread, so onCreate does not wait for it, and its
            // result is not used here.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    HeroParse.getAllHeroItems();
                }
            }).start();

            // initBaseDefine fills the shared path constants first, then resolves the video folder
            // through checkVideoDir, which needs mContext from the top of this block.
            initBaseDefine();
            initTopicHelper();
            initGuessHelper();
            initNotifiDownloadHelper();

            // The download-info manager is created early only when Wi-Fi is connected, on a
            // background thread that sets the component context itself before touching the
            // manager.
            if (NetworkUtils.isWifiConnect(getApplicationContext())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 提前实例化增加快速加载速度
                        ComponentContext.setContext(getApplicationContext());
                        VideoDownloadInfoDataManager.getInstance();
                    }
                }).start();
            }

            // Sets the component context again, this time to this instance.
            ComponentContext.setContext(this);

            // 打开 log 的开关
            initLogSwitch();
        } catch (Throwable t) {
            // Any Throwable, including Errors, is only printed; the steps after the failing one in
            // this block are skipped.
            t.printStackTrace();
        }

        // The SDK classes are looked up by name; when they are absent, Class.forName throws
        // ClassNotFoundException, the catch below prints it and startup continues without the SDK.
        try {
            // 通过反射初始化可选的下载 SDK
            Class<?> sdkManagerClass = Class.forName("com.tencent.assistant.supersdk.TADownloadSdkManager");
            Class<?> callbackClass = Class.forName("com.tencent.assistant.supersdk.SDKInitCallback");
            if (sdkManagerClass != null) {
                Method getInstanceMethod = sdkManagerClass.getMethod("getInstance");
                Object sdkManager = getInstanceMethod.invoke(null);
                ArrayList<Integer> products = new ArrayList<>();
                products.add(0);
                // initSDK is looked up by its exact six-parameter signature and invoked with a
                // product list holding the single value 0, with null for the fourth string and for
                // the callback.
                Method initSdkMethod = sdkManagerClass.getDeclaredMethod("initSDK", Context.class, String.class,
                    String.class, String.class, ArrayList.class, callbackClass);
                initSdkMethod.invoke(sdkManager, new Object[]{this, "YOUR_APP_ID", "YOUR_APP_KEY", null
                    , products, null});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the catch-all block, so the Lua assets are copied even when the setup above
        // failed partway; Pay.init comes last.
        copyAssertLua();

        // 初始化支付模块
        Pay.init(GameApplication.this);
    }

    /**
     * Copies the user id and token into two static holders, the player module's and the shared
     * GlobalDefine, and writes an empty string in place of null.
     */
    private void initPlayerUserInfo() {
        PlayerGlobalDefine.mUserId = AppEngine.getInstance().getUserInfoHelper().getUserId() == null ? "" :
            AppEngine.getInstance().getUserInfoHelper().getUserId();
        PlayerGlobalDefine.mToken = AppEngine.getInstance().getUserInfoHelper().getToken() == null ? "" :
            AppEngine.getInstance().getUserInfoHelper().getToken();


        com.evvenix.GlobalDefine.mUserId = AppEngine.getInstance().getUserInfoHelper().getUserId() == null ? "" :
            AppEngine.getInstance().getUserInfoHelper().getUserId();
        com.evvenix.GlobalDefine.mToken = AppEngine.getInstance().getUserInfoHelper().getToken() == null ? "" :
            AppEngine.getInstance().getUserInfoHelper().getToken();
    }

    /**
     * 控制 log 的开关
     */
    private void initLogSwitch() {
        // Turns verbose logging on in all three LogTool classes unconditionally, whatever the
        // build type.
        LogTool.V = true;
        com.evvenix.anzoplayer.utils.LogTool.V = true;
        com.evvenix.support.component.util.LogTool.V = true;
    }

    /**
     * Runs two independent one-time copies, each on its own thread. The first copies the Lua
     * script bundle from the luaupdate asset folder when its target file is missing. The second
     * copies the video-parser archive and then extracts it into the files directory.
     */
    private void copyAssertLua() {
        File luaFile = new File(LuaDao.getLuaPath(this));
        if (!luaFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Copy errors are ignored; if no file was created, the existence check
                        // above sends the next start through the copy again.
                        LuaFileUtils.coppyAssert(GameApplication.this, "luaupdate", LuaDao.getLuaFileName());
                    } catch (Exception e) {

                    }
                }
            }).start();
        }

        // The trailing slash matters, because the archive path and the extraction folder are both
        // built by plain string concatenation.
        final String luaParserDataDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        VideoParserManage.getInstance(getApplicationContext());
        final String fileName = VideoParserManage.DEFAULT_LUA_PARSER;


        final File assetDir = new File(luaParserDataDir + fileName);

        // The copied archive's presence is the only check, so once it exists, later starts skip
        // both the copy and the extraction; a failed extraction removes it so the next start
        // copies and extracts it again.
        if (assetDir != null && !assetDir.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.copyAssets(GameApplication.this.getApplicationContext(), fileName, luaParserDataDir +
                        fileName);
                    if (!extractDataFile(luaParserDataDir)) {
                        assetDir.delete();
                    }
                }
            }).start();
        }
    }

    /**
     * 解压视频解析数据文件
     *
     * @return 解压成功返回 true
     */
    private boolean extractDataFile(String luaParserDataDir) {
        // ret starts at -1, so an exception thrown inside extract7z counts as failure; only a
        // return code of 0 means success.
        int ret = -1;
        VideoParserManage.getInstance(getApplicationContext());
        String luaParser = luaParserDataDir + VideoParserManage.DEFAULT_LUA_PARSER;
        try {
            ret = LZMA.extract7z(luaParser, luaParserDataDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret != 0) {
            return false;
        }
        return true;
    }

    /**
     * Derives the shared path constants by appending fixed subfolder names to the config APP_PATH;
     * PHOTO_FILE and CACHE_DIR both resolve to the same APP_PATH + "cache/" folder.
     */
    private void initBaseDefine() {
        com.evvenix.GlobalDefine.APP_PATH_NAME = "AnZoLOL";

        com.evvenix.GlobalDefine.APP_PATH = com.evvenix.lol.config.GlobalDefine.APP_PATH;

        com.evvenix.GlobalDefine.PLAY_INDEX_DIR = com.evvenix.GlobalDefine.APP_PATH + "index/";

        com.evvenix.GlobalDefine.IMAGE_DIR = com.evvenix.GlobalDefine.APP_PATH + "image/";

        com.evvenix.GlobalDefine.PHOTO_FILE = com.evvenix.GlobalDefine.APP_PATH + "cache/";

        com.evvenix.GlobalDefine.CACHE_DIR = com.evvenix.GlobalDefine.APP_PATH + "cache/";

        // The video folder and the video data transfer are handled only after the path constants
        // above are in place.
        checkVideoDir();
        VideoLoLTransferManage.transfeVideoData();
    }

    /**
     * Overwrites every client URL field from the map for the chosen server type. Map.get returns
     * null for a missing key, so that field becomes null. The getConfigParams results are
     * discarded here. LolClientApi.initUrls runs last, so it sees the new values.
     */
    public void switchServerConfig(ServerConfigHelper.Type type) {
        MobclickAgent.getConfigParams(this, "server");
        MobclickAgent.getConfigParams(this, "server_name");
        MobclickAgent.getConfigParams(this, "user_server");
        MobclickAgent.getConfigParams(this, "pic_server");
        MobclickAgent.getConfigParams(this, "umeng_url");

        Map<String, String> urlMap = ServerConfigHelper.instance().switchConfig(type);
        LolClientApi.API = urlMap.get("MISSION_API_KEY");
        LolClientApi.SERVER_NAME = urlMap.get("SERVER_NAME_KEY");
        LolClientApi.API_SERVER_ADDRESS = urlMap.get("API_SERVER_ADDRESS_KEY");
        LolClientApi.USER_SERVER_ADDRESS = urlMap.get("USER_SERVER_ADDRESS_KEY");
        URLHelper.BET_API_URL = urlMap.get("BET_API_URL_KEY");
        URLHelper.RD_TEST_API_URL = urlMap.get("RD_TEST_API_URL_KEY");
        URLHelper.UCM_API_URL = urlMap.get("UCM_API_URL_KEY");
        URLHelper.LUA_API_URL = urlMap.get("LUA_API_URL_KEY");
        URLHelper.LUA_VIDEO_PARSER_URL = urlMap.get("LUA_VIDEO_PARSER_URL_KEY");
        URLHelper.VIDEO_WORK_API_URL = urlMap.get("VIDEO_WORK_API_URL_KEY");

        URLHelper.LOL_USER_RANK_URL = urlMap.get("LOL_USER_RANK_URL_KEY");

        URLHelper.USER_API_URL = urlMap.get("ACCOUNT_API_KEY");

        URLHelper.ADVERT_API_URL = urlMap.get("ADVERT_API_URL_KEY");

        URLHelper.UPLOAD_API_URL = urlMap.get("UPLOAD_API_URL_KEY");

        LolClientApi.initUrls();
    }

    /**
     * Uses the default of 2 (RELEASE) unless preferences hold a stored value; -1 means nothing is
     * stored. A stored value outside 0–3 falls to default, and every URL field is left unchanged.
     */
    private void initServerInfo() {
        // 0: DEV, 1: TEST, 2: RELEASE, 3: TEST_TEST
        int urlConfig = 2;
        try {
            int savedConfig = getSharedPreferences("AppConstant.SP.CONFIG_NAME", Context.MODE_PRIVATE).getInt(
                "AppConstant.SP.URL_CONFIG", -1);
            if (savedConfig != -1) {
                urlConfig = savedConfig;
            }
            switch (urlConfig) {
                case 0:
                    switchServerConfig(ServerConfigHelper.Type.DEV);
                    break;
                case 1:
                    switchServerConfig(ServerConfigHelper.Type.TEST);
                    break;
                case 2:
                    switchServerConfig(ServerConfigHelper.Type.RELEASE);
                    break;
                case 3:
                    switchServerConfig(ServerConfigHelper.Type.TEST_TEST);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the shared ImageLoader: a 480x800 cap for memory-cached images, three loader
     * threads below normal priority, FIFO task order, and MD5-named files in the app cache
     * directory.
     */
    public void initImageLoader() {
        File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
        // 得到缓存的目录

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
            .memoryCacheExtraOptions(480, 800)
            // max width, max height，即保存的每个缓存文件的最大长宽
            .diskCacheExtraOptions(480, 800, null)
            // Can slow ImageLoader, use it carefully (Better don't use it)设置缓存的详细信息，最好不要设置这个
            .threadPoolSize(3)
            // 线程池内加载的数量
            .threadPriority(Thread.NORM_PRIORITY - 1)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            // 将保存的时候的URI名称用MD5
            // 加密
            .tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
            .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
            .memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
            // 缓存到内存的最大数据
            .diskCache(new UnlimitedDiscCache(cacheDir))
            // 缓存到文件的目录
            .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
            .writeDebugLogs().build();

        // Runs in Application.onCreate, so the loader is configured before any activity can ask it
        // to display an image.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Creates each configured app folder that is missing; mkdirs also creates any missing parent
     * folders, and an exception silently skips all the folders after it.
     */
    private void checkCacheDir() {
        try {
            File dir = new File(com.evvenix.lol.config.GlobalDefine.APP_PATH);
            if ((dir == null) || (!dir.exists())) {
                dir.mkdirs();
            }
            File dirCache = new File(com.evvenix.lol.config.GlobalDefine.CACHE_DIR);
            if ((dirCache == null) || (!dirCache.exists())) {
                dirCache.mkdirs();
            }
            File dirImage = new File(com.evvenix.lol.config.GlobalDefine.IMAGE_DIR);
            if ((dirImage == null) || (!dirImage.exists())) {
                dirImage.mkdirs();
            }
            File dirVersionImage = new File(com.evvenix.lol.config.GlobalDefine.VERSION_IMAGE_DIR);
            if ((dirVersionImage == null) || (!dirVersionImage.exists())) {
                dirVersionImage.mkdirs();
            }
            File dirTalent = new File(com.evvenix.lol.config.GlobalDefine.TALENT_DIR);
            if ((dirTalent == null) || (!dirTalent.exists())) {
                dirTalent.mkdirs();
            }
            File dirAudio = new File(com.evvenix.lol.config.GlobalDefine.AUDIO_DIR);
            if ((dirAudio == null) || (!dirAudio.exists())) {
                dirAudio.mkdirs();
            }
            File dirDownload = new File(com.evvenix.lol.config.GlobalDefine.DOWNLOAD_DIR);
            if ((dirDownload == null) || (!dirDownload.exists())) {
                dirDownload.mkdirs();
            }
            File dirData = new File(com.evvenix.lol.config.GlobalDefine.DATA_DIR_ROM);
            if ((dirData == null) || (!dirData.exists())) {
                dirData.mkdirs();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the saved download path, with an empty string as the fallback, and lets SdCardUtil
     * turn it into a usable video path. A non-empty result becomes both VIDEO_DIR and the download
     * index folder, is stored back, and its folder is created.
     */
    protected void checkVideoDir() {
        String defaultPath = DownloadStoreManager.getInstance(getBaseContext()).getExtraInfo
                (com.evvenix.GlobalDefine.DOWNLOAD_PATH, "");
        defaultPath = SdCardUtil.getUsefulVideoPath(mContext, defaultPath);

        // An empty result leaves the existing video paths untouched and stores nothing.
        if (!TextUtils.isEmpty(defaultPath)) {
            com.evvenix.GlobalDefine.VIDEO_DIR = defaultPath;
            com.evvenix.GlobalDefine.VIDEO_DOWNLOAD_INDEX_DIR = defaultPath;

            DownloadStoreManager.getInstance(getBaseContext()).setExtraInfo(com.evvenix.lol.config.GlobalDefine
                    .DOWNLOAD_PATH, defaultPath);
            File dirVideo = new File(defaultPath);
            if ((dirVideo != null) && (!dirVideo.exists())) {
                dirVideo.mkdirs();

            }
        }
    }

    /**
     * Gives the user manager a table from integer keys to activity classes; the keys are not
     * contiguous (0, 3, 5, 6, 7). The manager is registered on AppEngine here, before
     * initPlayerUserInfo reads it.
     */
    private void initUserInfoHelper() {
        HashMap<Integer, Class> extCls = new HashMap<Integer, Class>();

        extCls.put(0, AboutUsActivity.class);
        extCls.put(3, UserInviteActivity.class);
        extCls.put(5, PhotoChooseActivity.class);
        extCls.put(6, ShowImageActivity.class);
        extCls.put(7, PersonalInfoActivity.class);

        UserManager mgr = new UserManager(this);
        mgr.init(extCls);
        AppEngine.getInstance().setUserHelper(mgr);
    }

    /**
     * Builds two separate key-to-activity tables whose keys are independent of each other; for
     * example, key 5 is PersonalInfoActivity in intCls but AnchorDetailActivity in extCls.
     */
    private void initTopicHelper() {
        HashMap<Integer, Class> intCls = new HashMap<Integer, Class>();
        HashMap<Integer, Class> extCls = new HashMap<Integer, Class>();

        intCls.put(2, CommentActivity.class);
        intCls.put(3, NewsDetailActivity.class);
        intCls.put(4, UserFanAndAttentionActivity.class);
        intCls.put(5, PersonalInfoActivity.class);
        intCls.put(10, DiscoverShopActivity.class);
        intCls.put(9, TabHostActivity.class);

        extCls.put(0, LoginActivity.class);
        extCls.put(1, PersonalHomePageActivity.class);
        extCls.put(2, WebPlayActivity.class);
        extCls.put(6, MatchScheduleDetailActivity.class);
        extCls.put(8, VideoLiveCommentsActivity.class);
        extCls.put(5, AnchorDetailActivity.class);

        extCls.put(9, SnsShareBindActivity.class);

        TopicHelper topicHelper = new TopicHelper();
        // The helper is registered first and then initialised through AppEngine's getter.
        AppEngine.getInstance().setTopicHelper(topicHelper);
        AppEngine.getInstance().getTopicHelper().init(intCls, extCls);
    }

    /**
     * Unlike the topic helper, the guess helper is not created here; it is taken from AppEngine
     * and only given its two class tables.
     */
    private void initGuessHelper() {
        HashMap<Integer, Class> intCls = new HashMap<Integer, Class>();
        HashMap<Integer, Class> extCls = new HashMap<Integer, Class>();

        intCls.put(0, LolGuessBetActivity.class);
        intCls.put(1, MyGuessActivity.class);
        intCls.put(2, LolGuessRecordActivity.class);

        extCls.put(0, LoginActivity.class);
        extCls.put(1, MatchScheduleActivity.class);
        extCls.put(2, MatchScheduleDetailActivity.class);
        extCls.put(3, UserTaskActivity.class);
        extCls.put(4, FreeCoinsActivity.class);

        AppEngine.getInstance().getGuessHelper().init(intCls, extCls);
    }

    public void initNotifiDownloadHelper() {
        AdvertDownLoadManager advertDownLoadManager = new AdvertDownLoadManager();
        // Needs mContext from onCreate; if this ran before mContext was set, init would receive
        // null.
        advertDownLoadManager.init(mContext);
        AppEngine.getInstance().setNotificationDownloadHelper(advertDownLoadManager);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes stored in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }
}
