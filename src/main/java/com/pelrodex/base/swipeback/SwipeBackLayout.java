/*
 * Wraps the page content and lets ViewDragHelper move it sideways; only a drag from the left edge
 * captures the content, and on release the helper settles it either back to 0 or off to the full
 * width, advanced frame by frame by computeScroll. Reaching the full width finishes the activity.
 * Touches are ignored until attachToActivity has set content.
 */
package com.pelrodex.base.swipeback;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrodex.base.swipeback.util.TranslucentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住页面内容的布局：从左边缘向右拖动页面，拖过三分之一宽度（或快速滑动）松手即关闭页面。
 * 拖动开始时把窗口转为半透明，以便看到下面的页面。落在 lock view（如左右滑动的 ViewPager）里的手势不处理。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 进入动画结束后是否把窗口转回不透明 */
    public boolean convertOnEnterComplete = true;
    /** 为 true 时窗口一直保持半透明 */
    public boolean keepTranslucent;
    /** 窗口当前是否为半透明 */
    public boolean isTranslucent;

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private final List<View> lockViews = new ArrayList<>();
    private boolean enableGesture = true;
    private View content;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** 把 activity 的内容移进本布局，本布局放到 decor view 里 */
    void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the page content, so this must run after the content
        // view is in place; it is removed first because a view can have only one parent.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addLockView(View view) {
        if (!lockViews.contains(view)) {
            lockViews.add(view);
        }
    }

    public void removeLockView(View view) {
        lockViews.remove(view);
    }

    void clearLockViews() {
        lockViews.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null || inLockView(ev)) {
            return false;
        }
        try {
            // Exceptions from the drag helper during intercept are treated as not intercepting, so
            // touch dispatch goes on normally.
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames while the settle started in onViewReleased is still moving the
        // content.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private boolean inLockView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : lockViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Returning false means a plain touch never captures a view; capture happens only
            // through captureChildView in onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (!isTranslucent) {
                // The window is switched to translucent once, at the first edge drag, so the page
                // below shows through while dragging.
                TranslucentUtils.convertToTranslucent(activity);
                isTranslucent = true;
            }
            dragHelper.captureChildView(content, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // Example: with a 1080 px wide layout the page closes if released past 360 px, or on a
            // rightward fling faster than the helper's minimum velocity whatever the position.
            boolean close = xvel > dragHelper.getMinVelocity() || child.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // isFinishing prevents a second finish as later position updates also report the full
            // width; the zero transition avoids another slide animation once the page is already
            // off screen.
            if (left >= getWidth() && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
