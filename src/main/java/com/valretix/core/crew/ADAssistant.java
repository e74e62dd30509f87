/*
 * Builds and sends the ad configuration request. sycAggregationConfig first checks the network
 * through isInternetEnvironmentValid. It then assembles a map of JSON sections (imp, app, device,
 * user, extra, plus the fixed providerId and isTest), turns it into one body with genEntity, adds
 * an AUTHORIZATION header from buildHeader and posts it to one of two gateways. The response is
 * handed to a ConfigResponseCallback built from this assistant, the ad type, the script, the
 * caller's callback and the block id. One HttpNetClient is shared by all instances through a
 * static field, while brand, model and user agent are cached per instance once collected.
 */
package com.valretix.core.crew;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.common.http.HttpNetClient;
import com.valretix.common.http.builder.Headers;
import com.valretix.common.http.builder.Request;
import com.valretix.common.http.core.connection.Connection;
import com.valretix.common.http.core.io.JsonContent;
import com.valretix.common.utils.AdUtils;
import com.valretix.common.utils.ContextUtil;
import com.valretix.common.utils.DeviceUtil;
import com.valretix.common.utils.EncryptUtil;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.common.utils.SystemUtil;
import com.valretix.common.utils.UDIDUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.crew.bean.Result;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告获取的助手，提供广告获取服务
 */
public class ADAssistant {

    private static final String TAG = "ValretixAds_ADAssistant";
    private static final String PROVIDER_ID = "1";
    /**
     * Static, so every ADAssistant uses the one client created by the first constructor call.
     */
    private static HttpNetClient mClient;
    private String brand;
    private String model;
    /**
     * Sent as device.brand; it starts at 0 and is only changed when the cleaned brand matches one
     * of the mapped names.
     */
    private int brandInt = 0;
    /**
     * Stays empty until it is collected on the main thread, and is sent as device.ua even while it
     * is still empty.
     */
    private String userAgent = "";

    public ADAssistant() {
        // Double-checked creation, so later instances reuse the existing client instead of
        // building a new one.
        if (mClient == null) {
            synchronized (this) {
                if (mClient == null) {
                    mClient = new HttpNetClient();
                }
            }
        }
    }

    private Headers.Builder buildHeader() {
        // Seconds since the epoch, not milliseconds.
        long ts = System.currentTimeMillis() / 1000;
        // The body is "providerId,ts,SHA1(providerId+ts)". Because PROVIDER_ID is "1", a ts of
        // 1000 hashes the string "11000" and gives the body "1,1000,<hash>".
        String authorizationBody = PROVIDER_ID + "," + ts + ","
                + EncryptUtil.encryptSHA1ToString(PROVIDER_ID + ts);
        // Base64.DEFAULT wraps the encoded text and ends it with a line break, and that break
        // becomes part of the header value.
        String authorizationHeader = Base64.encodeToString(authorizationBody.getBytes(), Base64.DEFAULT);
        Headers.Builder builder = new Headers.Builder();
        builder.addHeader("AUTHORIZATION", authorizationHeader);
        return builder;
    }

