/*
 * Applies a successful clear-all response to CommentRemindListActivity: it empties the shared
 * comment list, hides the function button and switches the status view to its empty state.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class CommentRemindClearConsumer implements Consumer<Result<CommitSuccessBean>> {

    final CommentRemindListActivity activity;

    CommentRemindClearConsumer(CommentRemindListActivity a) {
        activity = a;
    }

    @Override
    public void accept(Result<CommitSuccessBean> result) throws Exception {
        // A response with is_success false changes nothing and shows no message.
        if (result.getData().isIs_success()) {
            activity.lastCommentId = "0";
            activity.comments.clear();
            activity.adapter.setNewData(activity.comments);
            activity.funcButton.setVisibility(View.GONE);
            activity.loadStatusView.setEmptyAttention(R.drawable.no_data, "暂时没有新消息");
            activity.loadStatusView.showEmpty();
        }
    }
}
