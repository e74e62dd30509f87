/*
 * Handles a tap on one answer option row. It flips that option's selected flag, refreshes the
 * rows, and tells the adapter's SelectionListener whether the choice counts as correct. In
 * multiSelect mode that is judged on the tapped option alone; otherwise it is judged on the whole
 * list through isAllCorrect.
 */
package com.pelrodex.user.evaluation.adapter;

import android.view.View;

import com.pelrodex.user.evaluation.entity.TestSubjectEntity;

import java.util.ArrayList;

class OptionClickListener implements View.OnClickListener {
    final TaskSubjectAdapter adapter;
    final int position;
    final TestSubjectEntity.SubOption option;
    OptionClickListener(TaskSubjectAdapter adapter, int position, TestSubjectEntity.SubOption option) {
        this.adapter = adapter;
        this.position = position;
        this.option = option;
    }
    @Override
    public void onClick(View v) {
        if (adapter.multiSelect) {
            // A tap on a different row clears the row tapped last, so at most one of the two stays
            // selected; tapping row 2 after row 0 deselects row 0.
            for (int i = 0; i < adapter.getData().size(); i++) {
                // 上一次点选的不是当前点选的，则取消上一次的选择

                if (i == adapter.selectedPosition && position != adapter.selectedPosition) {
                    adapter.getData().get(i).setSelected(false);
                }
            }
            option.setSelected(!option.getSelected());
            adapter.selectedPosition = position;
            // Checked after the toggle: selecting a right answer reports all-correct, while
            // deselecting it or picking a wrong one reports not-all-correct.
            if (adapter.isSelectedCorrect(option) && adapter.listener != null) {
                adapter.listener.onAllCorrect();
            } else {
                ArrayList<Boolean> trueList = new ArrayList<>();
                for (TestSubjectEntity.SubOption subOption : adapter.getData()) {
                    if (subOption.getSelected()) {
                        trueList.add(true);
                    }
                }

                if (adapter.listener != null) {
                    adapter.listener.onNotAllCorrect();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            option.setSelected(!option.getSelected());
            adapter.notifyItemChanged(position);
            if (adapter.isAllCorrect() && adapter.listener != null) {
                adapter.listener.onAllCorrect();
            } else if (adapter.listener != null) {
                adapter.listener.onNotAllCorrect();
            }
        }
    }
}
