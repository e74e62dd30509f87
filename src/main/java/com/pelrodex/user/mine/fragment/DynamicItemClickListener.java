/*
 * Forwards DynamicAdapter callbacks to MyDynamicFragment. Taps on the item body, the item comment
 * and the comment count open topic detail, and only the comment-count tap passes true. Tag taps
 * open the tag circle, likes go to praiseDynamic and image taps open the preview. A tap on a
 * commenting user opens UserCenterActivity directly, and a video tap routes to the video play
 * list. User and chess-panel taps do nothing.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.TagBean;

class DynamicItemClickListener implements DynamicAdapter.OnClickCallBackListener {

    DynamicItemClickListener(MyDynamicFragment fragment) {
        this.fragment = fragment;
    }

    final MyDynamicFragment fragment;

    @Override
    public void onItemClick(int position) {
        fragment.openTopicDetail(position, false);

    }

    @Override
    public void onCommentNumClick(int position) {
        fragment.openTopicDetail(position, true);
    }

    @Override
    public void onTagClick(TagBean tagBean) {
        fragment.openTagCircle(tagBean);

    }

    @Override
    public void onItemCommentClick(int position) {
        fragment.openTopicDetail(position, false);

    }

    @Override
    public void onZanClick(int position) {
        fragment.praiseDynamic(position);
    }

    @Override
    public void imageItemClick(int position, int parentPosition, View v) {
        fragment.showImagePreview(position, parentPosition, v);

    }

    @Override
    public void onUserClick(int position) {

    }

    @Override
    public void onCommentUserClick(String user_id) {
        UserCenterActivity.start(fragment.activity, user_id);

    }

    @Override
    public void videoClick(int position) {
        // Builds the play-list arguments from the tapped entry, so position must index
        // dynamicList. The game alias and tag id are sent as empty strings.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", fragment.dynamicList.get(position).getUser_id());
        bundle.putString("user_name", fragment.dynamicList.get(position).getUser_name());
        bundle.putString("avatar_url", fragment.dynamicList.get(position).getAvatar_url());
        bundle.putString("topic_id", fragment.dynamicList.get(position).getId());
        bundle.putString("game_alias", "");
        bundle.putString("game_tag_id", "");
        RouterUtil.navigate(fragment.activity, RouterConfig.routerHostMoments, "/videoPlayList", bundle);
    }

    @Override
    public void onChessPanelClick(int position) {

    }
}
