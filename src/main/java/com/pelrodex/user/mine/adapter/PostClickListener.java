/*
 * Works like the content handler but calls onCommentClick with the stored position. The adapter's
 * listener must be non-null when the click arrives.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

class PostClickListener implements View.OnClickListener {
    final MyPostAdapter postAdapter;
    final int position;

    PostClickListener(MyPostAdapter postAdapter, int position) {
        this.postAdapter = postAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.postAdapter.listener.onCommentClick(this.position);
    }
}