    /**
     * Copies each map entry into one JSON object, so JSONObject and JSONArray values stay nested
     * rather than being turned into strings. A JSONException stops the loop, and the entries put
     * so far are still serialised and returned.
     */
    private String genEntity(Map<String, Object> params) {
        JSONObject entityJson = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Appending an empty string turns a null key into the text "null" instead of
                // failing on it.
                entityJson.put(entry.getKey() + "", entry.getValue());
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "json data error for post");
            e.printStackTrace();
        }

        return entityJson.toString();
    }

    /**
     * app参数封装
     * 
     * @param appKey
     * @return
     */
    private JSONObject getAppJsonObj(String appKey) {
        JSONObject app = new JSONObject();
        try {
            app.put("appKey", appKey);
            // Every app value reads the global application context, which must already be set
            // before a request is built.
            app.put("name", PackageUtil.getAppName(ClientProperties.sApplicationContext));
            app.put("bundle", ClientProperties.sApplicationContext.getPackageName());
            app.put("version", PackageUtil.getVersionName(ClientProperties.sApplicationContext));
            app.put("channelId", IdsUtil.getChannel(ClientProperties.sApplicationContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return app;
    }

    private JSONObject getDeviceJsonObj() {
        return getDeviceJSONObj(ClientProperties.sApplicationContext);
    }

    /**
     * device属性封装
     * 
     * @return
     */
    private JSONObject getDeviceJSONObj(Context context) {
        JSONObject device = new JSONObject();
        // Brand is read and cleaned only once per instance, then lower-cased so it can match the
        // lower-case switch cases below.
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            brand = ContextUtil.stringClean(brand);
            brand = brand.toLowerCase();
        }
        // When cleaning leaves nothing, brand becomes "UNKNOWN" and brandInt keeps its previous
        // value, which starts at 0.
        if (TextUtils.isEmpty(brand)) {
            brand = "UNKNOWN";
        } else {
            // 设备品牌映射为int,标志为UNKNOWN(0)或已知品牌
            switch (brand) {
                // For example, Build.BRAND "Xiaomi" is lower-cased to "xiaomi" and sets 8, while
                // an unlisted brand leaves brandInt unchanged.
                case "samsung":
                    brandInt = 4;
                    break;
                case "oppo":
                    brandInt = 5;
                    break;
                case "huawei":
                    brandInt = 6;
                    break;
                case "vivo":
                    brandInt = 7;
                    break;
                case "xiaomi":
                    brandInt = 8;
                    break;
                case "gionee":
                    brandInt = 9;
                    break;
                case "lenovo":
                    brandInt = 10;
                    break;
                case "tcl":
                    brandInt = 11;
                    break;
                case "lg":
                    brandInt = 12;
                    break;
                case "google":
                    brandInt = 13;
                    break;
                case "sony":
                    brandInt = 14;
                    break;
            }

        }
        // Model is collected once per instance; the "UNKNOWN" fallback applies only when cleaning
        // yields an exactly empty string.
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
            model = ContextUtil.stringClean(model);
            if ("".equals(model)) {
                model = "UNKNOWN";
            }
        }
        // 仅在主线程第一次采集时会尝试采集UA，其余都是用之前采集到的值（也有可能是默认值）
        try {
            if (Looper.getMainLooper() == Looper.myLooper() && TextUtils.isEmpty(userAgent)) {
                userAgent = SystemUtil.getUserAgent(context);
            }
            device.put("ua", userAgent);
            device.put("brand", brandInt);
            device.put("model", model);
            device.put("platform", 1);
            device.put("version", Build.VERSION.RELEASE);
            // Only indexes 0 and 1 are used, producing text such as "1080*1920".
            int[] screenSize = SystemUtil.getResolution(context);

            device.put("resolution", screenSize[0] + "*" + screenSize[1]);
            device.put("operator", SystemUtil.getOperator(context));
            device.put("net", SystemUtil.getNetworkType(context));
            // The device identifier is read only when READ_PHONE_STATE is granted; otherwise "-1"
            // is sent.
            device.put("deviceId",
                    ContextUtil.checkPermission(context, "android.permission.READ_PHONE_STATE") ? SystemUtil
                            .getIMEI(context) : "-1");
            device.put("imsi", ContextUtil.getIMEI(context));
            device.put("andriodId", SystemUtil.getAndroidId(context));
            device.put("mac", DeviceUtil.getMacAddress(context));
            device.put("screenDirection", SystemUtil.getScreenDirection(context));
            device.put("screenSize", SystemUtil.getPhysicalScreenSize(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return device;
    }

    /**
     * 获取额外参数
     * 
     * @param adList 该媒体ID存在于哪些概览内
     * @return
     */
    private JSONObject getExtraJsonObj(String adList) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("adList", adList);
            extra.put("sdkVersion", "5.7.0.0");
            // Reads the global application context, so it must be set before this runs.
            extra.put("isNewUser", AdUtils.isNewUser(ClientProperties.sApplicationContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extra;
    }

    private JSONArray getImpJsonObj(String blockId) {
        // A null or empty block id gives an empty array; otherwise the array holds one object with
        // blockId.
        JSONArray array = new JSONArray();
        try {
            if (!TextUtils.isEmpty(blockId)) {
                JSONObject imp = new JSONObject();
                imp.put("blockId", blockId);
                array.put(imp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * 获取请求URL
     * 
     * @param api 选择网关
     * @return
     */
    private String getRequestUrl(int api) {
        // Only api 2 selects the integration path; every other value, including 0 or a negative
        // number, selects the dsp path, and both share CONFIG_HOST as prefix.
        return api == 2 ? ValretixAdsConfig.CONFIG_HOST + "adx/v2/intergration"
                : ValretixAdsConfig.CONFIG_HOST + "adx/v2/dsp";
    }

    /**
     * 获取用户自身当前属性
     * 
     * @return
     */
    private JSONObject getUserJsonObj() {
        JSONObject user = new JSONObject();
        try {
            user.put("id", UDIDUtil.getUdid(ClientProperties.sApplicationContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * 判断网络环境，给出提醒
     * 
     * @return true 有网络
     */
    private boolean isNetworkNormal() {
        // False when no application context is set or when no connection is reported, with a
        // different log message for each case.
        boolean result = false;
        if (ClientProperties.sApplicationContext == null) {
            LogUtil.e(TAG, "ClientProperties.sApplicationContext is null!!");
            result = false;
        } else if (!ContextUtil.isNetworkConnected(ClientProperties.sApplicationContext)) {
            LogUtil.w(TAG, "Network connection failed");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * True when the network is up and either no global config exists yet or its supportNetworkType
     * is non-zero; with supportNetworkType 0 only Wi-Fi passes, so mobile data returns false.
     */
    public boolean isInternetEnvironmentValid(IScript script) {
        if (!isNetworkNormal()) {
            return false;
        }
        AggregationConfigParser.GlobalConfig globalConfig = script.getGlobalInfo();
        if (globalConfig == null) {
            return true;
        }

        return globalConfig.supportNetworkType != 0
                || NetworkUtil.getNetworkType(ClientProperties.sApplicationContext) == NetworkUtil.NetworkType.NETWORK_WIFI;
    }

    /**
     * 只负责网络请求，结果回调，加工由其他类进行
     * 
     * @param api 通信网关， 2-雷达 ；other- 地风
     */
    public void sycAggregationConfig(int api, final int adType, String appKey, String blockId,
            String adList, IScript script, final ConfigCallback callback) {
        // On failure the caller's callback gets 3001 at once and no request is sent.
        if (!isInternetEnvironmentValid(script)) {
            callback.onLoadFailed(3001, "Network disconnect");
            return;
        }
        HttpNetClient client = mClient;
        String url = getRequestUrl(api);
        // Values are nested JSON objects, a JSON array or plain values, and genEntity merges them
        // into one JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("providerId", PROVIDER_ID);
        params.put("adType", adType);
        params.put("imp", getImpJsonObj(blockId));
        params.put("app", getAppJsonObj(appKey));
        params.put("device", getDeviceJsonObj());
        params.put("user", getUserJsonObj());
        params.put("extra", getExtraJsonObj(adList));
        // 是否是测试环境，0-生产环境
        params.put("isTest", 0);
        String entity = genEntity(params);

        LogUtil.i(TAG, "[API=" + api + "][type=" + adType + "] get config url-->" + url);
        LogUtil.i(TAG, "[API=" + api + "][type=" + adType + "] get config entity-->" + entity);

        // The header is built for each request, so its timestamp and hash are fresh every time.
        Request request = new Request.Builder().url(url)
                .method(Connection.Method.POST)
                .headers(buildHeader())
                .content(new JsonContent(entity))
                .build();
        // Result handling lives in ConfigResponseCallback; this method never calls onGetConfig
        // itself.
        ConfigResponseCallback ccb = new ConfigResponseCallback(this, adType, script, callback, blockId);
        client.newCall(request).execute(ccb);
    }

    /**
     * onGetConfig reports a successful config load and onLoadFailed reports a failure with a code,
     * such as 3001 from sycAggregationConfig when the network check fails.
     */
    public interface ConfigCallback {

        void onGetConfig(Result result);

        void onLoadFailed(int errorCode, String errorMsg);

    }

}
