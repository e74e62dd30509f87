package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

/**
 * Handles the server reply to a feedback submission. Success opens the user's feedback list and
 * finishes this screen; any other outcome shows the network-error toast.
 */
class CommitSuccessConsumer implements Consumer<Result<CommitSuccessBean>> {

    final FeedBackContentActivity feedBackContentActivity;
    CommitSuccessConsumer(FeedBackContentActivity activity) {
        this.feedBackContentActivity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        // Hidden first, so the dialog is gone before any of the branches below.
        feedBackContentActivity.progressDialog.hide();
        CommitSuccessBean res = result.getData();
        if (res != null) {
            // Both a missing body and is_success == false end in the same toast, and the user
            // stays on the form.
            if (res.isIs_success()) {
                ToastUtil.showToast(feedBackContentActivity, "提交成功，感谢您的反馈！");
                // Request code 10001 identifies this launch in onActivityResult; the current
                // screen is finished right after.
                ActivityUtil.startActivityForResult(feedBackContentActivity, FeedBackMyListActivity.class, 10001);
                feedBackContentActivity.finish();
            } else {
                ToastUtil.showToast(feedBackContentActivity, "您的网络有问题，检查后重新提交");
            }
        } else {
            ToastUtil.showToast(feedBackContentActivity, "您的网络有问题，检查后重新提交");
        }
        // Runs on every path, including after finish(), so no check flag from this attempt carries
        // over to the next.
        feedBackContentActivity.checkStatus.clear();
    }
}
