/*
 * Static helpers for app and device details, the clipboard and WebView cookies, plus bitmap work
 * for sharing. The device queries catch failures and return "" or 0. The image path stacks an
 * optional header and the views onto one white ARGB bitmap and can draw a watermark in its
 * bottom-right corner. compressBitmap can then cap the width at 1080 pixels.
 */
package com.pelrodex.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 设备与应用信息、剪贴板，以及分享用的截图拼接与水印。
 */
public class SystemUtil2 {

    private static final int SHARE_MAX_WIDTH = 1080;

    public static String getPackageName() {
        return BaseApplication.appContext.getPackageName();
    }

    public static String getVersionName(Context context) {
        // packageInfo gives null when the lookup fails, which yields "" here and 0 for the version
        // code.
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 设备 IMEI；没有权限或取不到时为 "" */
    @SuppressWarnings("MissingPermission")
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service gives null, and a denied permission throws and is caught. Both end
            // as "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** /proc/cpuinfo 里的 Serial，取不到为 "" */
    public static String getCpuSerial() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Serial")) {
                    // Takes the text after the first colon. A line with no colon gives indexOf -1,
                    // so the whole trimmed line is returned.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil2.getNetworkType(context);
    }

    @SuppressWarnings("MissingPermission")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** WiFi 分配的 IPv4 地址，如 192.168.1.5；没有时为 "" */
    @SuppressWarnings("MissingPermission")
    public static String getWifiIpAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
            // getIpAddress packs the first octet in the low byte, so 0x0501A8C0 prints as
            // 192.168.1.5. A value of 0 means no address.
            return ip == 0 ? "" : String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
        } catch (Exception e) {
            return "";
        }
    }

    /** 第一个非回环的 IPv4 地址，没有时为 "" */
    public static String getLocalIpAddress() {
        try {
            // Returns the first match in interface enumeration order, whichever network that
            // interface belongs to.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** 任务接口的客户端信息：机型|系统版本|应用版本 */
    public static String getClientInfo(Context context) {
        // A missing version name leaves the last field empty, as in "model|release|".
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + getVersionName(context);
    }

    /** 在网页 UserAgent 后追加 " 包名/版本名" */
    public static String appendDeviceInfo(Context context, String userAgent) {
        return userAgent + " " + context.getPackageName() + "/" + getVersionName(context);
    }

    /** className 是否为当前最上层的页面 */
    public static boolean isTopActivity(Context context, String className) {
        // The tracked current activity decides when it is set. Otherwise the running tasks are
        // asked, and if they give no top activity the answer is true.
        Activity top = BaseActivity.currentActivity;
        if (top != null) {
            return className.equals(top.getClass().getName());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null
                || className.equals(tasks.get(0).topActivity.getClassName());
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // No callback is passed for the removal. flush then writes the cookie store to persistent
        // storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static Bitmap captureViewsToBitmap(List<View> views, Bitmap watermark) {
        return captureViewsToBitmap(views, watermark, null);
    }

    /**
     * 把 header（可为 null）和 views 自上而下拼成一张白底长图，右下角画水印（可为 null）。
     * 还没布局过的 view 按其余 view 的最大宽度测量布局。
     */
    public static Bitmap captureViewsToBitmap(List<? extends View> views, Bitmap watermark, View header) {
        List<View> all = new ArrayList<>();
        if (header != null) {
            all.add(header);
        }
        all.addAll(views);
        // The output width is that of the widest view. If no view has been laid out, the screen
        // width is used.
        int width = 0;
        for (View v : all) {
            width = Math.max(width, v.getWidth());
        }
        if (width == 0) {
            width = BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels;
        }
        int height = 0;
        for (View v : all) {
            // A view without a size is measured at exactly that width with unbounded height and
            // laid out at the origin. Views already laid out keep their own size and are not
            // stretched.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            height += v.getHeight();
        }
        // The height is at least 1 because createBitmap rejects a zero dimension.
        Bitmap result = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        for (View v : all) {
            v.draw(canvas);
            // Translating after each draw places the next view directly below. A 200 px header
            // followed by a 600 px view gives an 800 px tall image.
            canvas.translate(0, v.getHeight());
        }
        // result is mutable, so the watermark is drawn into it in place.
        return watermark == null ? result : drawWatermark(result, watermark);
    }

    /** 宽度超过 1080 时等比缩到 1080 */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= SHARE_MAX_WIDTH) {
            return bitmap;
        }
        // Integer math keeps the aspect ratio: 2160x3840 becomes 1080 wide and 3840*1080/2160 =
        // 1920 high.
        int height = bitmap.getHeight() * SHARE_MAX_WIDTH / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, SHARE_MAX_WIDTH, Math.max(1, height), true);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel to gray while alpha is kept.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /** 读取图片文件并在右下角画上水印；图片读不出时返回 null */
    public static Bitmap drawWatermark(String imagePath, Bitmap watermark) {
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        // A decoded file bitmap may be immutable, so the drawing is done on a mutable ARGB_8888
        // copy.
        return image == null ? null : drawWatermark(image.copy(Bitmap.Config.ARGB_8888, true), watermark);
    }

    private static Bitmap drawWatermark(Bitmap mutable, Bitmap watermark) {
        if (watermark != null) {
            // The margin is 1/40 of the image width and is used on both axes. On a 1080 px wide
            // image, a 200x60 watermark lands at x = 1080 - 200 - 27 = 853 and y = height - 60 -
            // 27.
            int margin = mutable.getWidth() / 40;
            new Canvas(mutable).drawBitmap(watermark, mutable.getWidth() - watermark.getWidth() - margin,
                    mutable.getHeight() - watermark.getHeight() - margin, null);
        }
        return mutable;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
