/*
 * Runs off the main thread to turn each chosen image path into a File for upload. It then reports
 * to the activity's handler: message 0 when the file count equals maxPicCount, and message 2
 * otherwise. UiHandler maps message 2 to the failure screen.
 */
package com.pelrodex.user.loltask.ui.activity;

import java.io.File;
import java.util.List;

class ImageFileLoader implements Runnable {

    final TaskBaseActivity activity;
    final List filePaths;

    ImageFileLoader(TaskBaseActivity activity, List filePaths) {
        this.activity = activity;
        this.filePaths = filePaths;
    }

    @Override
    public void run() {
        for (Object filePath : filePaths) {
            String path = (String)filePath;
            File file = activity.compressImage(path);
            // When compression yields nothing, a path ending in .jpg or .png is used as it is; any
            // other path stops the loop.
            if(file == null){
                if(path.endsWith(".jpg") || path.endsWith(".png")){
                    file = new File(path);
                }else{
                    activity.handler.sendEmptyMessage(2);
                    break;
                }
            }
            if(file != null){
                activity.selectedFiles.add(file);
            }
        }
        if(activity.selectedFiles != null && activity.selectedFiles.size() == activity.maxPicCount){
            activity.handler.sendEmptyMessage(0);
        }else{
            activity.handler.sendEmptyMessage(2);
        }
    }
}
