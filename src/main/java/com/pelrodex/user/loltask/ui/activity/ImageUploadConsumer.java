package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.BeanUploadImage;

import io.reactivex.functions.Consumer;

/**
 * One chosen picture is on the server: its address is kept, and once every chosen picture is
 * there they are handed in for the task. Only code 200 counts; any other answer stops the upload.
 */
class ImageUploadConsumer implements Consumer<Result<BeanUploadImage>> {

    final TaskBaseActivity activity;

    ImageUploadConsumer(TaskBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BeanUploadImage> result) throws Exception {
        if (result == null || !"200".equals("" + result.getCode())) {
            activity.showUploadFailed();
            return;
        }
        activity.uploadedUrls.add(result.getData().getAccess_urls().getOrig());
        activity.uploadedCount++;
        if (activity.uploadedCount == activity.selectedFiles.size()) {
            activity.submitUploadedPictures();
        }
    }
}
