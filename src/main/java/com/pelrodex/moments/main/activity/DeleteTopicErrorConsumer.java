/*
 * Error path of topic deletion that shows the same failure toast as an unsuccessful result and
 * leaves the page open; the throwable is not inspected.
 */
package com.pelrodex.moments.main.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class DeleteTopicErrorConsumer implements Consumer<Throwable> {
    final VideoListPlayActivity activity;

    DeleteTopicErrorConsumer(VideoListPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast(activity, "删除失败");
    }
}
