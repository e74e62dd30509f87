/*
 * Handles the result of submitting the task pictures. A code of 200 shows the server message in a
 * dialog, sets up the downloader and refreshes the download status. Any other code shows the
 * failure toast.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;

class UploadSuccessConsumer implements io.reactivex.functions.Consumer<Result> {
    UploadSuccessConsumer(ActivityNewTaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    final ActivityNewTaskDetail taskDetail;

    @Override
    public void accept(Result result) throws Exception {
        // This is posted before the code check, so the loading dialog closes 300 ms later on both
        // outcomes.
        taskDetail.iconView.postDelayed(new DismissLoadingAfterSuccessRunnable(this), 300);
        if (result == null || !"200".equals("" + result.getCode())) {
            ToastUtil.showToast(taskDetail, "图片上传失败");
            return;
        }
        //上传任务成功
        taskDetail.showMessageDialog(result.getMessage());
        taskDetail.initDownloader();

        taskDetail.refreshDownloadStatus();
    }
}
