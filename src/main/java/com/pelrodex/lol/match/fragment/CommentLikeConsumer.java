/*
 * Handles a successful like response for one comment. It shows a toast, marks the comment at the
 * stored position as liked, raises its like count by one, then redraws only that row.
 */
package com.pelrodex.lol.match.fragment;

import android.text.TextUtils;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.entity.SendCommentResult;

import io.reactivex.functions.Consumer;

class CommentLikeConsumer implements Consumer<Result<SendCommentResult>> {
    /**
     * position is the index into commentFragment.comments taken when the request was made. The
     * list must still hold an entry there when the response arrives, or get throws.
     */
    final MatchCommentFragment commentFragment;
    final int position;

    CommentLikeConsumer(MatchCommentFragment commentFragment, int position) {
        this.commentFragment = commentFragment;
        this.position = position;
    }

    @Override
    public void accept(Result<SendCommentResult> result) throws Exception {
        ToastUtil.showToast("点赞成功");
        commentFragment.comments.get(position).setIs_up(true);
        // 点赞数+1
        try {
            String currentNum = commentFragment.comments.get(position).getGood_count();
            // An empty count is left unchanged, and non-numeric text is caught below. For example,
            // "12" becomes "13", while "1.2K" is logged and kept as it is.
            if (!TextUtils.isEmpty(currentNum))
                commentFragment.comments.get(position).setGood_count(Integer.parseInt(currentNum) + 1 + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        commentFragment.adapter.notifyItemChanged(position);
    }
}
