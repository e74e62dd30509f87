/*
 * Wraps a modal loading dialog for one activity. The constructor inflates the layout into a dialog
 * that a touch outside cannot close. show, dismiss and isDialogShowing act only while the activity
 * is not finishing. If building fails, the dialog stays null and every method does nothing.
 */
package com.pelrodex.user.loading;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.user.R;

public class LoadingDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView text;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        try {
            // Inflated with no parent because the layout becomes the dialog's whole content.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.progress_loading, null);
            this.text = (TextView) layout.findViewById(R.id.wait_loading_text);
            this.dialog = new Dialog(this.activity, R.style.dialog);
            this.dialog.setContentView(layout);
            this.dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            // Touching the window of a finishing activity can throw, so show and dismiss are both
            // skipped then; any other exception is printed.
            if (this.dialog != null && this.activity != null && !this.activity.isFinishing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDialogShowing() {
        if (this.dialog == null || this.activity == null || this.activity.isFinishing()) {
            return false;
        }
        return this.dialog.isShowing();
    }

    public void showDialog() {
        try {
            if (this.dialog != null && this.activity != null && !this.activity.isFinishing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
