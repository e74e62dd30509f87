package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.common.entity.UploadPicResultBean;

import io.reactivex.functions.Consumer;

/**
 * Handles a finished image upload: it stores the returned attachment id, marks the upload check as
 * done and continues with the submission.
 */
class UploadPicConsumer implements Consumer<Result<UploadPicResultBean>> {

    final FeedBackContentActivity feedBackContentActivity;
    UploadPicConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(Result<UploadPicResultBean> result) throws Exception {
        // With a null Result or no data, nothing runs: no toast, the progress dialog stays and the
        // commit is not attempted.
        if (result != null && result.getData() != null) {
            feedBackContentActivity.imageName = result.getData().getAttachment_id();
            // The "uploaad" key is the upload flag the commit step reads; CommitSuccessConsumer
            // and CommitErrorConsumer clear it again.
            feedBackContentActivity.checkStatus.put("uploaad", true);
            // Called only after imageName is set, so the commit can include the attachment id.
            feedBackContentActivity.commitAfterCheck();
        }
    }
}
