/*
 * Sends every tap from the dynamic feed adapter to the activity. Row taps and comment-button taps
 * open topic detail, a tap on the comment count opens it with the flag set, and likes, tags,
 * images and commenter names each go to their own call. A video tap builds a bundle from the
 * tapped entry and navigates to the video playlist route on the moments host, while avatar and
 * chess-panel taps have empty bodies.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.TagBean;

class MyDynamicClickListener implements DynamicAdapter.OnClickCallBackListener {
    final MyDynamicActivity activity;

    MyDynamicClickListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemCommentClick(int position) {
        activity.openTopicDetail(position,false);
    }

    @Override
    public void onItemClick(int position) {
        activity.openTopicDetail(position,false);
    }

    @Override
    public void onZanClick(int position) {
        activity.likeTopic(position);
    }

    @Override
    public void onCommentNumClick(int position) {
        // This goes to the same target as a row tap, and only the second argument differs: true
        // here, false there.
        activity.openTopicDetail(position,true);
    }

    @Override
    public void onTagClick(TagBean tagBean) {
        activity.openTagCircle(tagBean);
    }

    @Override
    public void onUserClick(int position) {

    }

    @Override
    public void onCommentUserClick(String userId) {
        UserCenterActivity.start(activity,userId);
    }

    @Override
    public void imageItemClick(int imageIndex, int itemIndex, View view) {
        activity.openImagePreview(imageIndex, itemIndex, view);
    }

    @Override
    public void onChessPanelClick(int itemIndex) {
    }

    @Override
    public void videoClick(int itemIndex) {

        Bundle bundle = new Bundle();
        // itemIndex is used as an index into activity.dynamicList, so the bundle describes the
        // author and topic of that entry.
        bundle.putString("user_id",activity.dynamicList.get(itemIndex).getUser_id());
        bundle.putString("user_name",activity.dynamicList.get(itemIndex).getUser_name());
        bundle.putString("avatar_url",activity.dynamicList.get(itemIndex).getAvatar_url());
        bundle.putString("topic_id",activity.dynamicList.get(itemIndex).getId());
        // game_alias carries the activity's userId, and game_tag_id is sent as an empty string.
        bundle.putString("game_alias",activity.userId);
        bundle.putString("game_tag_id","");
        RouterUtil.navigate(activity, RouterConfig.routerHostMoments,"/videoPlayList",bundle);
    }
}
