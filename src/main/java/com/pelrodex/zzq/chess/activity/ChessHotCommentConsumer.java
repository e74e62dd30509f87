/*
 * Takes the hot-comment result for a ChessDetailActivity. It stores the total comment count in
 * pageIndex and shows it formatted, then feeds the non-empty comment texts into the marquee view
 * and makes the marquee visible.
 */
package com.pelrodex.zzq.chess.activity;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.chess.entity.ChessHotCommentBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class ChessHotCommentConsumer implements Consumer<Result<ChessHotCommentBean>> {
    final ChessDetailActivity activity;

    ChessHotCommentConsumer(ChessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<ChessHotCommentBean> chessHotCommentBeanResult) throws Exception {
        if (chessHotCommentBeanResult == null) return;
        ChessHotCommentBean bean = chessHotCommentBeanResult.getData();
        if (bean == null) return;
        // The count is stored and shown before the list checks, so it updates even when there are
        // no comments to scroll.
        activity.pageIndex = bean.getTotal_size();
        activity.commentSizeView.setText(NumberFormatUtils.formatCount(activity.pageIndex));
        List<CommentDetailBean> list = bean.getList();
        if (list == null || list.isEmpty()) return;
        List<String> comments = new ArrayList<>();
        // Null entries and empty contents are skipped. For example, a list of null, "" and "nice"
        // yields one marquee message.
        for (CommentDetailBean comment : list) {
            if (comment == null) continue;
            String content = comment.getContent();
            if (TextUtils.isEmpty(content)) continue;
            comments.add(content);
        }
        // When nothing is left after filtering, the marquee keeps whatever visibility it already
        // had.
        if (comments.size() == 0) return;
        activity.marqueeView.setVisibility(View.VISIBLE);
        activity.marqueeView.startWithDefaultMessages(comments);
    }
}
