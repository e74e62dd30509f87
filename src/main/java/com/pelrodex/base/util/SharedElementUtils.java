package com.pelrodex.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class SharedElementUtils {

    /**
     * Only one provider is kept, and the last registration wins. It holds a reference to the
     * registered views.
     */
    private static Mapper<Integer, View> provider;

    /**
     * Shared element callbacks need API 21.
     */
    public static void setupSharedElementTransition(Activity activity) {
        if (isLollipop()) {
            activity.setExitSharedElementCallback(new SharedElementMapCallback());
        }
    }

    /**
     * Does nothing when the parent is not a ViewGroup.
     */
    public static void registerChildProvider(View view, boolean shareGroup) {
        ViewParent parent = view.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup grid = (ViewGroup) parent;
        setProvider(new ChildViewProvider(grid));
    }

    public static void setProvider(Mapper<Integer, View> provider) {
        SharedElementUtils.provider = provider;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * This interface defines a "mapper" or "lookup" for Views given a specified
     * key.
     *
     * 这个接口定义了一个映射或者查找给定的key所属的view
     */
    public interface Mapper<Input, Output> {
        /**
         *
         * @param key the key to look up, e.g. a position
         * @return The View associated with the key
         */
        Output map(Input key);
    }

    /**
     * Returns null when no provider has been registered.
     */
    static View findProviderView(Integer key) {
        return (provider != null) ? provider.map(key) : null;
    }

}
