/*
 * Handles a tap on a comment's like counter. It raises the count on the bean, marks it liked,
 * updates the text and selects the view. It then forwards the view, tagged with the comment id, to
 * the adapter's clickListener when one is set.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.R;

class CommentLikeClickListener implements View.OnClickListener {

    final ChessCommentAdapter adapter;

    CommentLikeClickListener( ChessCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A selected view means the comment was already liked, so the tap only shows an "already
        // liked" toast.
        if (view.isSelected()) {
            ToastUtil.showToast(adapter.activity, "您已经点过赞了");
            return;
        }
        Object tag = view.getTag(R.id.tag_first);
        if (tag == null) return;
        // For example, a first tag of 2 whose comment has 4 likes ends with the bean at 5, is_up
        // true and "5" shown.
        int position = (int) tag;
        CommentDetailBean bean = adapter.getCommentAt(position);
        if(bean == null) return;
        // Blacked comments can't be liked. The tap is dropped silently, with no toast and no
        // change to the view.
        if (bean.isIs_blacked()) return;
        int likeCount = bean.getGood_count() + 1;
        bean.setGood_count(likeCount);
        bean.setIs_up(true);
        ((TextView) view).setText(String.valueOf(likeCount));
        view.setSelected(true);

        if (adapter.clickListener == null) return;

        // The second tag carries the comment id, so the forwarded listener can read which comment
        // was liked.
        view.setTag(R.id.tag_second, bean.getId());
        adapter.clickListener.onClick(view);
    }

}
