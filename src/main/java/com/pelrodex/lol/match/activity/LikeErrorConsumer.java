/*
 * Error handler for the like request. It only shows a short failure toast and leaves the like
 * icon, count and canLike untouched.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class LikeErrorConsumer implements Consumer<Throwable> {
    final MatchPlayerDetailActivity activity;

    LikeErrorConsumer(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast(activity, "点赞失败");
    }
}
