/*
 * Sends advert tracking reports over HTTP along two paths. The first takes a show, load, click,
 * download or install event and looks up the matching beacon list on the advert's
 * BeaconsDetailBean. reportURL then fills each beacon's placeholders with the current time and the
 * tap positions, and queues one GET or POST per beacon. The show and click callbacks write
 * "report_success" or "report_failed" back onto the AdvertDetailBean, which is what lets the
 * public report methods skip events that already succeeded or are still in flight. The second
 * path, the reportSdk* methods, adds game and device fields to a caller-supplied map and posts it
 * to a single fixed endpoint.
 */
package com.pelrodex.advert;

import android.text.TextUtils;

import app.ui.LogUtils;

import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.BeaconsDetailBean;
import com.pelrodex.advert.entity.ReportInfoBean;
import com.pelrodex.advert.entity.RequestDetailObject;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.http.HttpCallback;
import com.pelrodex.base.http.HttpManager;
import com.pelrodex.base.http.HttpRequest;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.DateUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述： 广告上报管理类
 */
public class AdvertReportManager {

    /**
     * Lazily created by getmInstance; the manager keeps no per-advert state of its own, since all
     * report status lives on the AdvertDetailBean.
     */
    private static AdvertReportManager mInstance;

    /**
     * Maps a report type key to the matching beacon list. The two download types read the download
     * and download_success lists, and the two install types read install_start and
     * install_success. An unknown key, a null bean or null beacons all give null, which reportURL
     * treats as nothing to send.
     */
    private List<RequestDetailObject> getReportDetailList(AdvertDetailBean bean, String reportType) {
        List<RequestDetailObject> list = null;
        if (bean == null) {
            return list;
        }
        BeaconsDetailBean beacons = bean.getBeacons();
        if (beacons == null) {
            return list;
        }

        switch (reportType) {
            case "report_show": {
                list = beacons.getShow();
            }
            break;
            case "report_load": {
                list = beacons.getLoad();
            }
            break;
            case "report_click": {
                list = beacons.getClick();
            }
            break;
            case "report_download_start": {
                list = beacons.getDownload();
            }
            break;
            case "report_download_end": {
                list = beacons.getDownload_success();
            }
            break;
            case "report_install_start": {
                list = beacons.getInstall_start();
            }
            break;
            case "report_install_end": {
                list = beacons.getInstall_success();
            }
            break;
        }

        return list;
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * inner check stops two racing threads from both creating one.
     */
    public static AdvertReportManager getmInstance() {
        if (mInstance == null) {
            synchronized (AdvertReportManager.class) {
                if (mInstance == null) {
                    mInstance = new AdvertReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 广告统计接口
     */
    private void reportSdkAdvert(Map<String, String> params, String method, String type) {
        // A null or empty type leaves "params[type]" out entirely; reportSdkLoadFail depends on
        // this by passing null.
        if (!TextUtils.isEmpty(type)) {
            params.put("params[type]", type);
        }
        // The game alias and the tag are both filled from AppStateUtil.getSignature, so the two
        // fields always carry the same value.
        String gameAlias = AppStateUtil.getSignature();
        params.put("params[game_alias]", gameAlias);
        String tag = AppStateUtil.getSignature();
        params.put("params[tag]", tag);
        // The device id is sent as "" rather than omitted when the session has none. All these
        // puts go into the caller's own map, so that map is changed after the call.
        String deviceId = UserSession.getInstance().getDeviceId() == null ? "" : UserSession.getInstance().getDeviceId();
        params.put("deviceId", deviceId);
        sendSdkAdvertReport(params, method);
    }

    /**
     * Builds a GET or POST from the prepared ReportInfoBean. A method string matching neither
     * constant sends nothing, and no callback then runs to change the bean's status.
     */
    private void sendAdvertReport(final ReportInfoBean reportInfoBean) {
        String reportMethod = reportInfoBean.getReportMethod();
        Map<String, String> params = reportInfoBean.getParams();
        Map<String, String> hearder = reportInfoBean.getHeader();
        // A missing header map is replaced with an empty one before it is handed to the request.
        if (hearder == null) {
            hearder = new HashMap<>();
        }
        String url = reportInfoBean.getUrl();
        HttpRequest request = null;
        if (AdvertConstant.REPORT_METHOD_GET.equals(reportMethod)) {
            request = HttpManager.getInstance().newGetRequest();
            request.setUrl(url);
            request.setHeaders(hearder);
            request.setParams(params);
        } else if (AdvertConstant.REPORT_METHOD_POST.equals(reportMethod)) {
            request = HttpManager.getInstance().newPostRequest();
            request.setUrl(url);
            request.setHeaders(hearder);
            request.setParams(params);
        }
        if (request != null) {
            request.enqueue(new HttpCallback<Object>() {

                @Override
                public void onFailure(int code, String msg) {
                    // Only show and click outcomes are written back. Download and install statuses
                    // set to "reporting" are never changed here, so later calls for those events
                    // return early. With several beacons, each callback overwrites the same field,
                    // so the last request to finish decides the stored status.
                    if ("report_show".equals(reportInfoBean.getReportType())) {
                        reportInfoBean.getAdvertDetailBean().setReportShowStatus("report_failed");
                    } else if ("report_click".equals(reportInfoBean.getReportType())) {
                        reportInfoBean.getAdvertDetailBean().setReportClickStatus("report_failed");
                    }
                }

                @Override
                public void onSuccess(int code, Object obj) {
                    if ("report_show".equals(reportInfoBean.getReportType())) {
                        reportInfoBean.getAdvertDetailBean().setReportShowStatus("report_success");
                    } else if ("report_click".equals(reportInfoBean.getReportType())) {
                        reportInfoBean.getAdvertDetailBean().setReportClickStatus("report_success");
                    }
                }
            });
        }
    }

    /**
     * 广告统计上报
     */
    private void sendSdkAdvertReport(Map<String, String> params, String method) {
        // Every SDK report goes to this one endpoint as a POST. The method name ("report.sdk" or
        // "report.fail") is set on the request separately from the parameters.
        String url = "http://adsin.example/service/rest";
        Map<String, String> header = new HashMap<>();
        HttpRequest request = HttpManager.getInstance().newPostRequest();
        request.setUrl(url);
        request.setMethod(method);
        request.setHeaders(header);
        request.setParams(params);
        if (request != null) {
            // Failures are only logged and successes are ignored; nothing is retried or recorded.
            request.enqueue(new HttpCallback<Object>() {
                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.logInfo("adReportError : " + msg);
                }

                @Override
                public void onSuccess(int code, Object obj) {
                }
            });
        }
    }


    /**
     * 替换地址中常的固定参数
     */
    public String getEndUrl(String url, String time, String microtime, String utc, boolean isClickLocation) {
        // Null or empty URLs come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("${time}")) {
            url = url.replace("${time}", time);
        }

        if (url.contains("${microtime}")) {
            url = url.replace("${microtime}", microtime);
        }

        if (url.contains("${utc}")) {
            url = url.replace("${utc}", utc);
        }
        // "${timestamp}" is given the millisecond value, the same as "${microtime}", not the
        // seconds value passed as time.
        if (url.contains("${timestamp}")) {
            url = url.replace("${timestamp}", microtime);
        }

        // Tap-position placeholders are replaced only for click reports; otherwise they stay in
        // the URL as literal text. Values come from ClickLocationParams at call time, so a tap
        // recorded earlier is what gets sent.
        if (isClickLocation) {

            if (url.contains("${scr-down-x}")) {
                url = url.replace("${scr-down-x}", ClickLocationParams.getmInstance().getValue("down_x"));
            }

            if (url.contains("${scr-down-y}")) {
                url = url.replace("${scr-down-y}", ClickLocationParams.getmInstance().getValue("down_y"));
            }

            if (url.contains("${scr-up-x}")) {
                url = url.replace("${scr-up-x}", ClickLocationParams.getmInstance().getValue("up_x"));
            }

            if (url.contains("${scr-up-y}")) {
                url = url.replace("${scr-up-y}", ClickLocationParams.getmInstance().getValue("up_y"));
            }

            if (url.contains("${ad-down-x}")) {
                url = url.replace("${ad-down-x}", ClickLocationParams.getmInstance().getValue("ad_down_x"));
            }

            if (url.contains("${ad-down-y}")) {
                url = url.replace("${ad-down-y}", ClickLocationParams.getmInstance().getValue("ad_down_y"));
            }

            if (url.contains("${ad-up-x}")) {
                url = url.replace("${ad-up-x}", ClickLocationParams.getmInstance().getValue("ad_up_x"));
            }

            if (url.contains("${ad-up-y}")) {
                url = url.replace("${ad-up-y}", ClickLocationParams.getmInstance().getValue("ad_up_y"));
            }
        }
        return url;
    }

    /**
     * 上报点击
     */
    public void reportClickEvent(AdvertDetailBean advertTimelineBean) {
        if (advertTimelineBean == null) {
            return;
        }
        // A status of "report_success" or "reporting" blocks a repeat. "report_failed" or an unset
        // status lets the click be sent again.
        if ("report_success".equals(advertTimelineBean.getReportClickStatus()) || "reporting".equals(advertTimelineBean.getReportClickStatus())) {
            return;
        }
        // Marked before sending, so a second tap while requests are pending is dropped.
        advertTimelineBean.setReportClickStatus("reporting");
        String type = "report_click";
        reportURL(advertTimelineBean, type);
    }

    /**
     * 上报下载
     */
    public void reportDownLoadEvent(AdvertDetailBean advertTimelineBean, int eventTag) {
        if (advertTimelineBean == null) {
            return;
        }
        String type = "report_download_start";
        // event tags: 11 download start, 22 download end, 33 install start, 44 install end
        switch (eventTag) {
            case 11: {
                if (advertTimelineBean == null) {
                    return;
                }
                if ("report_success".equals(advertTimelineBean.getReportdownStartStatus()) || "reporting".equals(advertTimelineBean.getReportdownStartStatus())) {
                    return;
                }
                advertTimelineBean.setReportdownStartStatus("reporting");
            }
            break;
            case 22: {
                if (advertTimelineBean == null) {
                    return;
                }
                if ("report_success".equals(advertTimelineBean.getReportdownEndStatus()) || "reporting".equals(advertTimelineBean.getReportdownEndStatus())) {
                    return;
                }
                advertTimelineBean.setReportdownEndStatus("reporting");
                type = "report_download_end";
            }
            break;
            case 33: {
                if (advertTimelineBean == null) {
                    return;
                }
                if ("report_success".equals(advertTimelineBean.getReportInstallStartStatus()) || "reporting".equals(advertTimelineBean.getReportInstallStartStatus())) {
                    return;
                }
                advertTimelineBean.setReportInstallStartStatus("reporting");
                type = "report_install_start";
            }
            break;
            case 44: {
                if (advertTimelineBean == null) {
                    return;
                }
                if ("report_success".equals(advertTimelineBean.getReportInstallEndStatus()) || "reporting".equals(advertTimelineBean.getReportInstallEndStatus())) {
                    return;
                }
                advertTimelineBean.setReportInstallEndStatus("reporting");
                type = "report_install_end";
            }
            break;
            default:
                break;
        }
        reportURL(advertTimelineBean, type);
    }

    /**
     * 上报加载
     */
    public void reportLoadEvent(AdvertDetailBean advertTimelineBean) {
        // Load events have no status guard, so each call sends the load beacons again.
        if (advertTimelineBean == null) {
            return;
        }
        String type = "report_load";
        reportURL(advertTimelineBean, type);
    }

    /**
     * 上报广告点击
     */
    public void reportSdkClick(Map<String, String> params) {
        // The SDK methods differ only in the method name and type: click, load and show share
        // "report.sdk", while load failure uses "report.fail" with no type.
        reportSdkAdvert(params, "report.sdk", "click");
    }

    /**
     * 上报广告加载
     */
    public void reportSdkLoad(Map<String, String> params) {
        reportSdkAdvert(params, "report.sdk", "load");
    }

    /**
     * 上报广告加载失败
     */
    public void reportSdkLoadFail(Map<String, String> params) {
        reportSdkAdvert(params, "report.fail", null);
    }

    /**
     * 上报广告展示
     */
    public void reportSdkShow(Map<String, String> params) {
        reportSdkAdvert(params, "report.sdk", "show");
    }

    /**
     * 上报展示
     */
    public void reportShowEvent(AdvertDetailBean advertTimelineBean) {
        if (advertTimelineBean == null) {
            return;
        }
        // Same guard as clicks: only "report_success" or "reporting" stops a repeat show report.
        if ("report_success".equals(advertTimelineBean.getReportShowStatus()) || "reporting".equals(advertTimelineBean.getReportShowStatus())) {
            return;
        }
        advertTimelineBean.setReportShowStatus("reporting");
        String type = "report_show";
        reportURL(advertTimelineBean, type);
    }

    /**
     * 上报URL
     *
     * @param advertTimelineBean 时间线广告bean
     * @param reportType         广告事件字符串
     */
    public void reportURL(AdvertDetailBean advertTimelineBean, String reportType) {
        // One request is queued for each non-null beacon in the list that matches reportType; an
        // unknown type or missing beacons send nothing.
        List<RequestDetailObject> beaconsDetailList = getReportDetailList(advertTimelineBean, reportType);
        if (beaconsDetailList == null) {
            return;
        }

        Iterator<RequestDetailObject> iterator = beaconsDetailList.iterator();
        while (iterator.hasNext()) {
            RequestDetailObject beaconsDetailBean = iterator.next();
            if (beaconsDetailBean == null) {
                continue;
            }

            // Times are read again for every beacon, so requests in one call can carry slightly
            // different values. time is in seconds, microtime is in milliseconds, and utc is
            // DateUtils' UTC milliseconds divided by 1000.
            final String time = String.valueOf(System.currentTimeMillis() / 1000);
            final String microtime = String.valueOf(System.currentTimeMillis());
            final String utc = String.valueOf(DateUtils.getUtcTimeMillis() / 1000);
            String url = beaconsDetailBean.getUri();
            String reportMethod = beaconsDetailBean.getType();
            Map<String, String> params = new HashMap<>();
            Map<String, String> desParams = beaconsDetailBean.getQuery_string_parameters();
            Map<String, String> header = beaconsDetailBean.getHeader();
            boolean isClick = "report_click".equals(reportType);
            Map<String, String> clickLocationParamsMap = null;
            // clickLocationParamsMap stays null for every type except clicks. That both disables
            // the tap-position placeholders below and skips the later putAll.
            if (isClick) {
                clickLocationParamsMap = ClickLocationParams.getmInstance().siteParams;
            }

            // Header values are matched whole, not as substrings, and written back into the
            // beacon's own header map. The placeholder is therefore replaced in that map itself,
            // not in a copy.
            if (header != null) {
                Set<String> headerKeys = header.keySet();
                Iterator<String> headerKeyIterator = headerKeys.iterator();
                while (headerKeyIterator.hasNext()) {
                    String headerKey = headerKeyIterator.next();
                    String headerValue = header.get(headerKey);
                    if ("${time}".equals(headerValue)) {
                        headerValue = time;
                    } else if ("${microtime}".equals(headerValue)) {
                        headerValue = microtime;
                    }
                    header.put(headerKey, headerValue);
                }
            }


            // Query values are also matched whole, and a fresh params map is filled on each pass.
            // An unmatched value, including a tap placeholder outside a click report, is copied
            // unchanged.
            if (desParams != null) {
                Set<String> keys = desParams.keySet();
                Iterator<String> iterator1 = keys.iterator();
                while (iterator1.hasNext()) {
                    String key = iterator1.next();
                    String value = desParams.get(key);
                    if ("${time}".equals(value)) {
                        value = time;
                    } else if ("${microtime}".equals(value)) {
                        value = microtime;
                    } else if ("${utc}".equals(value)) {
                        value = utc;
                    } else if ("${timestamp}".equals(value)) {
                        value = microtime;
                    } else if ("${scr-down-x}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("down_x");
                    } else if ("${scr-down-y}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("down_y");
                    } else if ("${scr-up-x}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("up_x");
                    } else if ("${scr-up-y}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("up_y");
                    } else if ("${ad-down-x}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("ad_down_x");
                    } else if ("${ad-down-y}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("ad_down_y");
                    } else if ("${ad-up-x}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("ad_up_x");
                    } else if ("${ad-up-y}".equals(value) && clickLocationParamsMap != null) {
                        value = ClickLocationParams.getmInstance().getValue("ad_up_y");
                    }
                    // A null value from ClickLocationParams or the beacon becomes "", so every
                    // beacon key is always sent, possibly empty.
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    if (value != null) {
                        params.put(key, value);
                    }
                }
            }

            // The URL gets the same substitution, with tap placeholders filled only when this is a
            // click report.
            url = getEndUrl(url, time, microtime, utc, isClick);
            if (clickLocationParamsMap != null) {
                // Raw tap-position entries are added last, so they overwrite any beacon parameter
                // with the same key.
                params.putAll(clickLocationParamsMap);
            }
            // The advert bean travels with the request so that the callback can update its show or
            // click status.
            ReportInfoBean reportInfoBean = new ReportInfoBean();
            reportInfoBean.setAdvertDetailBean(advertTimelineBean);
            reportInfoBean.setHeader(header);
            reportInfoBean.setParams(params);
            reportInfoBean.setUrl(url);
            reportInfoBean.setReportMethod(reportMethod);
            reportInfoBean.setReportType(reportType);
            sendAdvertReport(reportInfoBean);
        }
    }
}
