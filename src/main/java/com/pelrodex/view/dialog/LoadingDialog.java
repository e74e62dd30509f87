/*
 * Wraps a plain Dialog that shows an animated spinner and a text line over an activity. The
 * constructor builds everything once. If a step throws, the error is logged and the fields from
 * that step on stay null, which is why most methods check for null first. Every show, dismiss,
 * listener and isShowing path also requires that the activity is not finishing. show starts the
 * frame animation, and dismiss rewinds and stops it.
 */
package com.pelrodex.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.view.R;

public class LoadingDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView loadingText;
    private AnimationDrawable animation;
    private ImageView animationView;

    public LoadingDialog(Activity act) {
        this.activity = act;
        try {
            LayoutInflater inflater = LayoutInflater.from(act);
            LinearLayout progressDialog = (LinearLayout) inflater.inflate(R.layout.progress_loading, null);
            loadingText = (TextView)progressDialog.findViewById(R.id.wait_loading_text);
            animationView = (ImageView) progressDialog.findViewById(R.id.iv_animation);
            //获取AnimationDrawable
            animation = (AnimationDrawable)animationView.getBackground();
            // Touches outside do not cancel it, but the back key can unless setCancelable(false)
            // is called.
            dialog = new Dialog(activity, R.style.dialog);
            dialog.setContentView(progressDialog);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            // Skips all work once the activity is finishing, so no window call is made on an
            // activity that is going away.
            if (dialog != null && activity != null && !activity.isFinishing()) {
                if (animation != null) {
                    // Rewinds to frame 0 before stopping, so the next start begins from the first
                    // frame.
                    animation.selectDrawable(0);
                    animation.stop();
                }
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        try {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.setOnCancelListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMessage(String message) {
        // Only the text view is checked, so the message can be set even when dialog creation
        // failed.
        if (loadingText != null) {
            loadingText.setText(message);
        }
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void showWithMessage(String message) {
        try {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                // Unlike show, this path does not start the frame animation.
                loadingText.setText(message);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing(){
        // A finishing activity reports false even if the dialog is still attached.
        if (dialog!=null&&activity!=null&&!activity.isFinishing()){
            return dialog.isShowing();
        }
        return false;
    }

    public void show() {
        try {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                if (animation != null) {
                    // The animation is started before the dialog is shown, and dismiss undoes
                    // both.
                    animation.start();
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
