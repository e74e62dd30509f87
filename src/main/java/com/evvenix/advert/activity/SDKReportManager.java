/*
 * Sends channel SDK ad events through one AdvertDao held by a single shared instance. Show, click
 * and load reports first put an event type into the caller's map and post it as "report.sdk". Load
 * failures post to "report.fail" with no type added.
 */
package com.evvenix.advert.activity;

import com.evvenix.advert.dao.AdvertDao;

import java.util.Map;

/**
 * 渠道SDK数据上报
 */
public class SDKReportManager {
    private final String TAG = this.getClass().getSimpleName();
    private static SDKReportManager mInstance = null;
    private AdvertDao advertDao = new AdvertDao(null);

    public static SDKReportManager getmInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating a second instance.
        if (mInstance == null) {
            synchronized (SDKReportManager.class) {
                if (mInstance == null) {
                    mInstance = new SDKReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 广告展现上报
     *
     * @param params :广告参数
     */
    public void reportShow(Map<String, String> params) {
        // This writes into the caller's map, so a map that is reused still holds this type until
        // another report overwrites it. A null map throws here.
        params.put("params[type]", "show");
        advertDao.reportSdkAdvert(params, TAG, "report.sdk");
    }

    /**
     * 广告点击事件上报
     *
     * @param params :广告参数
     */
    public void reportClick(Map<String, String> params) {
        params.put("params[type]", "click");
        advertDao.reportSdkAdvert(params, TAG, "report.sdk");
    }

    /**
     * 广告拉取到素材数据的上报
     *
     * @param params :广告参数
     */
    public void reportLoad(Map<String, String> params) {
        params.put("params[type]", "load");
        advertDao.reportSdkAdvert(params, TAG, "report.sdk");
    }

    /**
     * 广告SDK请求失败的情况
     *
     * @param params :广告参数
     */
    public void reportLoadFail(Map<String, String> params) {
        // No type key is set here, so a map earlier passed to reportShow, reportClick or
        // reportLoad still carries that type.
        advertDao.reportSdkAdvert(params, TAG, "report.fail");
    }
}
