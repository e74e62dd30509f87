/*
 * Handles a hot-comment response for the cloud header. It stores the total comment count on the
 * fragment and shows it formatted. It also feeds the non-empty comment texts into the marquee.
 * CloudHeaderClickListener later sends the stored count when the comment screen opens.
 */
package com.pelrodex.zzq.chess.fragment;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.chess.entity.ChessHotCommentBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class CloudHotCommentConsumer implements Consumer<Result<ChessHotCommentBean>> {
    final LolChessCloudHeaderFragment fragment;

    CloudHotCommentConsumer(LolChessCloudHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<ChessHotCommentBean> result) throws Exception {
        // A null result or null body leaves the previous count and marquee untouched.
        if (result == null) {
            return;
        }
        ChessHotCommentBean body = result.getData();
        if (body == null) {
            return;
        }

        fragment.counter = body.getTotal_size();
        fragment.commentSizeText.setText(NumberFormatUtils.formatCount(fragment.counter));

        List<CommentDetailBean> commentDetailBeans = body.getList();
        // Null beans and empty contents are skipped; for example [null, "", "Nice"] leaves just
        // ["Nice"].
        if (commentDetailBeans != null && !commentDetailBeans.isEmpty()) {
            List<CharSequence> tempList = new ArrayList<>();
            for (CommentDetailBean bean : commentDetailBeans) {
                if (bean == null) {
                    continue;
                }
                String content = bean.getContent();
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                tempList.add(content);
            }

            // With no usable text the marquee keeps its current visibility instead of being shown
            // empty.
            if (tempList.size() == 0) {
                return;
            }
            fragment.commentMarquee.setVisibility(View.VISIBLE);
            fragment.commentMarquee.startWithDefaultMessages(tempList);

        }
    }
}
