/*
 * Toggles a group header between expanded and collapsed when it is clicked. It reports the group's
 * state before the toggle to the adapter's onGroupToggled, flips the group's entry in
 * expandedFlags, and then announces the group's children as rows inserted or removed directly
 * below the header.
 */
package com.pelrodex.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {

    final SecondaryListAdapter adapter;
    final SecondaryListAdapter.ItemPosition position;
    final SecondaryListAdapter.Group2 group;
    final RecyclerView.ViewHolder holder;

    ExpandClickListener(SecondaryListAdapter adapter, SecondaryListAdapter.ItemPosition position, SecondaryListAdapter.Group2 group, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;

        this.position = position;
        this.group = group;
        this.holder = holder;

    }


    @Override
    public void onClick(View v) {
        int groupIndex = this.position.getGroupIndex();
        List list = this.group.getChildren();
        // A null children list counts as zero children, so only the flag changes and no range is
        // announced.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        // The flag is read at click time, so repeated clicks on one listener alternate between
        // expanding and collapsing.
        boolean expanded = (Boolean) this.adapter.expandedFlags.get(groupIndex);
        if (!expanded) {
            this.adapter.onGroupToggled(Boolean.valueOf(expanded), this.holder, groupIndex);
            this.adapter.expandedFlags.set(groupIndex, Boolean.valueOf(true));
            if (count == 0) {
                return;
            }
            // The children start right after the header, taken at its current adapter position.
            // For example, a header at 3 with 2 children inserts rows 4 and 5.
            this.adapter.notifyItemRangeInserted(this.holder.getAdapterPosition() + 1, count);
        } else {
            this.adapter.onGroupToggled(Boolean.valueOf(true), this.holder, groupIndex);
            this.adapter.expandedFlags.set(groupIndex, Boolean.valueOf(false));
            if (count == 0) {
                return;
            }
            this.adapter.notifyItemRangeRemoved(this.holder.getAdapterPosition() + 1, count);
        }
    }
}
