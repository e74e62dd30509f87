/*
 * Serializable page of comment details together with a separate total count.
 */
package com.pelrodex.zzq.chess.entity;

import com.pelrodex.view.comment.entity.CommentDetailBean;

import java.io.Serializable;
import java.util.List;

public class ChessHotCommentBean implements Serializable {
    private List<CommentDetailBean> list;
    private int total_size;

    public List<CommentDetailBean> getList() {
        return list;
    }

    /**
     * Stored on its own, not computed from the list, so it can differ from the list's length.
     */
    public int getTotal_size() {
        return total_size;
    }
}
