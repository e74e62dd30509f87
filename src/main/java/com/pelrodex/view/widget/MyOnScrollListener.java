/*
 * One-shot scroll listener: it stays registered on the RecyclerView only until the next time
 * scrolling reaches the idle state, and then removes itself.
 */
package com.pelrodex.view.widget;

import android.support.v7.widget.RecyclerView;

public class MyOnScrollListener extends RecyclerView.OnScrollListener {

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    if(newState == RecyclerView.SCROLL_STATE_IDLE){
      recyclerView.removeOnScrollListener(this);
    }
  }
}
