package com.pelrodex.base.config;

import com.pelrodex.base.util.AppStateUtil;

/**
 * @说明 APP常用常量管理
 *
 */
public class AppConstants {

    public static String rootDir;
    public static String externalRootDir;
    public static String packageDir;

    public static String sdkMarker = "gamehub supportGamehubSdk 2016";
    /**
     * Both tags are computed during class init from AppStateUtil.getSignature(), so the signature
     * must be available before AppConstants is first touched. The two tags always start with the
     * same value.
     */
    public static String appTagPrimary = "GaHu"+ AppStateUtil.getSignature().toUpperCase();
    public static String appTagSecondary = "GaHu"+AppStateUtil.getSignature().toUpperCase();

    // 各板块根目录
    public static String imageDir = "image/"; // 图片
    public static String cacheDir = "cache/"; // 缓存
    public static String videoDir = "video/"; // 视频
    public static String jsonDir = "json/";    // json数据
    public static String audioDir = "audio/";   // 录音
    public static String downloadDir = "download/"; // 下载
    public static String tempDir = ".temp/";

    // 各板块子目录
    public static String imageSubDir = "image/"; // 图片
    public static String jsonSubDir = "json/";    // json数据
    public static String cacheSubDir = "cache/"; // 缓存
    public static String downloadSubDir = "download/"; // 下载
    public static String logDir = "log/"; // 日志

    // 缓存地址
    public static String tempPhotoPath = cacheDir + "photo.tmp";
    /**
     * Computed at class load from rootDir, which is not set yet; HomeInitializer.initAppConfig
     * sets it again where it sets rootDir.
     */
    public static String rootCacheDir = rootDir + cacheDir;

    // 接口服务地址
    public static String adspinServiceUrl = "https://adspin.gamehub.example/service/rest/";
    public static String platformServiceUrl = "https://platform.service.gamehub.example/service/rest/";
    public static String gameDataServiceUrl = "https://gamedata.gamehub.example/service/rest";
    public static String platformUploadUrl = "https://platform.upload.gamehub.example/service/rest/";
    public static String platformAccountUrl = "https://platform.account.gamehub.example/service/rest/";


}
