/*
 * Dialog button handler on the match area screen. It only shows a short toast saying that the
 * operation cannot go ahead without the permission.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class MatchAreaNoPermissionListener implements DialogInterface.OnClickListener {
    final MatchAreaActivity activity;

    MatchAreaNoPermissionListener(MatchAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "未授予相关权限，无法进行操作", Toast.LENGTH_SHORT).show();
    }
}
