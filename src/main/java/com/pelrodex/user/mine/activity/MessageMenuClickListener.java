/*
 * Closes the tapped swipe menu, then asks the activity to confirm deleting that row.
 */
package com.pelrodex.user.mine.activity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

class MessageMenuClickListener implements SwipeMenuItemClickListener {

    final MyMessageActivity activity;

    MessageMenuClickListener(MyMessageActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = menuBridge.getAdapterPosition();
        // -1 is the swipe library's right-menu direction, where MessageSwipeMenuCreator puts the
        // delete item.
        if (direction == -1) {
            activity.confirmDelete(position);
        }
    }
}
