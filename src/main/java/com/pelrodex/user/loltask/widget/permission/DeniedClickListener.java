/*
 * Handles the rationale dialog's negative button by showing a short toast that the permission is
 * refused; no permission is requested and no callback runs.
 */
package com.pelrodex.user.loltask.widget.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class DeniedClickListener implements DialogInterface.OnClickListener {

    final Context context;

    DeniedClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(context, "权限被禁止，无法进行操作", Toast.LENGTH_SHORT).show();
    }
}
