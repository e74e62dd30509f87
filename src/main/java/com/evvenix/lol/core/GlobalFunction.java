/*
 * Static helpers for the app: device identity and version lookup, first-run tracking in the
 * private USER_TAG preferences, loading JSON data from downloaded files or bundled assets, file
 * and cache cleanup, time and size formatting, and tip and notification flags kept through
 * UserManager extra info. Data files go through getTextFromLocal, which prefers a copy under
 * GlobalDefine.DATA_DIR_ROM, as written by writeFileToROM, only when isLocalVerNew finds the
 * stored data version not older than version.json; otherwise it falls back to assets. First-run
 * state flows from isNewUser, which wipes the database files while the flag is still set, to
 * setNotNewUser, which clears the flag and caches the id that getDeviceId reads back. Tip flags
 * are seeded by initNewTips before checkCommentUpdate reads them.
 */
package com.evvenix.lol.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.DataUpdateModel.DataUpdate;
import com.evvenix.lol.model.EmulatorListModel;
import com.evvenix.lol.model.EmulatorModel;
import com.evvenix.lol.toolbox.BaseDbHelper;
import com.evvenix.lol.toolbox.DataUpdateManager;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.FileUtils;
import com.evvenix.lol.toolbox.support.component.util.LogTool;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so it keeps no state of its own; shared state lives in
 * preferences, files and the user helpers it calls.
 */
public class GlobalFunction {

    /**
     * Reads the installed package's versionCode for the given context, or returns 0 if the lookup
     * throws NameNotFoundException. setNotNewUser stores this value next to the first-run flag.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getPackageName() {
        return BaseApplication.appContext.getPackageName();
    }

    /**
     * Reads a channel string from the application's manifest meta-data bundle. If the bundle is
     * absent, the exception is caught and "" is returned; if only the key is missing,
     * Bundle.getString gives null, so callers may see either "" or null.
     */
    public static String getUmengChannel() {
        String channel = "";
        try {
            ApplicationInfo info = BaseApplication.appContext.getPackageManager().getApplicationInfo(
                    BaseApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns the telephony device id, or null when the service call throws, for example because
     * the phone-state permission is not granted. getDeviceId uses this as its first fallback.
     */
    public static String getIMEI() {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            imei = telephonyManager.getDeviceId();
        } catch (Exception ex) {

        }

        return imei;
    }

    /**
     * Returns the Wi-Fi adapter's MAC address from the current connection info, or null when there
     * is no info or any call throws. This is the second fallback in getDeviceId.
     */
    public static String getLocalMacAddress() {
        String macAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) BaseApplication.appContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            macAddress = info != null ? info.getMacAddress() : null;
        } catch (Exception ex) {

        }
        return macAddress;
    }

    /**
     * Reads NEW_USER_KEY from the private USER_TAG preferences, defaulting to true when it was
     * never written. While the flag is true, every call deletes the bundled database files through
     * cleanDatabases, so a first launch starts from fresh databases. The flag turns false only
     * after setNotNewUser.
     */
    public static boolean isNewUser(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE);
        boolean isNewUser = preferences.getBoolean("NEW_USER_KEY", true);
        if (isNewUser) {
            cleanDatabases();
        } else {
            isNewUser = false;
        }

