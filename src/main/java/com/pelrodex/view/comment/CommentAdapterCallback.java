/*
 * Passes a CommentMenu item click to the comment adapter: the clicked position goes straight to
 * CommentAdapter.showDeleteDialog.
 */
package com.pelrodex.view.comment;

import com.pelrodex.view.widget.CommentMenu;

class CommentAdapterCallback implements CommentMenu.ItemClickListener {

    final CommentAdapter adapter;

    CommentAdapterCallback(CommentAdapter context) {
        this.adapter = context;
    }


    @Override
    public void onItemClick(int position) {
        adapter.showDeleteDialog(position);
    }
}
