/*
 * Toggles a game's selection when its image is tapped. The position comes from the tag set in
 * onBindViewHolder, and a missing or out-of-range tag falls back to 0. Selecting appends the
 * position and current drawable to selectedItems, while deselecting removes the first pair with
 * that position. notifyItemRangeChanged(position, 1) rebinds only that row, and then the listener
 * is told.
 */
package com.pelrodex.home.main.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.view.View;

import com.pelrodex.home.R;
import com.pelrodex.router.entity.ChoiceGameBean;

class GameItemClickListener implements View.OnClickListener {
    final ChoiceGameAdapter.GameViewHolder holder;
    final ChoiceGameAdapter adapter;

    GameItemClickListener(ChoiceGameAdapter.GameViewHolder holder, ChoiceGameAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = 0;
        Object tag = v.getTag(R.id.tag_first);
        if (tag != null) {
            position = (int) tag;
        }

        // Any tag outside 0..size-1 becomes 0; for example, tag 5 with 3 games toggles the first
        // game.
        if (position < 0 || adapter.games == null || adapter.games.size() <= position) {
            position = 0;
        }

        ChoiceGameBean bean = adapter.games.get(position);


        if (bean == null) {
            bean = new ChoiceGameBean();
        }

        if (bean.isSelected()) {
            //取消选中状态
            bean.setSelected(false);
            for (int i = 0; i < adapter.selectedItems.size(); i++) {
                // The Integer in the pair is unboxed, so positions compare by number rather than
                // by object identity.
                if (position == adapter.selectedItems.get(i).first) {
                    adapter.selectedItems.remove(i);
                    break;
                }
            }
        } else {
            //设置选中状态
            bean.setSelected(true);
            // Keeps the drawable shown right now, so callers still have the image if the row is
            // later rebound.
            Pair<Integer, Drawable> pair = new Pair<>(position, holder.gameImage.getDrawable());
            adapter.selectedItems.add(pair);
        }

        adapter.notifyItemRangeChanged(position, 1);

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionChanged();
        }
    }
}
