/*
 * Gathers small helpers of the old screens. They build paths to per-season data, read text from
 * those files with an asset fallback, load asset or web pictures into ImageViews with Glide, and
 * save a screenshot of a view through ActivityUtils. Season paths add
 * GlobalDefine.LOL_SEASON_DIR_NAME, the season and a slash only when a season is given, so an
 * empty or null season points at the shared data.
 */
package com.evvenix.lol.toolbox.support.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.support.component.util.ActivityUtils;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/** Season data paths, asset text and pictures, MD5 and screenshots for the old screens. */
public class Utils {

    /**
     * Example: season "s9" and path "hero/x.json" give DATA_DIR_ROM + LOL_SEASON_DIR_NAME +
     * "s9/hero/x.json"; an empty season gives DATA_DIR_ROM + "hero/x.json".
     */
    public static String changeSeasonPath(String season, String path) {
        return GlobalDefine.DATA_DIR_ROM + (TextUtils.isEmpty(season) ? "" : GlobalDefine.LOL_SEASON_DIR_NAME + season + "/") + path;
    }

    /**
     * Follows the same season rule but has no DATA_DIR_ROM prefix, so the result is relative.
     */
    public static String recommentPlayDataDir(String season, String id) {
        return (TextUtils.isEmpty(season) ? "" : GlobalDefine.LOL_SEASON_DIR_NAME + season + "/") + "hero/play/" + id + ".json";
    }

    public static String getTextFromSDLocal(Context context, String path, String season) {
        String file = changeSeasonPath(season, path);
        // The asset fallback uses path without the season part, so a missing season file falls
        // back to the shared asset.
        return new File(file).exists() ? FileUtils.readFileToString(file) : FileUtils.readAssetFile(context, path);
    }

    public static String getTextStreamFromAssets(Context context, String name) {
        return FileUtils.readAssetFile(context, name);
    }

    public static void loadImageFromAsset(String name, ImageView view, String dir) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Names starting with http load as they are; other names become an asset URI joined
        // directly to dir, so dir needs its own trailing slash.
        String path = name.startsWith("http") ? name : "file:///android_asset/" + dir + name;
        Glide.with(view.getContext()).load(path).into(view);
    }

    /** Loads the picture named localName from the asset folder dir, or the url when there is no local name. */
    public static void loadTalentImageFromAsset(String url, ImageView view, String dir, String localName) {
        // An empty local name falls back to url, which loadImageFromAsset loads directly when it
        // starts with http.
        loadImageFromAsset(TextUtils.isEmpty(localName) ? url : localName, view, dir);
    }

    public static Bitmap getBitmapFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // Returns null when the asset cannot be opened; decodeStream can also return null for
            // data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getMD5Str(String text) {
        return StringUtils.md5(text);
    }

    public static String screenshot(View view) {
        // A group's first child is captured instead of the group itself; an empty group or a plain
        // view is captured whole.
        View content = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : view;
        return ActivityUtils.saveBitmapToFile(ActivityUtils.createShareBitmap(Collections.singletonList(content), null));
    }

    public static int getTextWidth(int parts) {
        // Screen width in pixels split into parts, e.g. 1080 with 4 parts gives 270; 0 parts
        // throws ArithmeticException.
        return BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels / parts;
    }

    public static boolean isSDCardValid() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
