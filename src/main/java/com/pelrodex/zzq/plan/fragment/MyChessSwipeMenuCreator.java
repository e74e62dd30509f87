/*
 * Builds the same swipe menu for every row, whatever its view type: one delete item sized by the
 * swipe_width_80 dimension, added to the right-side menu, whose taps MyChessSwipeItemClickListener
 * receives as direction -1.
 */
package com.pelrodex.zzq.plan.fragment;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.pelrodex.zzq.R;

class MyChessSwipeMenuCreator implements SwipeMenuCreator {
  final MyChessFragment fragment;
  MyChessSwipeMenuCreator(MyChessFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onCreateMenu(SwipeMenu closeable, SwipeMenu parent, int itemViewType) {
    int width = fragment.getResources().getDimensionPixelSize(R.dimen.swipe_width_80);
    SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
    deleteItem.setBackground(R.color.b_35);
    deleteItem.setText("删除");
    deleteItem.setTextColorResource(R.color.t_4);
    deleteItem.setWidth(width);
    // -1 is the value of MATCH_PARENT, so the item fills the row height.
    deleteItem.setHeight(-1);
    parent.addMenuItem(deleteItem);
  }
}
