/*
 * Opens the activity's user center for the user id of the author given at construction when the
 * author area is clicked.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.news.detail.entity.NewsDetailBean;

class ImageAuthorClickListener implements View.OnClickListener {
  final ImageDetailActivity activity;

  final NewsDetailBean.AuthorDeatil author;

  ImageAuthorClickListener(ImageDetailActivity activity, NewsDetailBean.AuthorDeatil author) {
    this.activity = activity;
    this.author = author;
  }

  @Override
  public void onClick(View v) {
    activity.openUserCenter(author.getUser_id());
  }
}
