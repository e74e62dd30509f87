/*
 * Round tab click handler for the graph. It reads the zero-based index stored in the clicked
 * view's tag, switches the fragment to that round and reloads. Then it restyles every tab so only
 * the clicked one looks selected.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.lol.R;

class GraphTabClickListener implements View.OnClickListener {
    final MatchGraphFragment fragment;

    GraphTabClickListener(MatchGraphFragment matchGraphFragment) {
        this.fragment = matchGraphFragment;
    }

    @Override
    public void onClick(View view) {
        int i;
        Object tag = view.getTag();
        try {
            i = (Integer) tag;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            i = -1;
        }
        if (i >= 0) {
            // The tag is zero-based while rounds start at 1, so tag 0 loads round 1. currentRound
            // is set before loadData so the load uses the new round.
            this.fragment.currentRound = i + 1;
            this.fragment.loadData();
            // Tab children are matched to the tag by position. Child i2 is styled as selected when
            // it equals the tag; each other child gets the unselected background, colour t_1 and a
            // hidden flag.
            for (int i2 = 0; i2 < this.fragment.tabLayout.getChildCount(); i2++) {
                View childAt = this.fragment.tabLayout.getChildAt(i2);
                TextView textView = (TextView) childAt.findViewById(R.id.item_tab_text);
                View findViewById = childAt.findViewById(R.id.item_tab_flag);
                if (i2 == i) {
                    textView.setBackgroundResource(R.drawable.lol_match_class_select_bg);
                    textView.setTextColor(this.fragment.getResources().getColor(R.color.t_4));
                    findViewById.setVisibility(View.VISIBLE);
                } else {
                    textView.setBackgroundResource(R.drawable.lol_match_class_select_no_bg);
                    textView.setTextColor(this.fragment.getResources().getColor(R.color.t_1));
                    findViewById.setVisibility(View.GONE);
                }
            }
        }
    }
}
