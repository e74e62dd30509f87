/*
 * Reads ad SDK ids and keys from the app manifest meta-data once, when the class is first loaded,
 * and keeps them as static final strings. Each field calls getSdkAdvertConfig in declaration
 * order, which asks PackageManager for the meta-data and returns the segment after the first
 * underscore. BaseApplication.appContext must already be set before this class is first touched,
 * or every field ends up empty.
 */
package com.pelrodex.advert.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelrodex.base.BaseApplication;

/**
 * 广告全局配置文件
 */

public class AdvertGlobal {
    /**
     * Aliases of the AdvertConstant codes 1, 8 and 13; being compile-time constants, they are
     * copied into the code that uses them.
     */
    public final static int TAG_LIST_SELF = AdvertConstant.AD_LIST_SELF;    //自渲染
    public final static int TAG_TOUTIAO_DETAIL = AdvertConstant.AD_DETAIL_TOUTIAO;    //头条聚合
    public final static int TAG_TOUTIAO_LIST = AdvertConstant.AD_LIST_TOUTIAO_MUBAN;    //头条聚合

    /**
     * Each of these runs a separate PackageManager query at class load, and the results do not
     * change afterwards.
     */
    public static final String LEDOU_APP_KEY = getSdkAdvertConfig("LEDOU_APP_KEY");
    public static final String LEDOU_POS_ID_SPLASH = getSdkAdvertConfig("LEDOU_POS_ID_SPLASH");
    public static final String LEDOU_POS_ID_NATIVESELFDRAW = getSdkAdvertConfig("LEDOU_POS_ID_NATIVESELFDRAW");
    public static final String LEDOU_POS_ID_MOBAN = getSdkAdvertConfig("LEDOU_POS_ID_MOBAN");

    public static final String TOUTIAO_APP_KEY = getSdkAdvertConfig("TOUTIAO_APP_KEY");
    public static final String TOUTIAO_POS_ID_SPLASH = getSdkAdvertConfig("TOUTIAO_POS_ID_SPLASH");
    public static final String ADID_TOUTIAO_LIST_MUBAN_BIGIMG = getSdkAdvertConfig("TOUTIAO_POS_ID_FEED_FORMWORK_1");
    public static final String ADID_TOUTIAO_LIST_MUBAN_SMALLIMG = getSdkAdvertConfig("TOUTIAO_POS_ID_FEED_FORMWORK_2");
    public static final String TOUTIAO_MUBAN_ZIXUNLIST = getSdkAdvertConfig("TOUTIAO_MUBAN_ZIXUNLIST");
    public static final String TOUTIAO_MUBAN_QUANZILIST = getSdkAdvertConfig("TOUTIAO_MUBAN_QUANZILIST");
    public static final String TOUTIAO_MUBAN_TUIJIANLIST = getSdkAdvertConfig("TOUTIAO_MUBAN_TUIJIANLIST");
    public static final String TOUTIAO_POS_ID_DETAIL = getSdkAdvertConfig("TOUTIAO_POS_ID_DETAIL");
    public static final String TOUTIAO_POS_ID_JILI = getSdkAdvertConfig("TOUTIAO_POS_ID_JILI");


    public static final String MOB_POS_ID_SPLASH = getSdkAdvertConfig("MOB_POS_ID_SPLASH");
    public static final String MOB_POS_ID_FEED_SELFDRAW_AD = getSdkAdvertConfig("MOB_POS_ID_FEED_SELFDRAW_AD");
    public static final String MOB_POS_ID_BANNER_AD = getSdkAdvertConfig("MOB_POS_ID_BANNER_AD");

    public static final String KUAISHOU_APPID = getSdkAdvertConfig("KUAISHOU_APPID");
    public static final String KUAISHOU_POS_ID_SPLASH = getSdkAdvertConfig("KUAISHOU_POS_ID_SPLASH");
    public static final String KUAISHOU_MUBAN_ID_ZIXUNLIST_SMALL = getSdkAdvertConfig("KUAISHOU_MUBAN_ID_ZIXUNLIST_SMALL");
    public static final String KUAISHOU_MUBAN_ID_ZIXUNLIST_BIG = getSdkAdvertConfig("KUAISHOU_MUBAN_ID_ZIXUNLIST_BIG");


    /**
     * 读取 manifest meta-data 中的值，并取其第一个 "_" 之后的部分
     */
    public static String getSdkAdvertConfig(String key) {
        // Starts as empty, so any failure before the assignment below returns an empty string.
        String value = "";
        try {
            ApplicationInfo appInfo = BaseApplication.appContext.getPackageManager().getApplicationInfo(BaseApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key or a non-String value; null then
            // skips the split and is returned as null, not empty.
            value = appInfo.metaData.getString(key);
            if (!TextUtils.isEmpty(value)) {
                // Takes the segment between the first and second underscore: abc_123 gives 123,
                // abc_123_x also gives 123, and _123 gives 123. With no underscore, or only a
                // trailing one as in abc_, index 1 does not exist, and the exception leaves value
                // as the whole original string.
                value = value.split("_")[1];
            }
        } catch (Exception e) {
            // Any failure, including a null appContext or null metaData, is printed and swallowed.
            e.printStackTrace();
        }
        return value;
    }
}
