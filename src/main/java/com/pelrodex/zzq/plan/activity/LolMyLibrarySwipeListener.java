/*
 * Handles taps on a row's swipe menu. It closes the menu first, then asks for delete confirmation
 * for that row's adapter position when the menu direction is -1.
 */
package com.pelrodex.zzq.plan.activity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

class LolMyLibrarySwipeListener implements SwipeMenuItemClickListener {
    final LolMyLibraryActivity activity;
    LolMyLibrarySwipeListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();

        // 左侧还是右侧菜单：
        int direction = menuBridge.getDirection();
        int menuPosition = menuBridge.getAdapterPosition();

        // Any other direction is ignored.
        if (direction == -1) {
            activity.confirmDelete(menuPosition);
        }
    }
}
