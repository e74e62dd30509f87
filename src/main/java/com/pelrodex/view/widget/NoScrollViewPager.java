/*
 * Pager whose swipe handling can be switched off. With pagingEnabled false, both touch hooks
 * return false without calling the pager, so drags neither change pages nor get taken from
 * children. Page changes made in code still work.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

  private boolean pagingEnabled = true;

  public NoScrollViewPager(Context context) {
    super(context);
  }

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return pagingEnabled && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return pagingEnabled && super.onTouchEvent(ev);
  }

  public void setPagingEnabled(boolean enabled) {
    pagingEnabled = enabled;
  }
}
