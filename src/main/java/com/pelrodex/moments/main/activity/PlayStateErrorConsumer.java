package com.pelrodex.moments.main.activity;

import io.reactivex.functions.Consumer;

/**
 * 请求失败时，若状态与目标不同则重新调用并更新状态
 */
class PlayStateErrorConsumer implements Consumer<Throwable> {
    final VideoListPlayActivity activity;
    final boolean targetState;
    final String url;
    final String title;

    PlayStateErrorConsumer(VideoListPlayActivity activity, boolean targetState, String url, String title) {
        this.activity = activity;
        this.targetState = targetState;
        this.url = url;
        this.title = title;
    }

    /**
     * A failure only acts when activity.serverLiked differs from the requested state. It then repeats
     * addLike or cancelLike, records the state, clears the pending ids and stops the timer.
     */
    @Override
    public void accept(Throwable throwable) throws Exception {
        if (targetState == activity.serverLiked) return;

        if (targetState) {
            activity.addLike(url, title);
        } else {
            activity.cancelLike(url, title);
        }
        activity.serverLiked = targetState;
        activity.pendingTopicId = null;
        activity.pendingGameAlias = null;
        activity.timerDisposable.dispose();
    }
}
