/*
 * Builds a browser launch URL carrying product, package, source and version parameters and starts
 * it as an activity. It first reads the installed browser's version code to decide whether the
 * target URL is percent-encoded and flagged with encoded=1. Failures are printed and reported as
 * false rather than thrown.
 */
package com.tencent.x5gamesdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.net.URLEncoder;

public class IntentUtils
{
    /**
     * Sent as the version parameter; it stays empty until setVersion is called.
     */
    private static String version = "";

    public static void setVersion(String v)
    {
        version = v;
    }

    // 判断已安装的QQ浏览器版本是否支持编码后的url参数
    public static boolean isBrowserSupported(Context appContext)
    {
        boolean browserIsSupported = false;

        Context myApp = appContext;
        PackageManager pm = myApp.getPackageManager();

        if (pm != null)
        {
            try
            {
                int QQBROWSER_DYLIB_VERSION_SUPPORT_EVILDATA = 601000;

                // getPackageInfo throws when the package is not installed, and the Throwable catch
                // turns that into false.
                PackageInfo pi = pm.getPackageInfo("com.tencent.mtt", 0);
                LogUtils.debug("IntentUtils", "pi.versionCode:" + pi.versionCode);

                // Only version codes strictly above the threshold count as supported.
                if (pi != null && pi.versionCode > QQBROWSER_DYLIB_VERSION_SUPPORT_EVILDATA)
                {
                    browserIsSupported = true;

                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();

            }
        }
        return browserIsSupported;
    }

    public static boolean openUrlInQQBrowser(Context ctx, String url, String from, String channelId, String posId)
    {
        try
        {
            String encodedFlag = "";
            boolean bToEncoded = isBrowserSupported(ctx);

            if (bToEncoded)
            {
                // Form encoding escapes commas, colons and slashes, so they no longer collide with
                // the comma-separated parameters appended below.
                url = URLEncoder.encode(url, "UTF-8");
                encodedFlag = ",encoded=1";
            }

            StringBuilder sb = new StringBuilder();
            sb = sb.append("mttbrowser://url=");
            sb = sb.append(url);
            sb = sb.append(",product=").append("TBS");
            sb = sb.append(",packagename=").append(ctx.getPackageName());
            sb = sb.append(",from=").append(from);
            sb = sb.append(",version=").append(version);
            sb = sb.append(encodedFlag); // 浏览器版本支持时标记url已编码
            LogUtils.debug("IntentUtils", "openUrlInQQBrowserWithReport--StringBuilder = " + sb.toString());

            // A null intent skips the launch, and the method returns false.
            Intent intent = AccountLoginHolder.createIntent(ctx, sb.toString());

            if (intent != null)
            {
                if (!TextUtils.isEmpty(channelId))
                {
                    intent.putExtra("ChannelID", channelId);
                }

                if (!TextUtils.isEmpty(posId))
                {
                    intent.putExtra("PosID", posId);
                }

                // True is returned only after startActivity returns. An exception from it, such as
                // no matching activity, reaches the catch and gives false.
                ctx.startActivity(intent);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
