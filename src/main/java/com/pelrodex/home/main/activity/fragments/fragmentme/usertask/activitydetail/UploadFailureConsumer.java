/*
 * Error handler for an upload. It prints the trace, shows the upload-failed toast and dismisses
 * the loading dialog at once, unlike UploadErrorConsumer, which delays the dismissal.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.pelrodex.base.util.ToastUtil;

class UploadFailureConsumer implements io.reactivex.functions.Consumer<Throwable> {
    UploadFailureConsumer(ActivityNewTaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    final ActivityNewTaskDetail taskDetail;

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtil.showToast(taskDetail, "图片上传失败");
        taskDetail.loadingDialog.dismiss();
    }
}
