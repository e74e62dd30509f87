/* Stand-in for the X5 game SDK's resource loader (not served): finds drawables by name in the app's own resources. */
package com.tencent.x5gamesdk.tbs.common.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceLoader {
    private static Context context;

    public static void init(Context context, String apkPath) {
        ResourceLoader.context = context.getApplicationContext();
    }

    public static Drawable getDrawable(String name) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
