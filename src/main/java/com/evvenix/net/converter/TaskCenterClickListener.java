/*
 * Click handler that closes the dialog, then starts the task center screen by its class name
 * within the app's own package.
 */
package com.evvenix.net.converter;

import android.content.Intent;
import android.view.View;

final class TaskCenterClickListener implements  View.OnClickListener {

    final DialogHttpReturn dialog;

    TaskCenterClickListener(DialogHttpReturn  dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        Intent intent=new Intent();
        // The host activity supplies both the package name and the context that starts the
        // explicit intent.
        String packageName=this.dialog.getActivity().getPackageName();
        intent.setClassName(packageName,
                "com.pelrodex.activitys.activitytaskcenter.ActivityTaskCenter");
        this.dialog.getActivity().startActivity(intent);
    }

}
