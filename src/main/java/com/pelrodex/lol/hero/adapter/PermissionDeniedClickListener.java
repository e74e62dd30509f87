/*
 * Dialog button handler that only shows a short toast on the activity BaseActivity holds as
 * current, saying the permissions were not granted and the action cannot be performed.
 */
package com.pelrodex.lol.hero.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelrodex.base.BaseActivity;

class PermissionDeniedClickListener implements DialogInterface.OnClickListener {

    final HeroSkinAdapter adapter;

    PermissionDeniedClickListener(HeroSkinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(BaseActivity.currentActivity, "未授予相关权限，无法进行操作", Toast.LENGTH_SHORT).show();
    }
}
