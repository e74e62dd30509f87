/*
 * Applies the result of clearing the submission notice list. On a true result it resets lastId to
 * "0", empties notices and hands the empty list to the adapter. It then hides funcButton and shows
 * the empty state view.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

/**
 * 清除消息列表
 */
class SubmissionNoticeClearConsumer implements Consumer<Result<Boolean>> {
    final SubmissionNoticeActivity activity;

    SubmissionNoticeClearConsumer(final SubmissionNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        // getData is unboxed to boolean, so null data throws NullPointerException, and false
        // leaves everything unchanged.
        if (result.getData()) {
            activity.lastId = "0";
            activity.notices.clear();
            activity.adapter.setNewData(activity.notices);
            activity.funcButton.setVisibility(View.GONE);
            activity.statusView.setEmptyAttention(R.drawable.no_data, activity.getResources().getString(R.string.my_empty_text));
            activity.statusView.displayEmpty();
        }
    }
}
