/*
 * Collects upload results and starts the send once every selected image has a result. A null
 * result or null data dismisses the loading dialog and shows a failure toast instead.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.entity.UploadPicResultBean;

import io.reactivex.functions.Consumer;

class UploadPicResultConsumer implements Consumer<Result<UploadPicResultBean>> {
    final SendMessageActivity activity;

    UploadPicResultConsumer(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<UploadPicResultBean> uploadPicResultBeanResult) throws Exception {
        if (uploadPicResultBeanResult != null && uploadPicResultBeanResult.getData() != null) {
            UploadPicResultBean uploadPicResultBean = uploadPicResultBeanResult.getData();
            activity.uploadResults.add(uploadPicResultBean);
            // With three selected images, the third successful result triggers sendMessage. This
            // depends on uploadResults being empty when each send attempt starts; otherwise the
            // send would start too early.
            if (activity.uploadResults.size() == activity.selectedImages.size()) {
                activity.sendMessage();
            }
        } else {
            activity.loadingDialog.dismiss();
            ToastUtil.showToast("发送失败");
        }
    }
}
