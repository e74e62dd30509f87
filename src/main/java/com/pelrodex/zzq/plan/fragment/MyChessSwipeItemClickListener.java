/*
 * Handles taps on a row's swipe menu: it closes the menu, then deletes that row's plan when the
 * tap came from the right-side menu that MyChessSwipeMenuCreator fills.
 */
package com.pelrodex.zzq.plan.fragment;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

class MyChessSwipeItemClickListener implements SwipeMenuItemClickListener {
  final MyChessFragment fragment;
  MyChessSwipeItemClickListener(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onItemClick(SwipeMenuBridge closeable) {
    closeable.closeMenu();
    int direct = closeable.getDirection();
    int adapterPosition = closeable.getAdapterPosition();// RecyclerView的Item的position。

    // -1 is the library's direction value for the right-side menu.
    if (direct == -1) {
      // 删除
      fragment.deletePlan(adapterPosition);
    }
  }
}
