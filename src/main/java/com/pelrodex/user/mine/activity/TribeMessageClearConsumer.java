/*
 * Applies the result of clearing the tribe message list. On a true result it resets lastId to "0",
 * empties notices and gives the adapter the empty list. It then hides funcButton and shows the
 * empty state in loadStatusView.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.user.R;

import io.reactivex.functions.Consumer;

/**
 * 清除消息列表
 */
class TribeMessageClearConsumer implements Consumer<Result<Boolean>> {
    final TribeMessageActivity activity;

    TribeMessageClearConsumer(final TribeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        // Unboxing a null Boolean here throws NullPointerException, and false changes nothing.
        if (result.getData()) {
            activity.lastId = "0";
            activity.notices.clear();
            activity.adapter.setNewData(activity.notices);
            activity.funcButton.setVisibility(View.GONE);
            activity.loadStatusView.setEmptyAttention(R.drawable.no_data, activity.getResources().getString(R.string.my_empty_text));
            activity.loadStatusView.displayEmpty();
        }
    }
}
