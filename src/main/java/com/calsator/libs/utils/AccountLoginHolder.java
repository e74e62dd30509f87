/*
 * Static helpers that turn an ad bean into a started Service, Activity or deep link. handleAdClick
 * picks the target from the bean's click action: 1 starts the given service class, 2 opens the
 * click URL in WebAdActivity, and 3 opens the page URL when present, otherwise the click URL.
 * startVideoAd and startAdService pass the bean and report event as extras. openDeepLink resolves
 * a URI against the package manager before launching it.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.ui.activity.AdMediaVideoActivity;
import com.calsator.libs.ui.activity.WebAdActivity;

/**
 * 启动Service和Activity的逻辑
 */
public class AccountLoginHolder {
    /**
     * 启动 视频广告页
     */
    public static void startVideoAd(Context appContext, FlashBean bean, FlashReportEvent event) {
        // Like the web cases below, NEW_TASK is added to this intent.
        Intent videoIntent = new Intent(appContext, AdMediaVideoActivity.class);
        videoIntent.putExtra("bean", bean);
        videoIntent.putExtra("event", event);
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(videoIntent);
    }

    public static void handleAdClick(final Context appContext, FlashBean bean,
                                     FlashReportEvent event, final Class<?> clazz) {
        if (bean == null) {
            return;
        }
        // Any click action other than 1, 2 or 3 starts nothing.
        int clickAction = bean.getClickAction();
        switch (clickAction) {
            case 1:
                // The service intent carries the bean and the event as separate extras, and the
                // method returns right after starting it.
                Intent _intent = new Intent(appContext, clazz);
                _intent.putExtra("bean", bean);
                _intent.putExtra("event", event);
                appContext.startService(_intent);
                return;
            case 2:
                Intent _intent1 = new Intent(appContext, WebAdActivity.class);
                _intent1.putExtra("webUrl", bean.clickUrl);
                // The web activity gets the bean with the event attached through withReportEvent
                // instead of a separate event extra.
                _intent1.putExtra("bean", bean.withReportEvent(event));
                _intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(_intent1);
                break;
            case 3:
                Intent _intent2 = new Intent(appContext, WebAdActivity.class);
                // The extra type 1 is added only when pageUrl is used; for example, a blank
                // pageUrl sends clickUrl with no type extra.
                if (!StringUtils.isBlankOrNull(bean.pageUrl)) {
                    _intent2.putExtra("webUrl", bean.pageUrl);
                    _intent2.putExtra("type", 1);
                } else {
                    _intent2.putExtra("webUrl", bean.clickUrl);
                }

                _intent2.putExtra("bean", bean.withReportEvent(event));
                _intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(_intent2);
                break;
        }
    }

    /**
     * 调起deeplink
     *
     * @return 未能调起时返回 true
     */
    public static boolean openDeepLink(Context context, String url) {
        // The result is inverted: true means nothing was launched. An empty url, a missing package
        // manager, a parse error or no matching activity all return true.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            if (packageManager == null) {
                return true;
            }
            Intent intent = Intent.parseUri(url, 0);
            // BROWSABLE plus a cleared component and selector keep the parsed URI from naming an
            // exact target, so resolution goes through normal intent matching.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(packageManager) != null) {
                // NEW_TASK lets the launch work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static void startAdService(Context appContext, FlashBean bean,
                                      FlashReportEvent event, Class<?> cls) {

        Intent _intent = new Intent(appContext, cls);
        _intent.putExtra("bean", bean);
        _intent.putExtra("event", event);
        appContext.startService(_intent);
    }
}
