/*
 * Unrelated static helpers for the old screens: season and version values, new-comment tip flags
 * from UserManager extra info, and comparing and formatting timestamps in seconds. They also copy
 * text to the clipboard and read or write UTF-8 files and asset copies in app storage. Failures
 * mostly turn into a default result (0, "", null or false) or a write that is silently skipped.
 */
package com.evvenix.lol;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evvenix.core.PathConfig;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.user.account.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Season, version, file and time helpers of the old screens.
 */
public class SeasonUtil {

    /**
     * Returns the compiled constant, not the mutable PathConfig.season.
     */
    public static int getSeason(Context context) {
        return PathConfig.CURRENT_SEASON;
    }

    public static int getCurrentSeason(Context context) {
        return getSeason(context);
    }

    /**
     * Returns 0 if the package cannot be found; getClientVersion returns "" in the same case.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Finishes the activity and hands albumType back unchanged.
     */
    public static int handleBack(Activity activity, int albumType) {
        activity.finish();
        return albumType;
    }

    public static boolean isNewTipsVisible() {
        for (String key : new String[]{"NEW_TIPS_NEWSCOMMENT", "NEW_TIPS_COMPANIONCOMMENT", "NEW_TIPS_SHOWCOMMENT",
                "NEW_TIPS_PLAYCOMMENT", "NEW_TIPS_MATCHCOMMENT"}) {
            // True as soon as any of the five keys holds exactly "0". A missing key or any other
            // value does not count.
            if ("0".equals(UserManager.getExtraInfo(key))) return true;
        }
        return false;
    }

    public static boolean shouldShowNewTips() {
        return isNewTipsVisible();
    }

    /**
     * Numeric strings compare as longs, so "100" is newer than "99". If either string fails to
     * parse, string order is used instead, and then "99" beats "100". An empty serverTime is never
     * newer, and an empty lastTime always is.
     */
    public static boolean isNewerTime(String serverTime, String lastTime) {
        if (TextUtils.isEmpty(serverTime)) return false;
        if (TextUtils.isEmpty(lastTime)) return true;
        try {
            return Long.parseLong(serverTime) > Long.parseLong(lastTime);
        } catch (NumberFormatException e) {
            return serverTime.compareTo(lastTime) > 0;
        }
    }

    public static String formatTime(String seconds) {
        try {
            // Reads the input as Unix seconds and formats it in the device's default time zone;
            // Locale.CHINA affects only the symbols. Example: "0" gives 1970-01-01 00:00 in UTC.
            // Non-numeric input, including null, is returned unchanged.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    public static void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static String readFile(Context context, String path) {
        // path is relative to the files directory. A missing file or a read error gives null.
        File file = new File(context.getFilesDir(), path);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String path, String text) {
        // Resolves against the application context rather than a passed-in one. Parent folders are
        // created first, and write errors are swallowed.
        File file = new File(BaseApplication.appContext.getFilesDir(), path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies only the direct entries of assetDir. Any IOException, from listing or from one file,
     * ends the whole copy, so later files are skipped and a partly written file may remain.
     */
    public static void copyAssetDir(Context context, String assetDir, String targetDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            new File(targetDir).mkdirs();
            for (String name : names == null ? new String[0] : names) {
                try (InputStream in = context.getAssets().open(assetDir + "/" + name);
                     OutputStream out = new FileOutputStream(new File(targetDir, name))) {
                    byte[] buf = new byte[8192];
                    // Loops until read returns 0 or -1, copying through an 8 KB buffer.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        } catch (IOException ignored) {
        }
    }
}
