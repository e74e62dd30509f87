/*
 * Sends advert load, show, click and load-failure events to AdvertReportManager. When a detail
 * bean is supplied, its own report method is used; otherwise a parameter map is built from the
 * caller's business name, the bean's list position and a position name derived from its show
 * location. Show and click reports are sent at most once per bean through flags stored on the
 * bean, while load events are sent on every call.
 */
package com.pelrodex.advertnew.loader;

import com.pelrodex.advert.AdvertReportManager;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advertnew.ADOneBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报广告的加载、展示、点击及加载失败
 * <p>
 * params[business]: 业务
 * params[location]: 在列表中的位置
 * params[position]: Splash、detail 或 Native
 **/

public class AdvertReporter {

    private static String getPositionName(ADOneBean bean) {

        // Show location 4 maps to Splash and 5 to detail; every other value, such as 2 for the
        // recommend list, is reported as Native.
        int position = bean.showLocation;
        if (4 == position) return "Splash";
        if (5 == position) return "detail";
        return "Native";
    }

    // 报告点击
    public static void reportClick(ADOneBean bean, String business, AdvertDetailBean mAdvertDetailBean) {

        // The flag is set before either report path runs, so a second click on the same bean sends
        // nothing, whichever path the first call took.
        if(!markClickReported(bean)) return;

        if (mAdvertDetailBean != null) {

            AdvertReportManager.getmInstance().reportClickEvent(mAdvertDetailBean);

        } else {

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("params[business]", business);
            paramsMap.put("params[location]", bean.position_list + "");
            paramsMap.put("params[position]", getPositionName(bean));
            AdvertReportManager.getmInstance().reportSdkClick(paramsMap);
        }
    }

    // 报告加载完成
    public static void reportLoad(ADOneBean bean, String business, AdvertDetailBean mAdvertDetailBean) {

        // Load reports carry no once-only flag, so repeated loads of one bean are each reported.
        if (mAdvertDetailBean != null) {

            AdvertReportManager.getmInstance().reportLoadEvent(mAdvertDetailBean);

        } else {

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("params[business]", business);
            paramsMap.put("params[location]", bean.position_list + "");
            paramsMap.put("params[position]", getPositionName(bean));
            AdvertReportManager.getmInstance().reportSdkLoad(paramsMap);
        }
    }

    // 报告展示
    public static void reportShow(ADOneBean bean, String business, AdvertDetailBean mAdvertDetailBean) {

        if(!markShowReported(bean)) return;

        if (mAdvertDetailBean != null) {

            AdvertReportManager.getmInstance().reportShowEvent(mAdvertDetailBean);

        } else {

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("params[business]", business);
            paramsMap.put("params[location]", bean.position_list + "");
            paramsMap.put("params[position]", getPositionName(bean));
            AdvertReportManager.getmInstance().reportSdkShow(paramsMap);
        }
    }

    // 上报加载失败
    public static void reportLoadFail(ADOneBean bean, String business, AdvertDetailBean mAdvertDetailBean) {

        // Failures are reported only on the map path; with a detail bean nothing is sent.
        if (mAdvertDetailBean != null) return;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("params[business]", business);
        paramsMap.put("params[location]", bean.position_list + "");
        paramsMap.put("params[position]", getPositionName(bean));
        AdvertReportManager.getmInstance().reportSdkLoadFail(paramsMap);
    }

    //----------

    private static  boolean markShowReported(ADOneBean bean) {
        // Check-and-set: returns true only for the first call on a given bean, and marks it so
        // later calls return false.
        if(bean.isReportedShow) return false;
        bean.isReportedShow = true;
        return true;
    }

    private static boolean markClickReported(ADOneBean bean) {
        if(bean.isReportedClick) return false;
        bean.isReportedClick = true;
        return true;
    }

}
