/*
 * Negative-button handler for the team screen's permission prompt. A click only shows a short
 * toast saying the permission was not granted, with no new request.
 */
package com.pelrodex.lol.match.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class MatchTeamPermissionDeniedListener implements DialogInterface.OnClickListener {

    final MatchTeamActivity activity;

    MatchTeamPermissionDeniedListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(activity, "未授予相关权限，无法进行操作", Toast.LENGTH_SHORT).show();
    }
}
