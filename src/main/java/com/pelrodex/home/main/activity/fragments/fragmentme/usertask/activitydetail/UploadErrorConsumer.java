/*
 * Error handler for an upload. It prints the trace, shows the upload-failed toast, then dismisses
 * the loading dialog 300 ms later through a runnable posted on the icon view.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.pelrodex.base.util.ToastUtil;

class UploadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    UploadErrorConsumer(ActivityNewTaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    final ActivityNewTaskDetail taskDetail;

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtil.showToast(taskDetail, "图片上传失败");
        taskDetail.iconView.postDelayed(new DismissLoadingAfterErrorRunnable(this), 300);
    }
}
