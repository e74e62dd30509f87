/* Stand-in for the Mob ad SDK (its class is not in the tree): looks up the app's resources by name. */
package com.mob.adsdk.utils;

import android.content.Context;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, "drawable", name);
    }

    public static int getResDrawableId(Context context, String name) {
        return getDrawableId(context, name);
    }
}
