/*
 * Horizontal scroll view that copies each of its scroll positions onto a target view and reports
 * scrolling to an optional listener. Each scroll change calls onScrollStart and onScrollPosition,
 * cancels any pending message, and posts message 1 to its handler 200 ms later. That message
 * therefore arrives only after 200 ms pass without further scrolling.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

  private View scrollTarget;
  private Handler syncHandler;
  OnScrollStatusListener scrollStatusListener;

  public SyncHorizontalScrollView(Context context) {
    super(context);
    syncHandler = new SyncScrollHandler(this);
  }

  public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    syncHandler = new SyncScrollHandler(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pending delayed messages are dropped so none reaches the handler after the view leaves the
    // window.
    syncHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // 滑动
    if (scrollTarget != null) {
      // The target is scrolled to the same absolute x and y.
      scrollTarget.scrollTo(l, t);
      if (scrollStatusListener != null) {
        // Called on every scroll step, not once per gesture.
        scrollStatusListener.onScrollStart();
        scrollStatusListener.onScrollPosition(this, l, t, oldl, oldt);

        syncHandler.removeCallbacksAndMessages(null);
        // For example, changes at 0, 100 and 250 ms leave a single message, delivered at 450 ms.
        syncHandler.sendEmptyMessageDelayed(1, 200);
      }
    }

  }

  public interface OnScrollStatusListener {
    void onScrollStart();
    void onScrollPosition(SyncHorizontalScrollView view, int l, int t, int oldl, int oldt);
    void onScrollEnd();
  }


  public void setOnScrollStatusListener(OnScrollStatusListener listener) {
    this.scrollStatusListener = listener;
  }

  public void setScrollView(View view) {
    this.scrollTarget = view;
  }


}
