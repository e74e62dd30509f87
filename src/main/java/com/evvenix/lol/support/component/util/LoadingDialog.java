/*
 * Gives com.pelrodex.view.dialog.LoadingDialog the method names used by the old screens. The show
 * methods show the dialog, with an optional message, the hide methods dismiss it, and isLoading
 * and isLoadingShown report isShowing.
 */
package com.evvenix.lol.support.component.util;

import android.app.Activity;

/** The live loading dialog under the old screens' name and method names. */
public class LoadingDialog extends com.pelrodex.view.dialog.LoadingDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    public void show(String message) {
        showWithMessage(message);
    }

    public void showLoading() {
        show();
    }

    public void hide() {
        dismiss();
    }

    public boolean isLoading() {
        return isShowing();
    }

    public boolean isLoadingShown() {
        return isShowing();
    }

    public void dismissLoading() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }
}
