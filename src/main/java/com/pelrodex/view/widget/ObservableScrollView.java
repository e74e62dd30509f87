/*
 * Horizontal scroll view that forwards scroll changes to a listener only while a finger is on it.
 * dispatchTouchEvent raises a flag on down and clears it on up, and onScrollChanged checks that
 * flag before notifying.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

  // 监听滚动事件
  private OnScrollChangedListener scrollListener     = null;
  /**
   * True between a down and an up event seen by dispatchTouchEvent.
   */
  private boolean                 scrolling          = false;

  public ObservableScrollView(Context context) {
    super(context);
  }

  public ObservableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      scrolling = true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      scrolling = false;
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Scrolling after the finger lifts, such as fling momentum, is not reported because the flag
    // is false by then. Scrolling done in code is not reported either.
    if (scrollListener != null && scrolling) {
      scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }
  }

  public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
    scrollListener = scrollViewListener;
  }

}
