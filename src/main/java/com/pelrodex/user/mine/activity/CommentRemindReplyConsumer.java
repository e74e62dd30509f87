package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

/**
 * On success the input container is cleared and the comment view reset before autoRefresh runs
 * on the refresh layout. On failure only the dialog closes.
 */
class CommentRemindReplyConsumer implements Consumer<Result<CommitSuccessBean>> {
    final CommentRemindListActivity activity;

    CommentRemindReplyConsumer(CommentRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        activity.progressDialog.dismiss();
        if (result.getData().isIs_success()) {
            ToastUtil.showToast("回复成功");
            activity.inputEditRoot.removeAllViews();
            activity.commentInputView.resetAll();
            activity.refreshLayout.autoRefresh();
        }
    }
}
