/*
 * Fired by a timer with the like state chosen when it was scheduled. It compares that state
 * against the activity's serverLiked and calls addLike or cancelLike only when they differ, so
 * repeated taps that end on the server's state send nothing.
 */
package com.pelrodex.moments.main.activity;

import io.reactivex.functions.Consumer;

/**
 * 点赞延时到点：状态与服务端不同才发送，发送后记为新的基准并清掉待发送的动态
 */
class LikeTimerConsumer implements Consumer<Long> {
    final VideoListPlayActivity activity;
    final boolean liked;
    final String id;
    final String alias;

    LikeTimerConsumer(VideoListPlayActivity activity, boolean liked, String id, String alias) {
        this.activity = activity;
        this.liked = liked;
        this.id = id;
        this.alias = alias;
    }

    @Override
    public void accept(Long tick) throws Exception {
        // Returning here also leaves pendingTopicId and pendingGameAlias unchanged.
        if (liked == activity.serverLiked) return;
        if (liked) {
            activity.addLike(id, alias);
        } else {
            activity.cancelLike(id, alias);
        }
        activity.serverLiked = liked;
        activity.pendingTopicId = null;
        activity.pendingGameAlias = null;
    }
}
