/*
 * Handles a tap on the like counter of a changed-entry row. It updates the bean and the counter
 * text locally first. It then forwards the tapped view, tagged with the bean's id, to the
 * adapter's itemClickListener if one is set.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;

class ChangedLikeClickListener implements View.OnClickListener {

    final ChessChangedAdapter adapter;

    ChangedLikeClickListener(ChessChangedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The view's selected state marks an earlier like. A second tap only shows an "already
        // liked" toast and changes nothing.
        if (view.isSelected()) {
            ToastUtil.showToast(adapter.activity, "您已经点过赞了");
            return;
        }
        Object tag = view.getTag(R.id.tag_first);
        if (tag == null) return;
        // The first tag holds the row position. For example, position 3 with a good count of 7
        // sets the bean to 8 and is_up, shows "8" and marks the view selected.
        int position = (int) tag;
        ChessChangedBean bean = adapter.beans.get(position);
        if(bean == null) return;
        int likeCount = bean.getGood_count() + 1;
        bean.setGood_count(likeCount);
        bean.setIs_up(true);
        ((TextView) view).setText(String.valueOf(likeCount));
        view.setSelected(true);

        // Without an item listener the like stays local to the bean and view.
        if (adapter.itemClickListener == null) return;

        // The second tag carries the bean id, so the receiving listener can read which entry was
        // liked from the view it gets.
        view.setTag(R.id.tag_second, bean.getId());
        adapter.itemClickListener.onClick(view);
    }

}
