/*
 * Main-thread handler for the image loading messages: what 2 shows the upload failure, and every
 * other value, such as 0 from ImageFileLoader, checks the selected files.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {

    final TaskBaseActivity activity;

    UiHandler(TaskBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 2){
            activity.showUploadFailed();
        }else{
            activity.checkSelectedFiles();
        }
    }
}
