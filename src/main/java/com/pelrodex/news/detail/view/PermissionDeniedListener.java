/*
 * Dialog button handler for ImageDetailActivity that shows a short toast saying storage permission
 * is denied, so the image cannot be saved.
 */
package com.pelrodex.news.detail.view;

import android.content.DialogInterface;
import android.widget.Toast;

class PermissionDeniedListener implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;

    PermissionDeniedListener(ImageDetailActivity imageDetailActivity) {
        this.activity = imageDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only informs the user and does not request permission again.
        Toast.makeText(this.activity, "权限被禁止，无法保存图片", Toast.LENGTH_SHORT).show();
    }
}
