/*
 * Styles the tabs of a ChessCommentActivity and toggles a lock over its view pager as the tab
 * changes. A selected tab shows its flag image, gets a bold title and takes the t_3 color. An
 * unselected tab sets its flag to INVISIBLE, which keeps the flag's space, drops the bold and
 * takes t_6. Position 0 removes the lock, and every other position hides the keyboard and adds the
 * lock.
 */
package com.pelrodex.zzq.chess.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.zzq.R;

class ChessCommentTabListener implements TabLayout.OnTabSelectedListener {
    final ChessCommentActivity activity;

    ChessCommentTabListener(ChessCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a custom view skips the styling but still drives the lock below.
        View customView = tab.getCustomView();
        int position = tab.getPosition();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.tab_tv);
            ImageView flag = customView.findViewById(R.id.tab_img);
            flag.setVisibility(View.VISIBLE);
            title.getPaint().setFakeBoldText(true);
            title.setTextColor(activity.getResources().getColor(R.color.t_3));
        }
        if (position == 0) {
            activity.removeLockView(activity.viewPager);
        } else {
            // The keyboard is hidden from the title view before the pager is locked.
            KeyboardUtil.hideKeyboard(activity.titleView);
            activity.addLockView(activity.viewPager);
        }
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.tab_tv);
            ImageView flag = customView.findViewById(R.id.tab_img);
            flag.setVisibility(View.INVISIBLE);
            title.getPaint().setFakeBoldText(false);
            title.setTextColor(activity.getResources().getColor(R.color.t_6));
        }
    }
}
