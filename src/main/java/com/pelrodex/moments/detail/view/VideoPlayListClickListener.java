/*
 * Opens the video play list screen when a tile's video is tapped. The user and topic details come
 * from the TopicDetailInfoBean captured when the listener is built. The game alias is read from
 * the activity at click time, and everything is sent as string extras through the router.
 */
package com.pelrodex.moments.detail.view;

import android.os.Bundle;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.moments.detail.entity.TopicDetailInfoBean;
import com.pelrodex.view.gif.TagGifNodeView;

/**
 * This listener uses TagGifNodeView's own video callback, not the debouncing base class, so each
 * tap navigates.
 */
class VideoPlayListClickListener implements TagGifNodeView.VideoClickListener {
    final TopicDetaiActivity activity;
    final TopicDetailInfoBean bean;

    VideoPlayListClickListener(TopicDetaiActivity topicDetaiActivity, TopicDetailInfoBean topicDetailInfoBean) {
        this.activity = topicDetaiActivity;
        this.bean = topicDetailInfoBean;
    }

    @Override // com.pelrodex.view.gif.TagGifNodeView.VideoClickListener
    public void onVideoClick() {
        Bundle bundle = new Bundle();
        // The user id and topic id are turned into text with String.valueOf, so the receiving
        // screen reads every extra as a string.
        bundle.putString("user_id", String.valueOf(this.bean.getUser_id()));
        bundle.putString("user_name", this.bean.getUser_name());
        bundle.putString("avatar_url", this.bean.getAvatar_url());
        bundle.putString("topic_id", String.valueOf(this.bean.getId()));
        bundle.putString("game_alias", this.activity.gameAlias);
        // game_tag_id is always passed as an empty string here.
        bundle.putString("game_tag_id", "");
        RouterUtil.navigate(this.activity, RouterConfig.routerHostMoments, "/videoPlayList", bundle);
    }
}
