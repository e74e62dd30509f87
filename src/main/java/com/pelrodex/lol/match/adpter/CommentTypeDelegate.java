/*
 * Multi-type delegate for the comment list that takes each row's layout type from the bean's own
 * item type, so the view type follows the data item.
 */
package com.pelrodex.lol.match.adpter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pelrodex.lol.match.entity.CommentBean;

class CommentTypeDelegate extends MultiTypeDelegate<CommentBean> {
    final CommentListAdapter adapter;

    CommentTypeDelegate(CommentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected int getItemType(CommentBean t) {
        return t.getItemType();
    }
}
