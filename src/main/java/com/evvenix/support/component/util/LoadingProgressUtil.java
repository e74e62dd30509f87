/*
 * Subclass of LoadingDialog that adds nothing; its constructor only passes the activity on.
 */
package com.evvenix.support.component.util;

import android.app.Activity;

import com.evvenix.lol.support.component.util.LoadingDialog;

/** LoadingDialog under its old name. */
public class LoadingProgressUtil extends LoadingDialog {

    public LoadingProgressUtil(Activity activity) {
        super(activity);
    }
}
