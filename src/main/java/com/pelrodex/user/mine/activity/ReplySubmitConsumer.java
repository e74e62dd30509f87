/*
 * Handles the result of sending a reply from CommentRemindListActivity, closing its progress
 * dialog and, on success, clearing the input and refreshing the list.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class ReplySubmitConsumer implements Consumer<Result<CommitSuccessBean>> {
    final CommentRemindListActivity activity;

    ReplySubmitConsumer(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        // Dismissed before the success check, so the dialog closes whether or not the reply went
        // through.
        this.activity.progressDialog.dismiss();
        if (result.getData().isIs_success()) {
            ToastUtil.showToast("回复成功");
            this.activity.inputEditRoot.removeAllViews();
            this.activity.commentInputView.resetAll();
            // Starts a refresh of the list.
            this.activity.refreshLayout.autoRefresh();
        }
    }
}
