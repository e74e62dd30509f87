/*
 * Confirm-button handler of the download dialog; it carries every argument needed to start the
 * download later.
 */
package com.pelrodex.user.download;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class DownloadConfirmListener implements View.OnClickListener {
    final DownloadManager manager;
    final Context context;
    final String url;
    final String name;
    final String fallbackName;
    final DownloadCallback callback;
    final String tag;
    final AnzoUiDialog1Fragment dialog;

    DownloadConfirmListener(DownloadManager manager, Context context, String url, String name, String fallbackName, DownloadCallback callback, String tag, AnzoUiDialog1Fragment dialog) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.name = name;
        this.fallbackName = fallbackName;
        this.callback = callback;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The network is checked again because it may have dropped while the dialog was open, and
        // without it the dialog stays up.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络已断开，请连接后重试");
        } else {
            if (manager.isValidUrl(url)) {
                // Posting to a Handler on the clicking thread runs the permission request only
                // after this click and the dismissal have finished.
                new Handler().post(new DownloadStartRunnable(this));
            }
            // The dialog closes even for an invalid URL, after isValidUrl has shown its failure
            // toast. The state-loss variant avoids an exception once the activity has saved its
            // state.
            dialog.dismissAllowingStateLoss();
        }
    }
}
