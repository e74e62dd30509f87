package com.pelrodex.news.detail.view;

import com.pelrodex.view.widget.CommentMenu;

/**
 * The delete entry of the comment's long-press menu asks to confirm the deletion.
 */
class CommentMenuActionListener implements CommentMenu.ItemClickListener {
    final CommentDetailActivity activity;

    CommentMenuActionListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.showDeleteDialog();
    }
}
