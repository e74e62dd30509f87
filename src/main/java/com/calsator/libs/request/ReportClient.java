/*
 * A lazily created singleton that sends the SDK's reports. App registration goes out as JSON,
 * video and flash ad requests as form posts built from VideoParamBean and FlashParamsBean, and
 * batches of tracking URLs as GETs. Responses are unwrapped by JsonResponseCallback. The instance
 * listens to its own registration call, code 10004, caches the returned configuration and applies
 * it if SdkInitializer is not yet initialized.
 */
package com.calsator.libs.request;

import android.content.ContextWrapper;

import com.calsator.libs.AppContext;
import com.calsator.libs.cache.ConfigCache;
import com.calsator.libs.config.ApiConfig;
import com.calsator.libs.http.HttpCallback;
import com.calsator.libs.request.params.FlashParamsBean;
import com.calsator.libs.request.params.VideoParamBean;
import com.calsator.libs.sdks.SdkInitBean;
import com.calsator.libs.sdks.SdkInitializer;
import com.calsator.libs.utils.GameLoginController;
import com.calsator.libs.utils.DeviceInfo;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient extends BaseRequester implements RequestCallback2 {
    private static final String TAG = "b";

    private volatile static ReportClient instance;

    private ReportClient() {
    }

    public static ReportClient getInstance() {
        if (instance == null) {
            synchronized (ReportClient.class) {
                if (instance == null) {
                    instance = new ReportClient();
                }
            }
        }
        return instance;
    }

    /**
     * These request codes match the literals passed by reportVideo, reportBatch and
     * sendFlashReport.
     */
    public final int VIDEO_REPORT_CODE = 10001;
    public final int ARRAY_REPORT_CODE = 10002;
    public final int FLASH_REPORT_CODE = 10003;


    @Override
    public HttpCallback createCallback(int requestCode, RequestCallback2 listener) {
        return new JsonResponseCallback(this, listener, requestCode);
    }

    /**
     * The registration body holds the app name, package name, a fixed os value of 1 and appId. A
     * JSON failure is only printed, so a partly filled body is still posted.
     */
    public void reportAppInfo(String appId) {
        String url = ApiConfig.INIT_URL;
        ContextWrapper context = AppContext.getContext();
        String appName = GameLoginController.getAppName(context);
        JSONObject body = new JSONObject();
        int appOs = 1;
        try {
            body.put("appName", appName);
            body.put("pkgName", context.getPackageName());
            body.put("os", appOs);
            body.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 10004 with this instance as listener routes the reply into onSuccess below, which
        // stores and applies the configuration.
        postJson(10004, url, body.toString(), this);
    }

    public void reportVideo(String adId, String sid, RequestCallback2 listener) {
        VideoParamBean videoParamBean = VideoParamBean.create(AppContext.getContext(), adId, sid);
        String url = ApiConfig.VIDEO_AD_URL;
        // Some parameters travel in the URL and the rest in the form body, both taken from the
        // same VideoParamBean.
        String urlParams = videoParamBean.getUrlParams();
        String requestBody = videoParamBean.toQueryString();
        url = StringUtils.appendParam(url, urlParams);
        postForm(10001, url, requestBody, listener);
    }

    /**
     * A null or empty array is logged and skipped. Each URL is fetched as its own GET with no
     * listener, so replies are only logged by JsonResponseCallback.
     */
    public void reportBatch(String[] reportUrls) {
        if (reportUrls == null || reportUrls.length <= 0) {
            Logger.error(TAG, "多个数据上报为空");
            return;
        }
        // One header map, holding the user agent only when it is not blank, is reused for every
        // URL in the batch.
        Map<String, String> header = new HashMap<>();
        String userAgent = DeviceInfo.getUserAgent(AppContext.getContext());
        if (!StringUtils.isBlankOrNull(userAgent)) {
            header.put("User-Agent", userAgent);
        }
        for (String url : reportUrls) {
            get(10002, url, header, null);
        }
    }

    /**
     * Shared by all four public flash methods, with nWidth and nHeight passed into FlashParamsBean
     * as the ad size.
     */
    private void sendFlashReport(String adId, String sid, RequestCallback2 listener, int nWidth, int nHeight) {
        String url = ApiConfig.FLASH_AD_URL;
        FlashParamsBean bean = FlashParamsBean.create(AppContext.getContext(),
                adId, sid, nWidth, nHeight);
        String requestBody = bean.toQueryString();
        url = StringUtils.appendParam(url, bean.getUrlParams());
        postForm(10003, url, requestBody, listener);
    }

    public void reportFlash(String adId, String sid, int nWidth, int nHeight, RequestCallback2 listener) {
        sendFlashReport(adId, sid, listener, nWidth, nHeight);
    }

    /**
     * Uses the screen size in pixels from ScreenUtils.
     */
    public void reportFlashDefault(String adId, String sid, RequestCallback2 listener) {
        sendFlashReport(adId, sid, listener,
                ScreenUtils.getWidthPixels(), ScreenUtils.getHeightPixels());
    }

    public void reportFlashSize(String adId, String sid, int nWidth, int nHeight, RequestCallback2 listener) {
        sendFlashReport(adId, sid, listener, nWidth, nHeight);
    }

    public void reportFlashDimensions(String adId, String sid, int nWidth, int nHeight, RequestCallback2 listener) {
        sendFlashReport(adId, sid, listener, nWidth, nHeight);
    }

    @Override
    public void onSuccess(int requestCode, String msg) {
        if (requestCode == 10004) {
            // The raw data text is saved before the initialized check, so the cache is refreshed
            // even when applying the configuration is skipped.
            ConfigCache.save(msg, ConfigCache.SDK_CONFIG);
            if(!SdkInitializer.initialized){
                SdkInitBean bean = SdkInitBean.parse(msg);
                SdkInitializer.applyConfig(AppContext.getContext(),bean);
            }
        }
    }

    /**
     * Errors, including a failed registration, are ignored.
     */
    @Override
    public void onError2(int requestCode, int code, String msg) {

    }
}
