/*
 * Helpers that prepare ad beans for a platform click request, send the request and parse the
 * reply. The apply methods rewrite a bean's target url, os and action report urls in place.
 * requestFlash and requestVideo expand the bean's macros into a url and send it through a new
 * Platform. PlatformResponseHandler reads that Platform's listener field when the response arrives
 * and passes the body through parse. isDeepLink and isInstallable sort beans by click type or
 * interaction type.
 */
package com.calsator.libs.platform;

import android.widget.Toast;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.request.IpLocationClient;
import com.calsator.libs.utils.StringUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Platform {

    /**
     * Set by request and read later by PlatformResponseHandler. requestFlash and requestVideo
     * create a new Platform each time, so each of their requests has its own listener.
     */
    PlatformListener listener;

    public static PlatformBean parse(String jsonStr) {
        PlatformBean bean = null;
        try {
            JSONObject result = new JSONObject(jsonStr);
            // If the response has no data object, jso is null and the next line throws. The catch
            // turns that, and any malformed JSON, into a null result.
            JSONObject jso = result.optJSONObject("data");
            // optString returns an empty string for a missing key, so the bean can hold empty
            // values, which the response handler then rejects as blank.
            String dstlink = jso.optString("dstlink");
            String clickid = jso.optString("clickid");
            String fsname = extractFsName(dstlink);

            bean = new PlatformBean();
            bean.dstLink = dstlink;
            bean.clickId = clickid;
            bean.fileName = fsname;
        } catch (Exception e) {

        }

        return bean;
    }

    public static FlashBean applyFlashParams(FlashBean aBean, String gid, String agent, String os) {
        // Changes and returns the same bean. Setting clickType to 4 also makes isDeepLink return
        // false for this bean until clickType changes again.
        aBean.clickType = 4;
        aBean.targetUrl = gid;
        aBean.os = os;
        // Each report list gets its own action code (5, 7, 6 or 8) and the agent string during
        // macro replacement.
        aBean.downloadStartUrls = ReportMacros.replaceActionMacros(aBean.downloadStartUrls, 5, agent);
        aBean.downloadCompleteUrls = ReportMacros.replaceActionMacros(aBean.downloadCompleteUrls, 7, agent);
        aBean.installCompleteUrls = ReportMacros.replaceActionMacros(aBean.installCompleteUrls, 6, agent);
        aBean.installStartUrls = ReportMacros.replaceActionMacros(aBean.installStartUrls, 8, agent);

        return aBean;
    }

    public static VideoBean applyVideoParams(VideoBean vBean, String gid, String agent, String os) {
        // The same rewrite as applyFlashParams, except clickType is left alone.
        vBean.targetUrl = gid;
        vBean.os = os;
        vBean.downloadStartUrls = ReportMacros.replaceActionMacros(vBean.downloadStartUrls, 5, agent);
        vBean.downloadCompleteUrls = ReportMacros.replaceActionMacros(vBean.downloadCompleteUrls, 7, agent);
        vBean.installCompleteUrls = ReportMacros.replaceActionMacros(vBean.installCompleteUrls, 6, agent);
        vBean.installStartUrls = ReportMacros.replaceActionMacros(vBean.installStartUrls, 8, agent);

        return vBean;
    }

    public static void requestFlash(FlashBean bean, PlatformListener listener) {
        String url = ReportMacros.replaceFlashCoordMacros(bean.targetUrl, bean);
        // Uses a new Platform for each call, so its listener field belongs to this request alone.
        new Platform().request(url, listener);
    }

    public static void requestVideo(VideoBean bean, PlatformListener listener) {
        String url = ReportMacros.replaceVideoMacrosText(bean.targetUrl, bean);
        new Platform().request(url, listener);
    }

    public static boolean isDeepLink(FlashBean bean) {
        if (bean == null)
            return false;
        // Both conditions must hold. For example, clickType 8 with a non-blank target gives true,
        // while clickType 8 with a blank target gives false.
        return bean.clickType == 8 && !StringUtils.isBlankOrNull(bean.targetUrl);
    }

    public static boolean isInstallable(VideoBean bean) {
        if (bean == null)
            return false;

        // A direct .apk link is ruled out first, so a targetUrl ending in ".apk" gives false even
        // with interactionType 4.
        if (StringUtils.isBlankOrNull(bean.targetUrl) || bean.targetUrl.endsWith(".apk"))
            return false;

        // Only interaction types 1, 4 and 6 count. For example, type 2 goes through the whole loop
        // and ends at false.
        final int[] types = {1, 4, 6};

        for (int type : types) {
            if (bean.interactionType == type)
                return true;
        }

        return false;
    }

    private static String extractFsName(String dstLink) {
        if (dstLink == null || dstLink.trim().length() < 1)
            return null;

        // A lazy match from "fsname=" to the first "apk" after it. group() returns that whole
        // span, including the prefix.
        final String reg = "fsname=(.*?)apk";
        Pattern pat = Pattern.compile(reg);
        Matcher mac = pat.matcher(dstLink);

        if (mac.find()) {
            String group = mac.group();
            // The prefix "fsname=" fills indices 0 to 6, so an underscore past index 8 leaves at
            // least two name characters. For example, "fsname=game_v1.apk" has its first
            // underscore at 11 and yields "game". With no underscore, indexOf gives -1 and the
            // result is null.
            if (group != null && group.indexOf("_") > 8)
                return group.substring(7, group.indexOf("_"));
        }

        return null;
    }

    /**
     * Holds the parsed response. fileName is null when the link has no usable fsname part.
     */
    public static class PlatformBean implements Serializable {
        public String dstLink;
        public String clickId;
        public String fileName;
    }

    public void request(String url, PlatformListener listener) {
        // The listener is stored before the blank check. A blank url then returns with no
        // callback, so the caller hears neither success nor failure.
        this.listener = listener;
        if (StringUtils.isBlankOrNull(url)) {
            return;
        }

        IpLocationClient client = IpLocationClient.getInstance();

        client.getWithCallback(url, new PlatformResponseHandler(this));

        // Shown on the calling thread after the request has been handed to the client.
        Toast.makeText(AppContext.getContext(), "正在请求,请稍后", Toast.LENGTH_SHORT).show();
    }

}
