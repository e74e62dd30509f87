/*
 * Comment menu item listener that asks the reply adapter on the comment detail screen to show its
 * delete dialog for the clicked position.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.view.widget.CommentMenu;

class ReplyAdapterItemListener implements CommentMenu.ItemClickListener {
    final CommentDetailReplyAdapter adapter;

    ReplyAdapterItemListener(CommentDetailReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        adapter.showDeleteDialog(position);
    }
}
