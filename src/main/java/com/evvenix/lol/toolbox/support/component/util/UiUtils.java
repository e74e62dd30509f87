/*
 * Static helpers for unit conversion, screen size lookup, file checks, click throttling, speed
 * text and ListView row lookup. The dp, px and sp helpers that take no Context read density from
 * BaseApplication.appContext, so that context must be set before their first call. Screen width
 * and height are cached in static fields after the first call with a non-null Activity. The click
 * throttle also keeps its last time in a static field, so this state is shared by every caller in
 * the process.
 */
package com.evvenix.lol.toolbox.support.component.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.pelrodex.base.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;

public class UiUtils {
    /**
     * A value of 0 means not yet measured. Once it is set, it is returned even when the Activity
     * passed in is null.
     */
    private static int cacheWidth = 0;  // 窗口大小
    private static int cacheHeight = 0;
    /**
     * Starts at 0, so the first call sees a very large gap and returns false.
     */
    private static long lastClickTime;  // 用来记录双击的点击时间
    /**
     * Keeps one digit after the point, so 1536 B/s shown as KB prints as 1.5.
     */
    private static DecimalFormat format = new DecimalFormat("#.0");  // 配置格式化规则

    /**
     * dip转换px
     */
    public static int dp2px(float dpValue) {
        final float scale = BaseApplication.appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the same rounding as dp2px, but with the given Context, so it does not depend on
     * BaseApplication.appContext.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转换dp
     */
    public static int px2dp(float pxValue) {
        final float scale = BaseApplication.appContext.getResources()
                .getDisplayMetrics().density;
        // For example, 100px at density 3 gives 33.33 + 0.5, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将sp值转换为px值
     *
     * @param spValue
     *            字体大小
     */
    public static float sp2px(int spValue) {
        // The result is not rounded and is scaled by both the font scale and the density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                BaseApplication.appContext.getResources().getDisplayMetrics());

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        //获取屏幕宽度
        if (cacheWidth != 0) {
            // Returns the first measured value, so later display changes are not picked up.
            return cacheWidth;
        } else if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            cacheWidth = displayMetrics.widthPixels;
            return cacheWidth;
        } else {
            // Returns 0 without caching, so a later call with an Activity still measures.
            return 0;
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        //获取屏幕高度
        if (cacheHeight != 0) {
            // Same caching rule as the width: the first measured height is kept for the life of
            // the process.
            return cacheHeight;
        } else if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            cacheHeight = displayMetrics.heightPixels;
            return cacheHeight;
        } else {
            return 0;
        }
    }

    /**
     * 查询地址是否存在，如果存在则返回true
     */
    public static boolean fileIsExists(String strFile) {
        if (!TextUtils.isEmpty(strFile)) {
            boolean isExist = false;
            strFile = strFile.replace("file://", "");
            try
            {
                File f=new File(strFile);
                if(f.exists())
                {
                    isExist = true;
                }
            }
            catch (Exception e)
            {
                // Any exception leaves isExist false, so the method returns false.
                e.printStackTrace();
            }
            return isExist;
        } else {
            // Null or empty input returns false.
            return false;
        }
    }

    /**
     * 短时间内是否快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap strictly between 0 and 200 ms counts as fast, and lastClickTime is then not
        // updated, so the window is measured from the last accepted click. Clicks at 0, 150 and
        // 250 ms return false, true and false.
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 格式化下载速度
     */
    public static String formatDownloadSpeed(long speed) {
        // Negative speeds are clamped, so they print as "0B/s".
        if (speed < 0) {
            speed = 0;
        }
        if (speed >= 1024 * 1024) {
            // For example, 1572864 / 1048576.0 = 1.5, which prints "1.5MB/s".
            return format.format(speed / (1024 * 1024.0)) + "MB/s";
        } else if (speed >= 1024 && speed < 1024 * 1024) {
            return format.format(speed / 1024.0) + "KB/s";
        } else {
            // Speeds below 1024 print as a whole number, such as "512B/s".
            return speed + "B/s";
        }
    }

    /**
     * 获取listview中的指定view
     */
    public static View getViewByPosition(int intoViewPosition, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        // This is the last on-screen adapter position, based on how many children the list
        // currently has attached.
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (intoViewPosition < firstListItemPosition || intoViewPosition > lastListItemPosition ) {
            // For an off-screen position, the adapter builds a new view that is not attached to
            // the list, so changes to it do not appear on screen.
            return listView.getAdapter().getView(intoViewPosition, null, listView);
        } else {
            // On-screen children are indexed from the first visible position. For example,
            // position 12 with first visible 10 gives child 2.
            final int childIndex = intoViewPosition - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
}
