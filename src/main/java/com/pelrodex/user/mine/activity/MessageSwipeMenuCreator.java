/*
 * Builds each message row's swipe menu: a single delete item on the right, its width taken from a
 * dimension resource and its colours from the app palette. The left menu stays empty.
 */
package com.pelrodex.user.mine.activity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.pelrodex.user.R;

class MessageSwipeMenuCreator implements SwipeMenuCreator {

    final MyMessageActivity activity;

    MessageSwipeMenuCreator(MyMessageActivity a) {
        activity = a;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int width = activity.getResources().getDimensionPixelSize(R.dimen.swipe_width_100);

        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(R.color.b_35);
        deleteItem.setText("删除");
        deleteItem.setTextColorResource(R.color.t_4);
        deleteItem.setWidth(width);
        // -1 makes the item fill the row's height.
        deleteItem.setHeight(-1);
        rightMenu.addMenuItem(deleteItem);
    }
}
