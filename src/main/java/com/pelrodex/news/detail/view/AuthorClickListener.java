/*
 * Opens the author's user center when the author view is clicked. It passes the user id from the
 * AuthorDeatil captured at construction to ImageDetailLandScapeActivity.openUserCenter.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.news.detail.entity.NewsDetailBean;

class AuthorClickListener implements View.OnClickListener {
    ImageDetailLandScapeActivity activity;
    NewsDetailBean.AuthorDeatil authorDeatil;

    AuthorClickListener(ImageDetailLandScapeActivity imageDetailLandScapeActivity, NewsDetailBean.AuthorDeatil authorDeatil) {
        this.activity = imageDetailLandScapeActivity;
        this.authorDeatil = authorDeatil;
    }

    @Override
    public void onClick(View v) {
        activity.openUserCenter(authorDeatil.getUser_id());
    }
}
