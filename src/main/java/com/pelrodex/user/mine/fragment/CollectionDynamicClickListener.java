/*
 * Routes each click from the DynamicAdapter rows of a CollectionDynamicFragment to that fragment.
 * Image, tag, item, comment and like clicks are forwarded to fragment methods. Video and user
 * clicks are handled here by reading the clicked entry from the fragment's dynamicList and opening
 * another screen. Positions are used as indexes into dynamicList, so they must match the adapter's
 * current order.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.mine.activity.UserCenterActivity;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.TagBean;

class CollectionDynamicClickListener implements DynamicAdapter.OnClickCallBackListener {
    final CollectionDynamicFragment fragment;

    CollectionDynamicClickListener(CollectionDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void imageItemClick(int position, int currentPosition, View view) {
        fragment.openImagePreview(position, currentPosition, view);
    }

    @Override
    public void videoClick(int position) {
        // Copies the poster's id, name and avatar, plus the entry id as topic_id, from dynamicList
        // into the bundle, with the fragment's gameName as game_alias, then routes to
        // /videoPlayList on the moments host.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", fragment.dynamicList.get(position).getUser_id());
        bundle.putString("user_name", fragment.dynamicList.get(position).getUser_name());
        bundle.putString("avatar_url", fragment.dynamicList.get(position).getAvatar_url());
        bundle.putString("topic_id", fragment.dynamicList.get(position).getId());
        bundle.putString("game_alias", fragment.gameName);
        bundle.putString("game_tag_id", "");
        RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostMoments, "/videoPlayList", bundle);
    }

    @Override
    public void onTagClick(TagBean bean) {
        fragment.openTagCircle(bean);
    }

    @Override
    public void onUserClick(int position) {
        UserCenterActivity.start(fragment.getActivity(), fragment.dynamicList.get(position).getUser_id());
    }

    @Override
    public void onItemClick(int position) {
        // Item and comment clicks open the topic detail with false, while the comment-count click
        // opens it with true.
        fragment.openTopicDetail(position, false);
    }

    @Override
    public void onItemCommentClick(int position) {
        fragment.openTopicDetail(position, false);
    }

    @Override
    public void onChessPanelClick(int position) {

    }

    @Override
    public void onZanClick(int position) {
        fragment.likeTopic(position);
    }

    @Override
    public void onCommentUserClick(String userId) {
        UserCenterActivity.start(fragment.getActivity(), userId);
    }

    @Override
    public void onCommentNumClick(int position) {
        fragment.openTopicDetail(position, true);
    }
}
