/*
 * Sends this SDK's network calls: a policy request, ad requests, tracking-URL pings and log
 * uploads. The policy and upload posts run on the caller's thread; the other calls go through one
 * shared five-thread pool. putCommonParams adds device and app fields before the policy and upload
 * posts. Tracking URLs get their macros filled by fillTrackingUrl, then pass through requestUrl
 * and requestWithRetry, which run a RequestTask and schedule a single retry five seconds after a
 * first failure. Cached statics such as duid, oaid, appKey, firstRequest and policyRequested are
 * shared by every call in the process.
 */
package com.mob.adsdk.log;

import android.content.Context;
import android.location.Location;
import android.os.Message;
import android.text.TextUtils;

import com.mob.MobCommunicator;
import com.mob.MobSDK;
import com.mob.adsdk.bridge.AdBridgeHelper;
import com.mob.adsdk.bridge.AdStatePrefs;
import com.mob.adsdk.bridge.HttpHeader;
import com.mob.adsdk.info.AdRequest2;
import com.mob.adsdk.msad.MsAdConfig;
import com.mob.adsdk.msad.TouchTracker;
import com.mob.adsdk.service.AdRequestParams;
import com.mob.adsdk.utils.AdConfigResponse;
import com.mob.adsdk.utils.AdResponse;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.UICallback;
import com.mob.commons.MOBADSDK;
import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.DeviceHelper;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdRequestManager {

    /**
     * Assigned only in the static block, after each value passes through MobSDK.checkRequestUrl.
     */
    private static String policyUrl, uploadUrl;
    /**
     * Runs all background work queued from this class: ad requests, policy fetches, tracking pings
     * and log uploads; tasks beyond five wait in the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(5);
    public static int status = -1;
    public static boolean debugMode = false;
    public static boolean policyRequested;
    private static String duid;
    /**
     * Sent to the policy endpoint as 1 until a policy request succeeds, then as 0 for the rest of
     * the process.
     */
    private static boolean firstRequest = true;
    private static String oaid;
    private static String appKey;

    static {
        // Runs once when the class is first used: it obtains the communicator, resolves the three
        // endpoints and bumps the interval counter, so that count rises once per class load.
        AdBridgeHelper.getCommunicator("", "");

        policyUrl = "http://api.ads.example/sdk/ads/policy";
        policyUrl = MobSDK.checkRequestUrl(policyUrl);

        uploadUrl = "http://t.ads.example/sdk";
        uploadUrl = MobSDK.checkRequestUrl(uploadUrl);

        // The ad endpoint lives on MsAdConfig, a public static field, so code outside this class
        // reads it from there.
        MsAdConfig.adUrl = "http://m.ads.example/client/req_ad/v2";
        MsAdConfig.adUrl = MobSDK.checkRequestUrl(MsAdConfig.adUrl);

        AdStatePrefs.incrementIntervalCount();
    }

    /**
     * Posts the caller's map, which is changed in place, to the policy endpoint and returns the
     * outcome as a JSON map of status and res. The map is extended with common fields, a JSON
     * string of five device checks and the first-request flag. Outcomes: success gives status 200
     * with the server reply. A NetworkError's message is parsed as the whole result. A socket
     * timeout gives status 208 with the message. Any other throwable leaves the result map empty.
     */
    public static AdConfigResponse requestConfig(HashMap<String, Object> params) {
        MobAdLogger.d("requestConfig");
        putCommonParams(params);
        MobAdLogger.d("r start : " + System.currentTimeMillis());
        // Each check queries DeviceHelper afresh; the map is serialized to one JSON string and
        // nested as a single parameter.
        HashMap<String, Object> riskInfo = new HashMap<>(6);
        riskInfo.put("", DeviceHelper.getInstance(MobSDK.getContext()).isRooted());
        riskInfo.put("", DeviceHelper.getInstance(MobSDK.getContext()).cx());
        riskInfo.put("", DeviceHelper.getInstance(MobSDK.getContext()).usbEnable());
        riskInfo.put("", DeviceHelper.getInstance(MobSDK.getContext()).checkUA());
        riskInfo.put("", DeviceHelper.getInstance(MobSDK.getContext()).devEnable());

        params.put("", AdBridgeHelper.getInstance().getHashon().fromHashMap(riskInfo));
        MobAdLogger.d("r end : " + System.currentTimeMillis());
        params.put("", firstRequest ? 1 : 0);

        HashMap<String, String> httpHeaders = new HashMap<>(1);
        httpHeaders.put("Content-Type", "application/json;charset=UTF-8");
        HashMap<String, Object> result = new HashMap<>(2);
        try {
            Object rs = AdBridgeHelper.getCommunicator("", "").requestSynchronized(httpHeaders, params, policyUrl, false);
            result.put("status", 200);
            result.put("res", rs);
            // Cleared only after success, so a failed or timed-out attempt leaves the flag at 1
            // for the next policy request.
            firstRequest = false;
        } catch (Throwable t) {
            MobAdLogger.e(t);
            if (t instanceof MobCommunicator.NetworkError) {
                // The exception message is parsed as JSON and its map replaces the result
                // entirely, discarding anything put before.
                result = AdBridgeHelper.getInstance().getHashon().fromJson(t.getMessage());
            } else if (t instanceof SocketTimeoutException) {
                result.put("status", 208);
                result.put("res", t.getMessage());
            }
        }
        String lastPolicy = AdBridgeHelper.getInstance().getHashon().fromHashMap(result);
        MobAdLogger.i(">>>>>>>>> policyUrl " + policyUrl);
        MobAdLogger.i(">>>>>>>>>> params " + AdBridgeHelper.getInstance().getHashon().fromHashMap(params));
        MobAdLogger.i(">>>>>>>>>> res " + lastPolicy);
        return new AdConfigResponse(lastPolicy);
    }

    /**
     * Lazy load: with nothing cached, it reads the stored moid, decrypts it with
     * AdBridgeHelper.decryptData and caches the text only when decryption gives non-empty text.
     * Otherwise it returns null and tries again on the next call.
     */
    public static String getOaid() {
        if (oaid == null) {
            String moid = AdStatePrefs.getMoid();
            if (!TextUtils.isEmpty(moid)) {
                String moidDecrypt = AdBridgeHelper.decryptData(moid);
                if (!TextUtils.isEmpty(moidDecrypt)) {
                    oaid = moidDecrypt;
                }
                if (TextUtils.isEmpty(AdStatePrefs.getMoid()) && !TextUtils.isEmpty(moid)) {
                    AdStatePrefs.setMoid(moid);
                }
            }
        }

        return oaid;
    }

    /**
     * 替换跟踪链接中的宏参数
     */
    public static String fillTrackingUrl(String url, TouchTracker mc, String jumpType, long timestamp, String sdkParams) {
        // Empty or null URLs come back unchanged. Location macros get whole degrees by a
        // truncating cast, e.g. longitude 116.39 becomes "116" and -0.7 becomes "0"; with no
        // location both become "0". Jump type and sdkParams replace their macros only when
        // non-empty; otherwise those macros stay literal in the URL.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Despite the variable name, the IMEI is tried first and getOaid is only the fallback; an
        // empty result leaves __UUID__ blank.
        String oaid = DeviceHelper.getInstance(MobSDK.getContext()).getIMEI();
        if (TextUtils.isEmpty(oaid)) {
            oaid = getOaid();
        }
        Location loc = AdRequestParams.lastLocation;
        String tmp = url.replace("__LONGITUDE__", loc != null ? (int) loc.getLongitude() + "" : "0").
                replace("__LATITUDE__", loc != null ? (int) loc.getLatitude() + "" : "0").
                replace("__UUID__", TextUtils.isEmpty(oaid) ? "" : oaid);

        if (!TextUtils.isEmpty(jumpType)) {
            tmp = tmp.replace("__GO_TYPE__", jumpType);
        }

        // Touch geometry, click timing and click id are filled only when a tracker is given;
        // without one those macros stay in the URL.
        if (mc != null) {
            tmp = tmp.replace("__WIDTH__", mc.width + "").
                    replace("__HEIGTH__", mc.height + "").
                    replace("__CLICK_TIME_START__", mc.clickTimeStart + "").
                    replace("__CLICK_TIME_END__", mc.clickTimeEnd + "").
                    replace("__CLICK_DOWN_X__", mc.downX + "").
                    replace("__CLICK_DOWN_Y__", mc.downY + "").
                    replace("__CLICK_UP_X__", mc.upX + "").
                    replace("__CLICK_UP_Y__", mc.upY + "").
                    replace("__CLICK_RAW_DOWN_X__", mc.rawDownX + "").
                    replace("__CLICK_RAW_DOWN_Y__", mc.rawDownY + "").
                    replace("__CLICK_RAW_UP_X__", mc.rawUpX + "").
                    replace("__CLICK_RAW_UP_Y__", mc.rawUpY + "").
                    replace("__CLICK_MAT_DOWN_X__", mc.matDownX + "").
                    replace("__CLICK_MAT_DOWN_Y__", mc.matDownY + "").
                    replace("", mc.matUpX + "").
                    replace("__CLICK_MAT_UP_Y__", mc.matUpY + "").
                    replace("__CLICK_ID__", mc.clickId + "");
        }

        // Seconds come from integer division: a timestamp of 12345 ms gives __MS_EVENT_SEC__ "12"
        // and __MS_EVENT_MSEC__ "12345".
        tmp = tmp.replace("__MS_EVENT_SEC__", timestamp / 1000 + "").replace("__MS_EVENT_MSEC__", String.valueOf(timestamp));

        if (sdkParams != null && !sdkParams.isEmpty()) {
            tmp = tmp.replace("__SDK_PARAMS__", sdkParams);
        }

        return tmp;
    }

    /**
     * Builds a minimal map from the request fields plus the cached OAID, which may be null.
     * requestAd builds its parameters through AdRequestParams instead.
     */
    public static HashMap<String, Object> buildRequestParams(AdRequest2 adRequest) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", adRequest.appId);
        params.put("slot_id", adRequest.slotId);
        params.put("", adRequest.tag);
        params.put("req_id", adRequest.reqId);
        params.put("oaid", getOaid());
        params.put("", adRequest.extraParam);

        return params;
    }

    public static void setAppKey(String appKey) {
        AdRequestManager.appKey = appKey;
    }

    /**
     * Refreshes the location on the caller's thread. Then, on the pool, it builds the parameters,
     * posts them to adUrl synchronously and serializes the reply map to JSON. Success delivers an
     * AdResponse with code 200 and that JSON; any throwable, including a failed cast of the reply,
     * goes to onFailure. Both are delivered through AdBridgeHelper's message callback.
     */
    public static void requestAd(String adUrl, final Context context, final AdRequest2 adRequest2, final ApiCallback<AdResponse> callback) {
        MobAdLogger.d("requestAd start : " + System.currentTimeMillis());
        MobAdLogger.offlineLog("m requestAd start ");
        final HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        MobAdLogger.i(adRequest2.tag + " : >>>>requestAd>>>>> adUrl " + adUrl);
        AdRequestParams.refreshLocation();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = null;
                try {
                    params = AdRequestParams.buildRequestParams(context, adRequest2);
                    MobAdLogger.i(">>>requestAd>>>>>>> params " + AdBridgeHelper.getInstance().getHashon().fromHashMap(params));
                    HashMap<String, Object> result = (HashMap<String, Object>) AdBridgeHelper.getCommunicator("", "").requestSynchronized(headers, params, adUrl, false);
                    final String s = AdBridgeHelper.getInstance().getHashon().fromHashMap(result);
                    MobAdLogger.i(">>>>>requestAd>>>>> success end res " + s);
                    MobAdLogger.offlineLog("requestAd success");
                    AdBridgeHelper.getInstance().sendEmptyMessageWithCallback(new UICallback() {
                        @Override
                        public void onDone(Message msg) {
                            AdResponse r = new AdResponse(200);
                            r.content = s;
                            callback.onResponse(r);
                        }
                    });
                } catch (final Throwable t) {
                    MobAdLogger.offlineLog("requestAd failure");
                    MobAdLogger.e(">>>>>requestAd>>>>> failure end ", t);
                    AdBridgeHelper.getInstance().sendEmptyMessageWithCallback(new UICallback() {
                        @Override
                        public void onDone(Message msg) {
                            callback.onFailure(t);
                        }
                    });
                }

            }
        });
    }

    /**
     * Hands the work to a RequestAdTask on the shared pool and returns at once.
     */
    public static void requestAdAsync(String adUrl, ApiCallback<AdResponse> callback) {
        executor.execute(new RequestAdTask(adUrl, callback));
    }

    /**
     * sdkParams is encoded once, so every URL in the list carries the same embedded timestamp.
     * Each non-empty URL is filled and fired asynchronously with its own retry chain. The offline
     * log then records the tail of the path; any error while parsing it is swallowed, so logging
     * never stops the loop.
     */
    public static void sendTrackingUrls(ArrayList<String> urls, TouchTracker touchTracker, String jumpType, long timestamp, HashMap<String, Object> sdkParams) {
        if (urls != null) {
            String sdkParamsStr = encodeParams(sdkParams);
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    requestUrl(fillTrackingUrl(url, touchTracker, jumpType, timestamp, sdkParamsStr));

                    try {
                        // 离线日志记录链接路径的末段
                        String urlParseTemp = url.substring(0, url.indexOf("?"));
                        urlParseTemp = urlParseTemp.substring(urlParseTemp.lastIndexOf("/") - 3);
                        MobAdLogger.offlineLog(sdkParams.get("") + "" + urlParseTemp);
                    } catch (Throwable t) {
                    }
                }

            }
        }
    }

    /**
     * Unlike sendTrackingUrls, only __SDK_PARAMS__ is replaced here, after checkRequestUrl; null
     * or empty params substitute an empty string.
     */
    public static void sendUrl(HashMap<String, Object> sdkParams, String url) {
        if (!TextUtils.isEmpty(url)) {
            url = MobSDK.checkRequestUrl(url);
            url = url.replace("__SDK_PARAMS__", encodeParams(sdkParams));
            Context context = MobSDK.getContext();

            requestUrl(url);
        }

        try {
            // 离线日志记录链接路径的末段
            String urlParseTemp = url.substring(0, url.indexOf("?"));
            urlParseTemp = urlParseTemp.substring(urlParseTemp.lastIndexOf("/") - 3);
            MobAdLogger.offlineLog(sdkParams.get("") + "" + urlParseTemp);
        } catch (Throwable t) {
        }


    }

    /**
     * The flag is set before the task is queued, so while policyRequested stays true, further
     * calls return at once without queuing a second PolicyTask.
     */
    public static void fetchPolicy(boolean startWithNotify) {
        if (policyRequested) {
            return;
        }

        policyRequested = true;
        executor.execute(new PolicyTask(startWithNotify));
    }

    /**
     * Caches the id from DeviceAuthorizer; a null result is not cached, so the next call asks
     * again.
     */
    public static String getDuid() {
        if (duid == null) {
            duid = DeviceAuthorizer.authorize(new MOBADSDK());
        }

        return duid;
    }

    /**
     * A User-Agent header is added only when one has been stored; the chain starts at attempt 0.
     */
    private static void requestUrl(String url) {
        ArrayList<HttpHeader<String>> headers = new ArrayList<>();
        String ua = AdStatePrefs.getDeviceUaKey();
        if (!TextUtils.isEmpty(ua)) {
            headers.add(new HttpHeader<String>("User-Agent", ua));
        }
        requestWithRetry(url, headers, 0);
    }

    /**
     * i counts attempts. Attempt 0 failing schedules attempt 1 after 5000 ms; attempt 1 failing
     * runs only the base onError, so each URL is tried at most twice.
     */
    static void requestWithRetry(final String url, final ArrayList<HttpHeader<String>> headers, final int i) {
        executor.execute(new RequestTask(url, headers, new RetryTask() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // 首次失败后延迟 5 秒重试一次
                if ( i == 0 ) {
                    AdBridgeHelper.getInstance().sendEmptyMessageDelayedWithCallback(new UICallback() {
                        @Override
                        public void onDone(Message msg) {
                            requestWithRetry(url, headers, i + 1);
                        }
                    }, 1000 * 5);
                }
            }
        }));
    }

    /**
     * Queues an UploadTask on the shared pool.
     */
    public static void submitLog(HashMap<String, Object> logParams) {
        executor.execute(new UploadTask(logParams));
    }

    /**
     * A key set through setAppKey wins; a null or empty key falls back to MobSDK.getAppkey.
     */
    public static String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            return MobSDK.getAppkey();
        }
        return appKey;
    }

    /**
     * Synchronous post of the caller's map, extended with common fields and a timestamp, to
     * uploadUrl with the query t=resp. Errors map to status and res as in requestConfig, but the
     * result is only logged and nothing is returned.
     */
    public static void uploadContent(HashMap<String, Object> logParams) {
        putCommonParams(logParams);
        logParams.put("timestamp", System.currentTimeMillis());
        MobAdLogger.offlineLog("m sdk resp");
        HashMap<String, Object> result = new HashMap<String, Object>();
        String acturl = uploadUrl + "?t=resp";
        HashMap<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("Content-Type", "application/json;charset=UTF-8");
        try {
            Object rs = AdBridgeHelper.getCommunicator("", "").requestSynchronized(httpHeaders, logParams, acturl, false);
            result.put("status", 200);
            result.put("res", rs);
        }catch (Throwable e) {
            MobAdLogger.eNoPrint(e);
            if (e instanceof MobCommunicator.NetworkError) {
                result = AdBridgeHelper.getInstance().getHashon().fromJson(e.getMessage());
            } else if (e instanceof SocketTimeoutException) {
                result.put("status", 208);
                result.put("res", e.getMessage());
            }

            String uploadLog = AdBridgeHelper.getInstance().getHashon().fromHashMap(result);
            MobAdLogger.i(">>>>>>>>> uploadContent " + acturl);
            MobAdLogger.i(">>>>>>>>>> res " + uploadLog);
            MobAdLogger.e("log", e);
            return;
        }

        String uploadLog = AdBridgeHelper.getInstance().getHashon().fromHashMap(result);
        MobAdLogger.i(">>>>>>>>> uploadContent " + acturl);
        MobAdLogger.i(">>>>>>>>>> res " + uploadLog);
    }

    /**
     * Fetches only when no ID is stored; a thrown error is ignored, so a later call tries again.
     */
    public static void fetchAdvertisingId() {
        if (TextUtils.isEmpty(AdStatePrefs.getGoogleAvertId())) {
            try {
                AdStatePrefs.setGoogleAvertId(DeviceHelper.getInstance(MobSDK.getContext()).getAdvertisingID());
            } catch (Throwable t) {
            }
        }
    }

    public static void putStartTimestamp(HashMap<String, Object> logParams) {
        logParams.put("start_timestamp", System.currentTimeMillis());
    }

    /**
     * Overwrites these keys in the caller's map.
     */
    private static void putCommonParams(HashMap<String, Object> params) {
        params.put("", 2);
        params.put("appkey", AdRequestManager.getAppKey());
        params.put("duid", AdRequestManager.getDuid());
        params.put("imei", DeviceHelper.getInstance(MobSDK.getContext()).getIMEI());
        params.put("uiver", DeviceHelper.getInstance(MobSDK.getContext()).getMIUIVersion());
        params.put("appver", DeviceHelper.getInstance(MobSDK.getContext()).getAppVersionName());
        params.put("sysverint", DeviceHelper.getInstance(MobSDK.getContext()).getOSVersionInt());
        params.put("apppkg", DeviceHelper.getInstance(MobSDK.getContext()).getPackageName());
        params.put("mac", DeviceHelper.getInstance(MobSDK.getContext()).getMacAddress());
        params.put("serialNo", DeviceHelper.getInstance(MobSDK.getContext()).getSerialno());
        params.put("factory", DeviceHelper.getInstance(MobSDK.getContext()).getManufacturer());
        params.put("model", DeviceHelper.getInstance(MobSDK.getContext()).getModel());
        params.put("sdkver", "2.1.9");
        params.put("", DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress());
        // Side effect: refreshes the shared lastLocation that fillTrackingUrl reads later. Here
        // coordinates go out as full decimal strings, e.g. "39.9042", while tracking URLs get
        // truncated whole degrees.
        AdRequestParams.lastLocation = AdBridgeHelper.getLocation2();
        Location latLocation = AdRequestParams.lastLocation;
        params.put("device_geo_lat", latLocation == null ? "0" : Double.valueOf(latLocation.getLatitude()).toString());
        Location lonLocation = AdRequestParams.lastLocation;
        params.put("device_geo_lon", lonLocation == null ? "0" : Double.valueOf(lonLocation.getLongitude()).toString());
    }

    /**
     * Copies params so the caller's map is untouched, adds the send timestamp, serializes to JSON
     * and URL-encodes it as UTF-8. Null or empty params, or any failure, give "".
     */
    private static String encodeParams(HashMap<String, Object> params) {
        String ret = "";
        try {
            if (params != null && !params.isEmpty()) {
                HashMap<String, Object> tmp = new HashMap<>();
                tmp.putAll(params);
                tmp.put("timestamp", System.currentTimeMillis()); // 记录发送时间戳
                ret = Data.urlEncode(AdBridgeHelper.getInstance().getHashon().fromHashMap(tmp), "utf-8");
            }
        } catch (Throwable e) {
        }

        return ret;
    }
}
