/*
 * Recycler view that resizes each item's rl_content child as the list scrolls sideways. On every
 * onScrolled it reads the visible positions from the LinearLayoutManager, shrinks the first
 * visible item by dx, grows the first fully visible item by dx, and clamps both between 40 dp and
 * 70 dp. It then forces positions two to seven past the first visible one to the minimum and
 * reports the range and applied heights to an optional listener. setLayoutManager must receive a
 * LinearLayoutManager before any scroll.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;

public class ScaleRecyclerView extends RecyclerView {

  private int scrollCount = 0;

  /**
   * Upper and lower bounds in pixels for rl_content width and height, from 70 dp and 40 dp.
   */
  private int maxItemSize;
  private int minItemSize;

  private LinearLayoutManager layoutManager;
  private OnScaleListener scaleListener;

  // 第一个item完全显示的序列号
  private int firstCompletelyVisiblePos;
  private int firstVisiblePos;
  private int lastCompletelyVisiblePos;
  private int lastVisiblePos;

  private View firstCompletelyVisibleView;
  private View firstVisibleView;
  private View secondVisibleView;
  private View thirdVisibleView;
  private View lastVisibleView;


  public ScaleRecyclerView(Context context) {
    this(context, null);
  }

  public ScaleRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    maxItemSize = ScreenUtil2.dpToPx(70.0F, context);
    minItemSize = ScreenUtil2.dpToPx(40.0F, context);
  }

  @Override
  public boolean fling(int velocityX, int velocityY) {
    // The horizontal fling speed is dropped, so no sideways fling momentum is started.
    return super.fling(0, velocityY);
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);

    // All four positions are re-read on every scroll step, so they describe the latest layout.
    this.firstCompletelyVisiblePos = this.layoutManager.findFirstCompletelyVisibleItemPosition();
    this.lastCompletelyVisiblePos = this.layoutManager.findLastCompletelyVisibleItemPosition();
    this.firstVisiblePos = this.layoutManager.findFirstVisibleItemPosition();
    this.lastVisiblePos = this.layoutManager.findLastVisibleItemPosition();

    this.firstCompletelyVisibleView = layoutManager.findViewByPosition(firstCompletelyVisiblePos);
    this.firstVisibleView = layoutManager.findViewByPosition(firstVisiblePos);
    this.secondVisibleView = layoutManager.findViewByPosition(firstVisiblePos + 1);
    this.thirdVisibleView = layoutManager.findViewByPosition(firstVisiblePos + 2);
    this.lastVisibleView = layoutManager.findViewByPosition(lastVisiblePos);

    // With no first visible item, as in an empty list, no item is resized and the listener is not
    // called.
    if (this.firstVisibleView == null) {
      return;
    }

    View firstVisibleRelativeLayout = this.firstVisibleView.findViewById(R.id.rl_content);
    ViewGroup.LayoutParams firstVisibleRelativeLayoutParams = firstVisibleRelativeLayout.getLayoutParams();

    // New size is the current size minus dx, clamped to the bounds. With bounds of 120 and 210 px,
    // a height of 200 and dx 30 gives 170, while dx 100 gives 100 and snaps to 120. A negative dx
    // makes this item grow.
    firstVisibleRelativeLayoutParams.height = firstVisibleRelativeLayoutParams.height - dx > minItemSize ?
        (firstVisibleRelativeLayoutParams.height - dx < maxItemSize ? (firstVisibleRelativeLayoutParams.height - dx) : maxItemSize) : minItemSize;
    firstVisibleRelativeLayoutParams.width = firstVisibleRelativeLayoutParams.width - dx > minItemSize ?
        (firstVisibleRelativeLayoutParams.width - dx < maxItemSize ? (firstVisibleRelativeLayoutParams.width - dx) : maxItemSize) : minItemSize;

    firstVisibleRelativeLayout.setLayoutParams(firstVisibleRelativeLayoutParams);

    // When the first visible item is also the first fully visible one, these are the same params,
    // so the shrink above is undone here: 200 - 30 = 170 becomes 200 again.
    View firstCompletelyVisibleRelativeLayout = this.firstCompletelyVisibleView.findViewById(R.id.rl_content);
    ViewGroup.LayoutParams firstCompletelyVisibleRelativeLayoutParams = firstCompletelyVisibleRelativeLayout.getLayoutParams();

    // Mirror of the shrink: the current size plus dx, clamped. A height of 150 with dx 30 gives
    // 180, and dx 80 gives 230, which is capped at 210.
    firstCompletelyVisibleRelativeLayoutParams.height = firstCompletelyVisibleRelativeLayoutParams.height + dx < maxItemSize ?
        (firstCompletelyVisibleRelativeLayoutParams.height + dx >= minItemSize ? (firstCompletelyVisibleRelativeLayoutParams.height + dx) : minItemSize) : maxItemSize;
    firstCompletelyVisibleRelativeLayoutParams.width = firstCompletelyVisibleRelativeLayoutParams.width + dx < maxItemSize ?
        (firstCompletelyVisibleRelativeLayoutParams.width + dx >= minItemSize ? (firstCompletelyVisibleRelativeLayoutParams.width + dx) : minItemSize) : maxItemSize;

    firstCompletelyVisibleRelativeLayout.setLayoutParams(firstCompletelyVisibleRelativeLayoutParams);

    // Positions first+2 to first+7 are reset to the minimum on every step, which undoes any growth
    // given above to an item at first+2 or later. Only positions first and first+1 can keep a size
    // other than the minimum.
    for (int pos = firstVisiblePos + 2; pos < firstVisiblePos + 8; pos++) {

      if (layoutManager.findViewByPosition(pos) != null) {

        View itemView = layoutManager.findViewByPosition(pos);
        if (itemView != null) {
          View relativeLayout = itemView.findViewById(R.id.rl_content);
          ViewGroup.LayoutParams relativeLayoutParams = relativeLayout.getLayoutParams();

          relativeLayoutParams.height = minItemSize;
          relativeLayoutParams.width = minItemSize;
          relativeLayout.setLayoutParams(relativeLayoutParams);
        }
      }
    }

    if (scaleListener != null) {
      // The positions passed here are the fully visible range, not the partly visible one.
      scaleListener.onVisibleRangeChanged(this.firstCompletelyVisiblePos, this.lastCompletelyVisiblePos);
      // Both size arguments are the heights already applied above.
      scaleListener.onItemScaled(firstVisibleRelativeLayoutParams.height, firstCompletelyVisibleRelativeLayoutParams.height,
          firstVisiblePos, firstCompletelyVisiblePos);
    }

  }

  @Override
  public void setLayoutManager(LayoutManager layout) {
    super.setLayoutManager(layout);
    // The cast throws ClassCastException for any other layout manager type, so only a
    // LinearLayoutManager or one of its subclasses can be used.
    this.layoutManager = (LinearLayoutManager) layout;
  }

  /**
   * Holds a single listener; each call replaces the previous one.
   */
  public void setOnScrollChangeListener(OnScaleListener scaleListener) {
    this.scaleListener = scaleListener;
  }

  /**
   * After each scroll step, receives the fully visible range, then the new heights of the first
   * visible and first fully visible items along with their positions.
   */
  public interface OnScaleListener {
    void onVisibleRangeChanged(int firstVisiblePos, int lastVisiblePos);

    void onItemScaled(int firstVisibleAfterScaledSize, int firstCompletelyVisibleItemChangedSize, int firstVisiblePos, int firstCompletelyVisiblePos);
  }

}
