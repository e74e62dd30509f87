/*
 * Comment menu item listener that asks the news detail adapter to show its delete dialog for the
 * clicked position.
 */
package com.pelrodex.news.detail.view;

import com.pelrodex.view.widget.CommentMenu;

class NewsDetailItemListener implements CommentMenu.ItemClickListener {
    final NewsDetailAdapter adapter;

    NewsDetailItemListener(NewsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        adapter.showDeleteDialog(position);
    }
}
