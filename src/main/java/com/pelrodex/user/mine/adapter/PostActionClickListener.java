/*
 * Sends a click to the post adapter listener's onContentClick with the position fixed when this
 * listener was built. That listener must be set, since it is not null-checked.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

class PostActionClickListener implements View.OnClickListener {
    final MyPostAdapter postAdapter;
    final int position;

    PostActionClickListener(MyPostAdapter postAdapter, int position) {
        this.postAdapter = postAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.postAdapter.listener.onContentClick(this.position);
    }
}
