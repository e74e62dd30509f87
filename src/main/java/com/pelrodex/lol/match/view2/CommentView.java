/*
 * Callback for a view that receives one CommentBean to display.
 */
package com.pelrodex.lol.match.view2;

import com.pelrodex.lol.match.entity.CommentBean;

public interface CommentView{
    void showComment(CommentBean bean);
}
