/*
 * Loads the URL table of one server environment from a string-array resource into a single shared
 * map, which getConfig reads. switchConfig picks the array for a Type and returns the filled map.
 * Until it runs, getConfig returns "" for every key. Each load clears the previous entries, so
 * only the last chosen environment is kept.
 */
package com.evvenix.lol.config;

import android.support.annotation.ArrayRes;

import com.evvenix.lol.R;
import com.evvenix.lol.core.GameApplication;

import java.util.HashMap;
import java.util.Map;

public final class ServerConfigHelper {
    /**
     * Expected as the text before "@" in the resource entries; getConfig returns "" for any key
     * the loaded array lacks.
     */
    public final static String API_SERVER_ADDRESS_KEY = "API_SERVER_ADDRESS_KEY";
    public final static String UCM_API_URL_KEY = "UCM_API_URL_KEY";
    public final static String USER_SERVER_ADDRESS_KEY = "USER_SERVER_ADDRESS_KEY";
    public final static String ACCOUNT_API_KEY = "ACCOUNT_API_KEY";
    public final static String MISSION_API_KEY = "MISSION_API_KEY";
    public final static String ADVERT_API_URL_KEY = "ADVERT_API_URL_KEY";
    public final static String SERVER_NAME_KEY = "SERVER_NAME_KEY";
    public final static String BET_API_URL_KEY = "BET_API_URL_KEY";
    public final static String RD_TEST_API_URL_KEY = "RD_TEST_API_URL_KEY";
    public final static String LUA_API_URL_KEY = "LUA_API_URL_KEY";
    public final static String UPLOAD_API_URL_KEY = "UPLOAD_API_URL_KEY";
    public final static String VIDEO_WORK_API_URL_KEY = "VIDEO_WORK_API_URL_KEY";
    public final static String LUA_VIDEO_PARSER_URL_KEY = "LUA_VIDEO_PARSER_URL_KEY";
    public static final String LOL_USER_RANK_URL_KEY = "LOL_USER_RANK_URL_KEY";

    public enum Type {
        DEV, TEST, RELEASE, TEST_TEST
    }

    /**
     * Eagerly created single instance whose map every caller shares.
     */
    private static ServerConfigHelper INSTANCE = new ServerConfigHelper();

    private Map<String, String> URL_MAP = new HashMap<String, String>();

    private ServerConfigHelper() {
    }

    public static ServerConfigHelper instance() {
        return INSTANCE;
    }

    public Map<String, String> switchConfig(Type type) {
        // The dev array is always loaded first, then replaced for non-DEV types. A null type
        // throws NullPointerException at the switch.
        Map<String, String> map = setDevConfig();
        switch (type) {
            case DEV:
                map = setDevConfig();
                break;
            case TEST:
                map = setTestConfig();
                break;
            case RELEASE:
                map = setReleaseConfig();
                break;
            case TEST_TEST:
                map = setTestTestConfig();
                break;
            default:
                break;
        }
        // This is the shared URL_MAP itself, so a later switchConfig call changes what earlier
        // callers hold.
        return map;
    }

    private Map<String, String> setConfig(@ArrayRes int configResId) {
        URL_MAP.clear();
        String[] urlConfigArray = GameApplication.getInstance().getResources().getStringArray(configResId);
        for (String url : urlConfigArray) {
            String[] urlSplit = url.split("@", 2);
            URL_MAP.put(urlSplit[0], urlSplit[1]);
        }
        return URL_MAP;
    }

    public String getConfig(String key) {
        if (URL_MAP.containsKey(key)) {
            return URL_MAP.get(key);
        } else {
            return "";
        }
    }

    /***
     * 开发环境的配置
     *
     * @return
     */
    private Map<String, String> setDevConfig() {
        return setConfig(R.array.dev_url_config);
    }

    /***
     * 测试环境的配置
     *
     * @return
     */
    private Map<String, String> setTestConfig() {
        return setConfig(R.array.test_url_config);
    }

    /***
     * 正式环境的配置
     *
     * @return
     */
    private Map<String, String> setReleaseConfig() {
        return setConfig(R.array.release_url_config);
    }

    /***
     * TEST_TEST环境的配置
     *
     * @return
     */
    private Map<String, String> setTestTestConfig() {
        return setConfig(R.array.test_test_url_config);
    }
}
