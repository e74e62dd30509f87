/*
 * Routes each click reported by DynamicAdapter to the owning DynamicListFragment. Topic, image,
 * like and tag clicks call the fragment's own methods. User and video clicks build a Bundle from
 * the fragment's dynamicList and navigate through RouterUtil. The listener keeps no state of its
 * own, so every positional callback relies on dynamicList still matching the adapter's positions
 * when the click arrives.
 */
package com.pelrodex.moments.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.TagBean;

/**
 * 动态点击回调接口
 */
class DynamicClickListener implements DynamicAdapter.OnClickCallBackListener {
    /**
     * Set once in the constructor; every callback reaches the fragment's list, fields and activity
     * through it.
     */
    final DynamicListFragment fragment;

    DynamicClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentNumClick(int position) {
        // The two flags passed to openTopicDetail tell the three entries apart: the comment count
        // gives (true, false), a comment inside the item gives (false, true) and a plain item
        // click gives (false, false).
        fragment.openTopicDetail(position, true, false);
    }

    @Override
    public void onItemCommentClick(int position) {
        fragment.openTopicDetail(position, false, true);
    }

    @Override
    public void onItemClick(int position) {
        fragment.openTopicDetail(position, false, false);
    }

    @Override
    public void imageItemClick(int position, int index, View view) {
        fragment.openImagePreview(position, index, view);
    }

    @Override
    public void onZanClick(int position) {
        fragment.likeTopic(position);
    }

    @Override
    public void onTagClick(TagBean tagBean) {
        fragment.openTagCircle(tagBean);
    }

    @Override
    public void onUserClick(int index) {
        Bundle bundle = new Bundle();
        // index goes straight into dynamicList, so an index outside the list throws
        // IndexOutOfBoundsException before any navigation.
        bundle.putString("user_id", fragment.dynamicList.get(index).getUser_id());
        RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    @Override
    public void onChessPanelClick(int position) {
    }

    @Override
    public void onCommentUserClick(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    @Override
    public void videoClick(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", fragment.dynamicList.get(index).getUser_id());
        bundle.putString("user_name", fragment.dynamicList.get(index).getUser_name());
        bundle.putString("avatar_url", fragment.dynamicList.get(index).getAvatar_url());
        bundle.putString("topic_id", fragment.dynamicList.get(index).getId());
        bundle.putString("game_alias", fragment.gameAlias);
        // game_tag_id is added only when the fragment was not opened from a tag, so a tag screen's
        // video list request goes out without it.
        if (!fragment.isFromTag)
            bundle.putString("game_tag_id", fragment.tagId);
        RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostMoments, "/videoPlayList", bundle);
    }
}
