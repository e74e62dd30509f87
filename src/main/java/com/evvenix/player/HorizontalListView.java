/*
 * Horizontal list that builds one child per adapter item, places them side by side and scrolls
 * them by a pixel offset. A GestureDetector marks the child under a press, shifts offsetX within
 * 0..maxOffsetX on drag and reports a tap through performItemClick. onLayout recreates every child
 * when dataChanged is set or the count differs from the adapter, then lays them out from -offsetX
 * and recomputes maxOffsetX. setAdapter moves the data observer to the new adapter and clears
 * children and offset.
 */
package com.evvenix.player;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器顺序横排子视图，可左右拖动，点击子项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * One observer instance, moved between adapters by setAdapter.
     */
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    final GestureDetector gestureDetector;
    /**
     * 数据变化后下次布局时重新创建子视图
     */
    boolean dataChanged = true;
    /**
     * 数据变化时清零的"数据将尽"提示标记
     */
    boolean lowDataNotified;
    private int offsetX;
    private int maxOffsetX;
    private View pressedChild;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The child under the finger shows as pressed until a drag or tap releases it.
                pressedChild = childAt(e.getX());
                if (pressedChild != null) {
                    pressedChild.setPressed(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                releasePressedChild();
                // distanceX is positive when the finger moves left, so the offset grows; offset
                // 100, max 300, distance 250 clamps to 300.
                offsetX = Math.max(0, Math.min(maxOffsetX, offsetX + (int) distanceX));
                post(new HorizontalListLayoutTask(HorizontalListView.this));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                releasePressedChild();
                View child = childAt(e.getX());
                if (child != null) {
                    // Child index equals adapter position because onLayout adds one child per item
                    // in adapter order.
                    int position = indexOfChild(child);
                    performItemClick(child, position, adapter.getItemId(position));
                }
                return true;
            }
        });
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    private View childAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Left edge inclusive, right exclusive, so a point on a shared edge matches one child
            // only.
            if (x >= child.getLeft() && x < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    final void releasePressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }

    final void resetLayout() {
        removeAllViewsInLayout();
        offsetX = 0;
        dataChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        if (dataChanged || getChildCount() != adapter.getCount()) {
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as the convert view means every rebuild creates fresh views.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
                // Width unspecified lets each item take its natural width; height is capped by the
                // list.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
            dataChanged = false;
        }
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Content width minus visible width: items summing to 900 in a 400-wide list give 500;
        // narrower content gives 0. Until the first layout it stays 0, so drags cannot move the
        // list.
        maxOffsetX = Math.max(0, x + offsetX - (right - left));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
