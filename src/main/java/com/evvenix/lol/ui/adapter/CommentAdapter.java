/*
 * Keeps the old adapter name for CommentsAdapter: it passes all four constructor arguments through
 * and exposes the comment list under an old getter name.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.os.Handler;

import com.evvenix.lol.model.CommentListModel;

/** CommentsAdapter under the old screens' name. */
public class CommentAdapter extends CommentsAdapter {

    public CommentAdapter(Context context, CommentListModel comments, boolean nightMode, Handler updateHandler) {
        super(context, comments, nightMode, updateHandler);
    }

    public CommentListModel getCommentList() {
        return getmCommentListModel();
    }
}
