/*
 * Shows the dynamic, topic and message board counts from a successful request in
 * UserCenterActivity's three number text views.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.NumBean;

import io.reactivex.functions.Consumer;

/**
 * 成功后的数据处理
 */
class UserCenterNumConsumer implements Consumer<Result<NumBean>> {
    final UserCenterActivity activity;

    UserCenterNumConsumer(final UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<NumBean> result) throws Exception {
        // result.getData() must be non-null, or the first setText call throws
        // NullPointerException.
        activity.dynamicNumText.setText(result.getData().getDynamic_count());
        activity.articleNumText.setText(result.getData().getTopic_count());
        activity.msgBoardNumText.setText(result.getData().getMessage_board_count());
    }
}
