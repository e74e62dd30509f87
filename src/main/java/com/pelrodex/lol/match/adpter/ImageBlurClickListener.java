/*
 * Click handler for an image inside a comment. When the parent comment is blocked, it sets the
 * comment's blur-show flag and asks the adapter to rebind that row. Otherwise it reports an item
 * click.
 */
package com.pelrodex.lol.match.adpter;

import android.view.View;


class ImageBlurClickListener implements View.OnClickListener {
    final CommentListAdapter.ImageAdapter imageAdapter;

    ImageBlurClickListener(CommentListAdapter.ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onClick(View view) {
        // Both branches sit under the listener check, so with no listener set, even a blocked
        // comment's overlay is not restored.
        if (this.imageAdapter.adapter.listener != null) {
            // The comment is looked up by the image adapter's commentPosition, which must be a
            // valid index into the outer adapter's data.
            if (this.imageAdapter.adapter.getData().get(this.imageAdapter.commentPosition).isIs_blacked()) {
                this.imageAdapter.adapter.getData().get(this.imageAdapter.commentPosition).setIs_blur_show(true);
                this.imageAdapter.adapter.notifyItemChanged(this.imageAdapter.commentPosition);
            } else {
                this.imageAdapter.adapter.listener.onCommentItemClick(this.imageAdapter.commentPosition);
            }
        }

    }
}
