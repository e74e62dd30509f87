/*
 * Routes taps in a card's comment area: a comment header opens the user center for the user id
 * stored in its tag, and a hot comment hands its tag string to the holder's onTextBound. A view
 * without a tag, or with any other id, does nothing.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.R;

class NewsCardCommentClickListener implements View.OnClickListener {

    private final NewsCardBaseHolder holder;

    NewsCardCommentClickListener(NewsCardBaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_comment_header) {
            Object tag = v.getTag(R.id.tag_first);
            if (tag == null) return;
            // Both branches require the tag under tag_first to be a String, or the cast fails.
            String userId = (String) tag;
            Bundle data = new Bundle();
            data.putString("user_id", userId);
            RouterUtil.openUserCenter(holder.activity, data);
        } else if (id == R.id.news_hot_comment) {
            Object tag = v.getTag(R.id.tag_first);
            if (tag == null) return;
            holder.onTextBound((String) tag);
        }
    }
}
