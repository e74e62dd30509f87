/*
 * Relative layout that passes each size change to one optional listener, after the framework has
 * handled it. Setting a listener replaces the previous one, and passing null stops the callbacks.
 * On the first layout, the old width and height are 0.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

  private OnResizeListener mListener;

  public ResizeRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (mListener != null) {
      mListener.onResize(w, h, oldw, oldh);
    }
  }

  /**
   * 尺寸变化监听器
   */
  public interface OnResizeListener {

    /**
     * 尺寸变化回调
     */
    void onResize(int w, int h, int oldw, int oldh);
  }

  /**
   * 设置尺寸变化监听
   */
  public void setOnResizeRelativeListener(OnResizeListener l) {
    mListener = l;
  }

}
