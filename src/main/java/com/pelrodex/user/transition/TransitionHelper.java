/*
 * Holds static state for shared-element return transitions. saveReenterExtras copies the returned
 * extras into reenterBundle, and installExitCallback adds a TransitionCallback that uses them, but
 * only on Lollipop or newer.
 */
package com.pelrodex.user.transition;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class TransitionHelper {
    /**
     * 下个界面返回时的传递的参数
     */
    public static Bundle reenterBundle;

    private static Converter2<Integer, View> sharedViewProvider;

    public static void installExitCallback(Activity thisActivity) {
        if (isSharedElementSupported()) {
            thisActivity.setExitSharedElementCallback(new TransitionCallback(thisActivity));
        }
    }

    public static void saveReenterExtras(Activity thisActivity, int requestCode, Intent intent) {
        // Copies the extras into a new Bundle so that later changes to the intent's extras do not
        // change the saved positions.
        reenterBundle = new Bundle(intent.getExtras());
    }

    public static boolean isSharedElementSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Nullable
    static View takeSharedView(Integer currentPosition) {
        View view = null;
        if (sharedViewProvider != null) {
            view = sharedViewProvider.convert(currentPosition);
            sharedViewProvider = null;
        }
        return view;
    }
}
