/*
 * Adds one delete item to the right swipe menu of every row and leaves the left menu empty.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.pelrodex.zzq.R;

class LolMyLibrarySwipeMenuCreator implements SwipeMenuCreator {
    final LolMyLibraryActivity activity;
    LolMyLibrarySwipeMenuCreator(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // The width is read in pixels so it can be passed straight to setWidth.
        int width = activity.getResources().getDimensionPixelSize(R.dimen.swipe_width_80);
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(R.color.b_35);
        deleteItem.setText("删除");
        deleteItem.setTextColorResource(R.color.t_4);
        deleteItem.setWidth(width);
        // MATCH_PARENT makes the delete button fill the full row height, whatever the item layout.
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }
}