        return isNewUser;
    }

    /**
     * Marks first-run handling as done: clears NEW_USER_KEY, records the current version code, and
     * caches the device id in the same USER_TAG file that getDeviceId reads first. commit writes
     * synchronously, so the values are on disk before this returns.
     */
    public static void setNotNewUser(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE);
        int currentVersion = GlobalFunction.getVersionCode(activity);
        Editor editor = preferences.edit();
        editor.putBoolean("NEW_USER_KEY", false);
        editor.putInt("NEW_USER_LASTVERSION_KEY", currentVersion);
        editor.putString("DEVICE_ID", getDeviceId());
        editor.commit();
    }

    /**
     * Resolves an identifier in order: the DEVICE_ID cached in preferences, then the IMEI, then
     * the Wi-Fi MAC. Only setNotNewUser writes that cache, so before then the lookup falls through
     * to the hardware ids on every call. A null from both fallbacks becomes "", so callers never
     * receive null.
     */
    public static String getDeviceId() {
        String deviceNo = BaseApplication.application.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE)
                .getString("DEVICE_ID", "");
        if (deviceNo.equals("")) {
            deviceNo = getIMEI();
            if (deviceNo == null || deviceNo.equals("")) {
                deviceNo = getLocalMacAddress();
            }
        }

        return deviceNo == null ? "" : deviceNo;
    }

    /**
     * Renames path to bakpath only when the source exists. The boolean from renameTo is ignored,
     * so a failed rename is silent.
     */
    public static void renameFile(String path, String bakpath) {
        File file = new File(path);
        File bakfile = new File(bakpath);
        if (file.exists()) {
            file.renameTo(bakfile);
        }
    }

    /**
     * Reads an asset line by line and joins the lines with no separator, so the returned text has
     * its line breaks removed; that suits JSON but not line-sensitive text. On a read error the
     * text gathered so far is returned, which is "" if the asset could not be opened.
     */
    public static String getTextFromAssets(Context ctx, String path) {
        String strJson = "";
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;
        StringBuilder caches = new StringBuilder();

        try {
            inputStreamReader = new InputStreamReader(ctx.getAssets().open(path));
            bufReader = new BufferedReader(inputStreamReader);
            String read = "";
            while ((read = bufReader.readLine()) != null) {
                caches.append(read);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                inputStreamReader.close();
                bufReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        strJson = caches.toString();
        return strJson;
    }

    /**
     * Loads a data file given as a path relative to GlobalDefine.DATA_DIR_ROM, preferring the
     * downloaded copy and falling back to the bundled asset with the same relative path. The local
     * copy is used only if it exists and isLocalVerNew passes. As in getTextFromAssets, line
     * breaks are dropped.
     */
    public static String getTextFromLocal(Context ctx, String path) {
        String strJson = "";
        // The parent folder is everything before the last slash. For "talent/a.json" the slash is
        // at index 6, giving DATA_DIR_ROM + "talent"; a bare name such as "version.json" gives -1
        // and uses DATA_DIR_ROM itself. The folder is created here even when the asset ends up
        // being read.
        int index = path.lastIndexOf("/");
        String dataDir = index == -1 ? GlobalDefine.DATA_DIR_ROM : GlobalDefine.DATA_DIR_ROM
                + path.substring(0, index);
        String dataFile = GlobalDefine.DATA_DIR_ROM + path;

        File dirFile = new File(dataDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dataFile);
        if (file.exists() && isLocalVerNew(ctx)) {
            LogTool.e("initHeroList read local");
            strJson = "";
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String read = "";
                while ((read = bufReader.readLine()) != null) {
                    strJson += read;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
        } else {
            LogTool.e("initHeroList read assert");
            strJson = getTextFromAssets(ctx, path);
        }

        return strJson;
    }

    /**
     * Decides whether downloaded data may be used instead of assets by comparing the data version
     * saved in preferences under APP_LOCAL_DATA_VERSION with the dataPkgV field of version.json,
     * as read by LolDataHelper.getTextFromLocal. Either value falls back to 0 when missing or not
     * numeric. Example: preferences "12" and dataPkgV "10" give 12 >= 10, so true; "9" against
     * "10" gives false, and the caller reads assets. Two zeros also give true.
     */
    private static boolean isLocalVerNew(Context ctx) {
        boolean result = false;
        String localVerPath = "version.json";
        String localVerStr = LolDataHelper.getTextFromLocal(ctx, localVerPath);

        int localVer = 0;
        try {
            localVer = Integer.valueOf(DataUpdateManager.getDataVersionFromPreferences(
                    "APP_LOCAL_DATA_VERSION", "0"));
        } catch (Exception ex) {

        }
        int localDataVer = 0;
        try {
            DataUpdate localData = JSON.parseObject(localVerStr, DataUpdate.class);
            localDataVer = localData != null ? Integer.valueOf(localData.getDataPkgV()) : 0;
        } catch (Exception ex) {

        }

        if (localVer >= localDataVer) {
            result = true;
        }

        return result;
    }

    /**
     * Writes jsonStr to DATA_DIR_ROM plus the given relative path, creating the folders and file
     * as needed and replacing any existing content. The split keeps the trailing slash on the
     * folder: "talent/a.json" has its last slash at 6, so the folder is DATA_DIR_ROM + "talent/"
     * and the name is "a.json". With no slash the index is -1, the folder is DATA_DIR_ROM and the
     * name is the whole string.
     */
    public static void writeFileToROM(String fileDir, String jsonStr) {
        int index = fileDir.lastIndexOf("/");
        String dataDir = GlobalDefine.DATA_DIR_ROM + fileDir.substring(0, index + 1);
        String dataFile = null;
        if (null != fileDir) {
            if (index < fileDir.length()) {
                dataFile = fileDir.substring(index + 1, fileDir.length());
            }
        }

        try {
            File dirFile = new File(dataDir);
            File file = new File(dataDir + dataFile);
            if (!dirFile.exists()) {
                Log.d("TestFile", "Create the path:" + dataDir);
                dirFile.mkdirs();

            }
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + dataFile);
                file.createNewFile();

            }
            FileOutputStream outStream = new FileOutputStream(file);
            // getBytes with no argument encodes with the platform default charset. Errors anywhere
            // in the write are only logged.
            outStream.write(jsonStr.getBytes());
            outStream.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

    /**
     * Formats a Unix time in seconds for display. The string is parsed as an int, and a
     * non-numeric value leaves 0, which is shown with its date. Times more than a day old or
     * before today's local midnight use "MM-dd HH:mm". Anything since midnight gets the "今天"
     * prefix and only "HH:mm"; for example, two hours after midnight shows just the hour and
     * minute.
     */
    public static String friendlyTime(String strTimeStamp) {
        int time = 0;
        try {
            time = Integer.parseInt(strTimeStamp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        long current = System.currentTimeMillis() / 1000;
        long today = current - (current / 86400) * 86400;
        int time_morning = getTimesmorning();
        if (current - time > 86400 || time < time_morning) {
            return getStandardTimeWithDate(time);
        } else {
            return "今天  " + getStandardTimeWithHour(time);
        }
    }

    /**
     * Returns the start of the current day in the device's default time zone, as epoch seconds
     * cast to int, by zeroing the hour, minute, second and millisecond of the current Calendar.
     */
    public static int getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    /**
     * Answers from the current user's notify_type. No user, a null value or "0" gives false, and
     * "1" gives true. "2" gives true only before 08:00 or after 22:00 today, compared in epoch
     * seconds. Any other value reaches the final false.
     */
    public static boolean CheckDisturb() {
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.HOUR_OF_DAY, 22);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long disturb_end = cal1.getTimeInMillis() / 1000;

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, 8);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        long disturb_start = cal2.getTimeInMillis() / 1000;

        // The bounds and now are all whole seconds, so exactly 08:00:00 and 22:00:00 count as
        // inside the daytime window and give false under type "2".
        long now = System.currentTimeMillis() / 1000;
        {
            String _notify_type = null;
            if (AppEngine.getInstance().getUserInfoHelper().getUser() != null) {
                _notify_type = AppEngine.getInstance().getUserInfoHelper().getUser().getNotify_type();
            }
            if (_notify_type == null || _notify_type.equals("0")) {
                return false;
            } else if (_notify_type.equals("1")) {
                return true;
            } else if (_notify_type.equals("2"))  // 当仅勿扰时，要判断 8 点至 22 点.
            {
                if (now < disturb_start || now > disturb_end) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when newTime is later than oldTime, both given as decimal seconds. An empty
     * newTime gives false, and an empty oldTime with a non-empty newTime gives true. Example:
     * "1700000100" against "1700000000" differ by 100, so true; equal values give false.
     */
    public static boolean compareTimeStamp(String newTime, String oldTime) {
        boolean result = false;

        if (!TextUtils.isEmpty(newTime)) {
            if (TextUtils.isEmpty(oldTime)) {
                result = true;
            } else {
                long t1 = 0;
                long t2 = 0;
                // The two parses run in order. If newTime fails, both stay 0 and the result is
                // false; if only oldTime fails, t2 stays 0 and any positive newTime wins. Values
                // outside the int range fail to parse just as non-digits do.
                try {
                    t1 = Integer.parseInt(newTime);
                    t2 = Integer.parseInt(oldTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if ((t1 - t2) > 0) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * True when any comment tip flag is set or any unread-message entry is recorded.
     */
    public static boolean checkNewsTipsUpdate() {
        return checkCommentUpdate() || checkNewMessages();
    }

    /**
     * Any stored value for user_unread_msg counts as unread messages, including "0"; only a
     * missing entry gives false.
     */
    public static boolean checkNewMessages() {
        if (UserManager.getExtraInfo("user_unread_msg") == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns true if any of the five comment areas has its tip flag at "0". Each key must already
     * hold a value, since equals is called directly on the result; initNewTips seeds them all with
     * "1".
     */
    public static boolean checkCommentUpdate() {

        if (UserManager.getExtraInfo("NEW_TIPS_NEWSCOMMENT").equals("0")
                || UserManager.getExtraInfo("NEW_TIPS_COMPANIONCOMMENT").equals("0")
                || UserManager.getExtraInfo("NEW_TIPS_SHOWCOMMENT").equals("0")
                || UserManager.getExtraInfo("NEW_TIPS_PLAYCOMMENT").equals("0")
                || UserManager.getExtraInfo("NEW_TIPS_MATCHCOMMENT").equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * Seeds tip state. Each area has a flag and a last-visit time; if either is missing, both are
     * reset, the flag to "1" and the time to now in epoch seconds, so the pair stays consistent.
     * It then defaults a logged-in user's notify_type and gives receive_stranger_msg a default of
     * "1" when a UserManager user exists. Existing values are left as they are, so calling it
     * again changes nothing already set.
     */
    public static void initNewTips() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (UserManager.getExtraInfo("NEW_TIPS_NEWSCOMMENT") == null
                || UserManager.getExtraInfo("NEWSCOMMENT_VISIT_LASTTIME") == null) {
            UserManager.setExtraInfo("NEW_TIPS_NEWSCOMMENT", "1");
            UserManager.setExtraInfo("NEWSCOMMENT_VISIT_LASTTIME", time);
        }
        if (UserManager.getExtraInfo("NEW_TIPS_COMPANIONCOMMENT") == null
                || UserManager.getExtraInfo("COMPANIONCOMMENT_VISIT_LASTTIME") == null) {
            UserManager.setExtraInfo("NEW_TIPS_COMPANIONCOMMENT", "1");
            UserManager.setExtraInfo("COMPANIONCOMMENT_VISIT_LASTTIME", time);
        }
        if (UserManager.getExtraInfo("NEW_TIPS_SHOWCOMMENT") == null
                || UserManager.getExtraInfo("SHOWCOMMENT_VISIT_LASTTIME") == null) {
            UserManager.setExtraInfo("NEW_TIPS_SHOWCOMMENT", "1");
            UserManager.setExtraInfo("SHOWCOMMENT_VISIT_LASTTIME", time);
        }
        if (UserManager.getExtraInfo("NEW_TIPS_PLAYCOMMENT") == null
                || UserManager.getExtraInfo("PLAYCOMMENT_VISIT_LASTTIME") == null) {
            UserManager.setExtraInfo("NEW_TIPS_PLAYCOMMENT", "1");
            UserManager.setExtraInfo("PLAYCOMMENT_VISIT_LASTTIME", time);
        }
        if (UserManager.getExtraInfo("NEW_TIPS_MATCHCOMMENT") == null
                || UserManager.getExtraInfo("MATCHCOMMENT_VISIT_LASTTIME") == null) {
            UserManager.setExtraInfo("NEW_TIPS_MATCHCOMMENT", "1");
            UserManager.setExtraInfo("MATCHCOMMENT_VISIT_LASTTIME", time);
        }
        if (UserManager.getExtraInfo("NEW_TIPS_FANS") == null
                || UserManager.getExtraInfo("NEW_FANS_LASTTIME") == null) {
            UserManager.setExtraInfo("NEW_TIPS_FANS", "1");
            UserManager.setExtraInfo("NEW_FANS_LASTTIME", time);
        }

        // The empty branch skips the work when no user is logged in. Otherwise a missing
        // notify_type is stored and saved as "0", which CheckDisturb reads as false.
        if (AppEngine.getInstance().getUserInfoHelper().getUser() == null) {
        } else if (AppEngine.getInstance().getUserInfoHelper().getUser().getNotify_type() == null) {
            AppEngine.getInstance().getUserInfoHelper().getUser().setNotify_type("0");
            AppEngine.getInstance().getUserInfoHelper().saveUser(AppEngine.getInstance().getUserInfoHelper().getUser());
        }

        if (UserManager.getInstance().getUser() != null
                && UserManager.getExtraInfo("receive_stranger_msg") == null) {
            UserManager.setExtraInfo("receive_stranger_msg", "1");
        }
    }

    /**
     * Formats a Unix time as "MM-dd HH:mm" in the default time zone. Despite the parameter name,
     * the argument is in seconds and is multiplied by 1000 here, so passing milliseconds would
     * land far in the future.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getStandardTimeWithDate(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(timeMillis * 1000l);
        return sdf.format(date);
    }

    /**
     * Takes the same seconds-based input as getStandardTimeWithDate but shows only "HH:mm".
     */
    public static String getStandardTimeWithHour(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(timeMillis * 1000l);
        return sdf.format(date);
    }

    /**
     * Deletes a folder tree depth first: each level's files are deleted, subfolders recurse, and
     * then the folder itself is removed. The result reflects only the final delete of dir, which
     * fails if any child could not be removed; a null or missing dir gives false. If listing or a
     * child step throws, the error is logged and deleting dir is still tried.
     */
    public static boolean deleteDirectory(File dir) {
        boolean result = false;
        if (null != dir && dir.exists()) {
            try {
                File[] files = dir.listFiles();
                int i = 0;
                while (i < files.length) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }

                    i++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            result = dir.delete();
        }

        return result;
    }

    /**
     * Clears cached data: deletes game.db and lol_netcache.db, empties the app cache directory,
     * then moves the cache and image folders aside and deletes them on a background thread, so the
     * caller does not wait for large deletions. Returns false only if a step on this thread
     * throws; failures in the background delete are not reported.
     */
    public static boolean cleanCaches() {
        boolean result = false;
        try {
            GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "game.db");
            GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "lol_netcache.db");
            FileUtils.deleteAllFileInFolder(BaseApplication.appContext.getCacheDir().getAbsolutePath());
            long time = System.currentTimeMillis();
            // The two temporary names use time and time + 1 milliseconds, so the cache and image
            // folders get distinct names under TMP_DIR.
            moveToTmp(GlobalDefine.CACHE_DIR, GlobalDefine.TMP_DIR + time);
            moveToTmp(GlobalDefine.IMAGE_DIR, GlobalDefine.TMP_DIR + (time + 1));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Priority 10 is the Android background level, which keeps the bulk delete
                    // from competing with the UI thread.
                    android.os.Process.setThreadPriority(10);
                    FileUtils.deleteAllFileInFolder(GlobalDefine.TMP_DIR);
                }
            }).start();
            result = true;
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }

    /**
     * Moves a folder by renaming it to newPath after creating newPath. When the rename succeeds,
     * the original path is recreated empty so code that writes into it keeps working. When it
     * fails, nothing is recreated and any exception is ignored.
     */
    public static void moveToTmp(String path, String newPath) {
        try {
            File cacheDir = new File(path);
            File destTmp = new File(newPath);
            destTmp.mkdirs();
            if (cacheDir.renameTo(destTmp)) {
                cacheDir.mkdirs();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes the four database files under BaseDbHelper.DB_DIR together with their SQLite
     * -journal files. Missing files are skipped by deleteFile, and the result is true.
     */
    public static boolean cleanDatabases() {
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "equipment.db");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "equipment.db" + "-journal");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "game.db");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "game.db" + "-journal");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "hero.db");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "hero.db" + "-journal");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "info.db");
        GlobalFunction.deleteFile(BaseDbHelper.DB_DIR + "info.db" + "-journal");
        return true;
    }

    /**
     * Reports "wifi" when Wi-Fi is connected, "wlan" when only mobile data is connected, and
     * "unknown" otherwise. Wi-Fi is checked first, so it wins when both are up.
     */
    public static String getCurrentNetType() {
        ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (null != mWifi && mWifi.getState() == NetworkInfo.State.CONNECTED) {
            return "wifi";
        } else if (null != mMobile && mMobile.getState() == NetworkInfo.State.CONNECTED) {
            return "wlan";
        } else {
            return "unknown";
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String textPath) {
        // Only regular files are removed; a directory at the path is left in place. The path is
        // logged whether or not anything was deleted.
        try {
            File file = new File(textPath);
            if (file != null) {
                if (file.isFile()) {
                    file.delete();
                }
            }
            Log.d("deleteFile", textPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ROM的剩余存储
     *
     * @return 剩余空间
     */
    public static long getFreeRomSpace() {
        // Free bytes on the internal data partition are available blocks times block size. Both
        // are long, so the product stays exact past the int range: 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    public static long getFreeDiskSpace() {
        // Same calculation as getFreeRomSpace, but for the primary external storage directory.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 将字符串转换成Long
     *
     * @param strData       要转换的字符串
     * @param defaultResult 失败时候的默认值
     */
    public static long convertLongByString(String strData, long defaultResult) {
        // Null or non-numeric input makes parseLong throw, and the default is returned. Example:
        // ("42", -1) gives 42, and ("abc", -1) gives -1.
        long result = defaultResult;
        try {
            result = Long.parseLong(strData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats a byte count with two decimals and a unit of B, K, M or G, in steps of 1024; zero or
     * negative gives "0". Example: 1536 is below 1,048,576, so 1536 / 1024 = 1.5 prints "1.50K",
     * and 500 prints "500.00B". The "#.00" pattern has no leading zero, but each branch's
     * threshold keeps the scaled value at 1 or more.
     */
    public static String formateFileSizeDesc(long filesize) {

        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0";
        if (filesize <= 0) {
            fileSizeString = "0";
        } else if (filesize < 1024) {
            fileSizeString = df.format((double) filesize) + "B";
        } else if (filesize < 1048576) {
            fileSizeString = df.format((double) filesize / 1024) + "K";
        } else if (filesize < 1073741824) {
            fileSizeString = df.format((double) filesize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) filesize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 将资源中的文件全部拷入本地(不分版本直接覆盖).
     */
    public static void CopyAssets(Context context, String oldPath, String newPath) {
        // Entries whose names contain a dot are copied as files; names without one are taken as
        // folders and copied by recursion. newPath must end with a separator, because the child
        // target is built by appending the name and "/". Example: copying from "" to "/data/x/"
        // turns the asset folder "talent" into a call from "talent" to "/data/x/talent/". If
        // listing fails, the method returns without creating anything.
        String fileNames[];
        try {
            fileNames = context.getResources().getAssets().list(oldPath);
        } catch (IOException e) {
            return;
        }
        File dataFile = new File(newPath);

        if (!dataFile.exists()) {
            dataFile.mkdirs();
        }

        for (int i = 0; i < fileNames.length; i++) {
            // 单个文件出错时继续处理其余文件
            try {
                if (fileNames[i].contains(".")) {

                    File file = new File(dataFile, fileNames[i]);
                    // An existing target file is deleted first, so each copy fully replaces it.
                    if (file.exists()) {
                        file.delete();
                    }

                    InputStream in = null;
                    if (oldPath.length() != 0) {
                        in = context.getAssets().open(oldPath + "/" + fileNames[i]);
                    } else {
                        in = context.getAssets().open(fileNames[i]);
                    }

                    file = new File(dataFile, fileNames[i]);
                    OutputStream fos = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns no more data.
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    in.close();
                    fos.close();

                } else {

                    if (oldPath.length() == 0) {
                        CopyAssets(context, fileNames[i], newPath + fileNames[i] + "/");
                    } else {
                        CopyAssets(context, oldPath + "/" + fileNames[i], newPath + fileNames[i] + "/");
                    }

                }
            } catch (FileNotFoundException fileex) {
                fileex.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算字符串的Md5
     */
    public static String getMD5Str(String str) {
        // The digest is encoded as two lowercase hex digits per byte, giving 32 characters for the
        // 16-byte MD5 result.
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // toHexString drops leading zeros, so a byte of 0x0a yields "a" and is padded to "0a"
            // here. The 0xFF mask keeps negative bytes positive, so -1 becomes "ff" rather than
            // "ffffffff".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }

        return md5StrBuff.toString().toLowerCase();
    }

    /**
     * 用于进行截屏
     *
     * @param v 截屏区域
     * @return 截图保存路径
     */
    public static String screenshot(Context ctx, View v) {
        // Returns null for a null view, "" if the bitmap could not be made or the file write
        // failed, and otherwise the saved path. The view is drawn at its current size into an
        // RGB_565 bitmap, which uses two bytes per pixel.
        String path = null;
        Bitmap bitmap = null;
        if (v != null) {
            int h = v.getHeight();
            try {
                bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.RGB_565);
                Canvas c = new Canvas(bitmap);
                v.draw(c);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
            if (bitmap == null) {
                return "";
            }

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists()) {
                // The file name is fixed, so each screenshot replaces the previous one. External
                // storage is used only when it is mounted.
                path = GlobalDefine.DOWNLOAD_DIR + "screenshot.jpg";
            } else {
                path = ctx.getFilesDir().getAbsolutePath() + "/screenshot.jpg";
            }

            File f = new File(path);
            FileOutputStream out;
            try {
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
                out = new FileOutputStream(f);
                // JPEG quality is 50 on the 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                path = "";
            }
            // The bitmap is recycled once it has been written, so it must not be used after this
            // point.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
        return path;
    }

    /**
     * 将时间格式化成距离现在的描述
     *
     * @param postTime 待格式化的字符串
     */
    public static String formateTimeDistanceFromNow(String postTime) {
        // The input must match "yyyy-MM-dd HH:mm:ss" in the default time zone, and a parse failure
        // returns "". Past times get the "前" suffix; future times get none.
        String showDateString = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date oldDate = df.parse(postTime);
            Date newDate = new Date(System.currentTimeMillis());
            long distance = (long) ((oldDate.getTime() - newDate.getTime()) * 0.001);
            String hou = "";
            if (distance < 0) {
                hou = "前";
                distance = Math.abs(distance);
            }
            // Walk-through: a post 200 minutes old gives distance 12000 seconds, variable 200
            // minutes and f about 3.33 hours, so days is 0 and the result is "3小时前". Exactly 60
            // minutes gives f of 1.0, which is not above 1, so it shows "60分". Under a minute
            // leaves the text empty, giving "刚刚" with no suffix.
            int variable = (int) (distance / 60);
            float f = variable / 60.0f;
            int days = (int) (f / 24);
            if (days >= 1) {
                // From 24 hours on, only whole days are shown, so 47 hours shows "1天".
                showDateString = days + "天";
            } else {
                if (f > 1) {
                    DecimalFormat fnum = new DecimalFormat("0");
                    showDateString = fnum.format(f) + "小时";
                } else {
                    if (variable > 0) {
                        showDateString = variable + "分";
                    }
                }
            }
            showDateString = showDateString.equals("") ? "刚刚" : showDateString + hou;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return showDateString;
    }

    /**
     * 过滤去掉空白字符：制表符、回车符、换行符、空格
     */
    public static String filterBlankChar(String str) {
        // The pattern removes every whitespace run anywhere in the string, not only at the ends:
        // "a b\tc" becomes "abc". Null gives "".
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 去除字符串前后的空白字符：制表符、回车符、换行符、空格
     */
    public static String trim(String str) {
        // Null is returned unchanged. Leading whitespace is stripped first and then trailing
        // whitespace, so inner spaces remain.
        if (null != str) {
            Pattern pStart = Pattern.compile("^[\\s|\t|\r|\n]*");
            Matcher mStart = pStart.matcher(str);
            str = mStart.replaceAll("");

            Pattern pEnd = Pattern.compile("[\\s|\t|\r|\n]*$");
            Matcher mEnd = pEnd.matcher(str);
            str = mEnd.replaceAll("");
        }

        return str;
    }

    /**
     * With type 1, the activity is closed only when its task holds more than one activity, so the
     * last screen in the task stays open. Any other type closes it. The return value is 0 in every
     * case.
     */
    public static int processTipsBack(Activity act, int type) {
        if (type == 1) {
            if (GlobalFunction.getNumActivity(act) > 1) {
                act.finish();
            }
        } else {
            act.finish();
        }

        return 0;
    }

    public static int getNumActivity(final Context pContext) {
        // Looks only at the top running task and returns its activity count; getRunningTasks(1) is
        // expected to return at least one entry.
        ActivityManager vManager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo vInfo = vManager.getRunningTasks(1).get(0);
        return vInfo.numActivities;
    }

    public static void startVideoPlayerActivity(Activity activity, Bundle bundle) {
        boolean connect = NetworkUtil.isConnect();
        if (!connect) {
            ToastUtil.showToast("您当前网络有问题，请检查网络设置");
        }
    }

    public static void startVideoPlayerLocalActivity(Activity activity, Bundle bundle) {
        // Opens VideoPlayerLocal with the given extras. Request code 102 is what the calling
        // activity's onActivityResult will receive.
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayerLocal.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Returns the SIM line number with "+86" removed, or "" when the number is unavailable or the
     * call throws. replace removes every occurrence, not only a leading one.
     */
    public static String getPhoneNumber() {
        String phoneNumber = "";
        try {
            TelephonyManager phoneMgr = (TelephonyManager) BaseApplication.appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            phoneNumber = phoneMgr != null && phoneMgr.getLine1Number() != null ? phoneMgr.getLine1Number().replace(
                    "+86", "") : "";
        } catch (final Exception ex) {

        }
        return phoneNumber;
    }

    /**
     * From API 11 the text goes on the clipboard as plain-text ClipData; older versions use the
     * legacy text clipboard. The success toast is shown even if copying threw.
     */
    @SuppressLint({"NewApi", "ServiceCast"})
    public static void copyString(Context ctx, String copyStr) {
        try {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("label", copyStr);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(copyStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtil.showToast(ctx.getString(R.string.copy_success));
    }

    /**
     * Finds a LengthFilter among the EditText's filters and reads its private mMax field by
     * reflection; if there are several, the last one wins. With no such filter, or if reflection
     * fails before a value is read, 9 is returned.
     */
    public static int getEditTextMaxLength(EditText editText) {
        int length = 9;
        try {
            InputFilter[] filters = editText.getFilters();
            for (InputFilter filter : filters) {

                Class<?> c = filter.getClass();
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] declaredFields = c.getDeclaredFields();
                    for (Field f : declaredFields) {
                        if (f.getName().equals("mMax")) {
                            f.setAccessible(true);
                            length = (Integer) f.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return length;
    }

    /**
     * Reads talentSeason from version.json through LolDataHelper. GlobalDefine.LOL_CURRENT_SEASON
     * is returned only when the text is not valid JSON; if it parses but lacks the key, optInt
     * gives 0.
     */
    public static int getMaxTalentVersion(Context ctx) {
        String localVerPath = "version.json";
        String localVerStr = LolDataHelper.getTextFromLocal(ctx, localVerPath);
        JSONObject obj = null;
        try {
            obj = new JSONObject(localVerStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int talentSeason = GlobalDefine.LOL_CURRENT_SEASON;
        try {
            if (obj != null) {
                talentSeason = obj.optInt("talentSeason");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return talentSeason;
    }

    //读取指定版本的天赋数据
    public static List<EmulatorModel> getTalentModel(Context context, String caltameVersion) {
        // The path is built from the version, so "5" reads "talent/talentCommonS5.json" through
        // LolDataHelper. An empty version, or any exception during loading or parsing, yields an
        // empty list.
        List<EmulatorModel> list = new ArrayList<EmulatorModel>();
        try {
            if (!TextUtils.isEmpty(caltameVersion)) {
                String dataPath = "talent/talentCommonS" + caltameVersion + ".json";
                String jsonString = LolDataHelper.getTextFromLocal(context, dataPath);
                EmulatorListModel model = LolClientApi.parseJsonObject(jsonString, EmulatorListModel.class);
                if (model != null) {
                    list = model.getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
