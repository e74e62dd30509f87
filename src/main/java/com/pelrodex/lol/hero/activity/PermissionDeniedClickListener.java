/*
 * Negative button of the storage permission dialog: it shows a short toast and neither requests
 * the permissions nor generates the share image.
 */
package com.pelrodex.lol.hero.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class PermissionDeniedClickListener implements DialogInterface.OnClickListener {
    final HeroTabHostActivity activity;

    PermissionDeniedClickListener(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "未授予相关权限，无法进行操作", Toast.LENGTH_SHORT).show();
    }
}
