/*
 * Negative-button handler for the storage permission prompt. A click only shows a short toast
 * saying storage access is not granted, with no new request.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class MatchDetailPermissionDeniedListener implements DialogInterface.OnClickListener {

    final MatchDetailActivity activity;

    MatchDetailPermissionDeniedListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(activity, "未授权存储权限，无法进行操作", Toast.LENGTH_SHORT).show();
    }
}
