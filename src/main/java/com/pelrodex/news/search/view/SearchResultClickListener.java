/*
 * Maps each click on a dynamic-feed item in the search results to a fragment action or a router
 * navigation. Image taps open the fragment's preview. Item, comment-count, item-comment and
 * onZanClick taps each open the topic detail with false as the second argument. User and video
 * taps look up the DynamicBean at the given position in the adapter's current data and navigate
 * through RouterUtil with a Bundle.
 */
package com.pelrodex.news.search.view;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.TagBean;

class SearchResultClickListener implements DynamicAdapter.OnClickCallBackListener {
  final SearchResultFragment fragment;

  SearchResultClickListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void imageItemClick(int parentPosition, int position, View view) {
    fragment.openImagePreview(parentPosition, position, view);
  }

  @Override
  public void onChessPanelClick(int position) {

  }

  @Override
  public void onCommentNumClick(int position) {
    fragment.openTopicDetail(position, false);
  }

  @Override
  public void onCommentUserClick(String userId) {
  }

  @Override
  public void onItemClick(int position) {
    fragment.openTopicDetail(position, false);
  }

  @Override
  public void onItemCommentClick(int position) {
    fragment.openTopicDetail(position, false);
  }

  @Override
  public void onTagClick(TagBean tagBean) {

  }

  @Override
  public void onUserClick(int position) {
    Bundle bundle = new Bundle();
    // The position indexes the adapter's current data list, so it must still be in range when the
    // callback fires.
    bundle.putString("user_id", fragment.dynamicAdapter.getData().get(position).getUser_id());
    RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostUser, "/userCenter", bundle);
  }

  @Override
  public void onZanClick(int position) {
    fragment.openTopicDetail(position, false);
  }

  @Override
  public void videoClick(int position) {
    // The author id, name and avatar and the topic id come from the tapped bean and are passed to
    // the video list route under these keys.
    DynamicBean dynamicBean = fragment.dynamicAdapter.getData().get(position);
    Bundle bundle = new Bundle();
    bundle.putString("user_id", dynamicBean.getUser_id());
    bundle.putString("user_name", dynamicBean.getUser_name());
    bundle.putString("avatar_url", dynamicBean.getAvatar_url());
    bundle.putString("topic_id", dynamicBean.getId());
    bundle.putString("game_alias", "");
    bundle.putString("game_tag_id", "");
    RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostMoments, "/videoPlayList", bundle);
  }
}
