/*
 * Click handler for one image in a comment's image list. It reports both the comment's position
 * and the image's own position to the child comment callback of the adapter's listener, and it
 * does nothing when no listener is set.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final CommentListAdapter.ImageAdapter imageAdapter;
    final int position;

    ImageClickListener(CommentListAdapter.ImageAdapter imageAdapter, int position) {
        this.imageAdapter = imageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.imageAdapter.adapter.listener != null) {
            this.imageAdapter.adapter.listener.onChildCommentClick(this.imageAdapter.commentPosition, this.position);
        }

    }
}
