/*
 * Loads one environment's service addresses from a string-array resource into a shared map, then
 * answers key lookups from it. getUrlConfig picks DEV, TEST or RELEASE and reparses the matching
 * array into the singleton's map. getUrl reads whichever set was loaded last. It returns an empty
 * string before any load or for an unknown key. The constants name the keys the arrays are
 * expected to contain.
 */
package com.evvenix.config;

import android.support.annotation.ArrayRes;

import com.pelrodex.base.BaseApplication;
import com.evvenix.lol.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务地址的配置文件
 */
public final class ServerConfig {

    /**
     * 服务环境的类型
     */
    public enum Type {
        DEV,
        TEST,
        RELEASE
    }

    public static final String UCM_API_URL_KEY = "UCM_API_URL_KEY";

    // 测试用的接口地址
    public static final String RD_TEST_API_URL_KEY = "RD_TEST_API_URL_KEY";

    // 视频投稿服务地址
    public static final String VIDEO_WORK_API_URL_KEY = "VIDEO_WORK_API_URL_KEY";

    // LUA接口地址
    public static final String LUA_API_URL_KEY = "LUA_API_URL_KEY";

    // LUA视频解析地址
    public static final String LUA_VIDEO_PARSER_URL_KEY = "LUA_VIDEO_PARSER_URL_KEY";

    public static final String API_SERVER_ADDRESS_KEY = "API_SERVER_ADDRESS_KEY";

    // user域名
    public static final String USER_SERVER_ADDRESS_KEY = "USER_SERVER_ADDRESS_KEY";

    // 账号服务地址
    public static final String ACCOUNT_API_KEY = "ACCOUNT_API_KEY";

    // 任务系统服务地址
    public static final String MISSION_API_KEY = "MISSION_API_KEY";

    // 竞猜接口的服务地址
    public static final String BET_API_URL_KEY = "BET_API_URL_KEY";

    // 用户等级服务地址
    public static final String LOL_USER_RANK_URL_KEY = "LOL_USER_RANK_URL_KEY";

    /**
     * Created eagerly; its map is the only storage, so every caller shares the last loaded
     * environment.
     */
    private static ServerConfig instance = new ServerConfig();

    private ServerConfig() {

    }

    private Map<String, String> urlConfigs = new HashMap<>();

    public static ServerConfig getInstance() {
        return instance;
    }

    /**
     * 根据服务器类型获取对应的服务地址配置
     * @param type 服务器类型 {@link Type}
     */
    public Map<String, String> getUrlConfig(Type type) {
        // The DEV array is parsed first, then each case reparses the chosen array into the same
        // map, so the result holds only the requested type; a null type throws
        // NullPointerException at the switch.
        Map<String, String> configs = getDevUrlConfig();
        switch (type) {
            case DEV:
                configs = getDevUrlConfig();
                break;
            case TEST:
                configs = getTestUrlConfig();
                break;
            case RELEASE:
                configs = getReleaseUrlConfig();
                break;
        }
        return configs;
    }

    private Map<String, String> loadUrlConfig(@ArrayRes int configResId) {
        // Clearing stops keys from the previous environment leaking into the new one; the returned
        // map is this same object, so holders of an earlier result see the new contents too.
        urlConfigs.clear();
        String[] configStrings = BaseApplication.application.getResources().getStringArray(configResId);
        for (String configString : configStrings) {
            // 每项格式为 key@value
            String[] items = configString.split("@", 2);
            urlConfigs.put(items[0], items[1]);
        }
        return urlConfigs;
    }

    /**
     * 根据配置key获取对应的配置value
     * @param key 根据{@link ServerConfig}中声明的地址类型来获取
     */
    public String getUrl(String key) {
        // Empty string rather than null for a missing key, so callers need no null check.
        return urlConfigs.containsKey(key)?urlConfigs.get(key):"";
    }

    private Map<String, String> getDevUrlConfig() {
        return loadUrlConfig(R.array.dev_url_config);
    }

    private Map<String, String> getTestUrlConfig() {
        return loadUrlConfig(R.array.test_url_config);
    }

    private Map<String, String> getReleaseUrlConfig() {
        return loadUrlConfig(R.array.release_url_config);
    }

}
