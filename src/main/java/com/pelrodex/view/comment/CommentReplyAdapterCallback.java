/*
 * Passes a CommentMenu item click to the reply adapter: the clicked position goes straight to
 * CommentReplyAdapter.confirmDeleteReply.
 */
package com.pelrodex.view.comment;

import com.pelrodex.view.widget.CommentMenu;

class CommentReplyAdapterCallback implements CommentMenu.ItemClickListener {

    final CommentReplyAdapter adapter;

    CommentReplyAdapterCallback(CommentReplyAdapter context) {
        this.adapter = context;
    }


    @Override
    public void onItemClick(int position) {
        adapter.confirmDeleteReply(position);
    }
}
