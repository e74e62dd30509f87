/*
 * Static access to host resources (text, layout and drawable ids, bitmaps, drawables) through a
 * GameResources fetched lazily from GameServiceLocator, returning empty text, 0 or null when it is
 * absent. getCachedDrawable adds a process-wide bitmap cache keyed by name on top of getBitmap, so
 * once a name's bitmap is found later calls reuse it and only wrap it in a new drawable.
 */
package com.tencent.mtt.game.base.d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameResources;

import java.util.HashMap;

public class GameResourceHelper {
    /**
     * Raw HashMap from resource name to Bitmap; this class never removes entries, stores no misses
     * and does not synchronize access.
     */
    public static HashMap bitmapCache = new HashMap();
    private static GameResources resources;

    public static String getText(String str) {
        ensureLoaded();
        GameResources gameResources = resources;
        if (gameResources == null) {
            return "";
        }
        return gameResources.getText(str);
    }

    public static int getLayoutId(String str) {
        ensureLoaded();
        GameResources gameResources = resources;
        if (gameResources == null) {
            return 0;
        }
        return gameResources.getLayoutId(str);
    }

    public static int getDrawableId(String str) {
        ensureLoaded();
        GameResources gameResources = resources;
        if (gameResources == null) {
            return 0;
        }
        return gameResources.getDrawableId(str);
    }

    public static Bitmap getBitmap(String str) {
        ensureLoaded();
        GameResources gameResources = resources;
        if (gameResources == null) {
            return null;
        }
        return gameResources.getBitmap(str);
    }

    public static Drawable getDrawable(String str) {
        ensureLoaded();
        GameResources gameResources = resources;
        if (gameResources == null) {
            return null;
        }
        return gameResources.getDrawable(str);
    }

    public static Drawable getCachedDrawable(String str) {
        // Each hit builds a new BitmapDrawable, so the bitmap is shared between callers but the
        // drawable is not.
        if (bitmapCache.containsKey(str)) {
            return new BitmapDrawable((Bitmap) bitmapCache.get(str));
        }
        Bitmap bitmap = getBitmap(str);
        // A null bitmap is not cached, so the host is asked again next time, and the drawable
        // returned below then wraps null.
        if (bitmap != null) {
            bitmapCache.put(str, bitmap);
        }
        return new BitmapDrawable(bitmap);
    }

    private static void ensureLoaded() {
        if (resources == null) {
            resources = GameServiceLocator.getInstance().getResources();
        }
    }
}
