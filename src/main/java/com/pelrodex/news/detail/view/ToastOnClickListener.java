/*
 * Handles a dialog button on the image detail screen by showing a short toast on the activity; the
 * dialog and the button index are not used.
 */
package com.pelrodex.news.detail.view;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 对话框点击处理器，目前仅弹出空 Toast
 */
class ToastOnClickListener implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;

    ToastOnClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
    }
}
