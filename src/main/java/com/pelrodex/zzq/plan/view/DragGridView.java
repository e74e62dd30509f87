/*
 * Reorders grid cells by drag. On a down over a position marked draggable, dispatchTouchEvent
 * snapshots the touched cell and schedules longPressRunnable after dragResponseMs. An up cancels
 * that runnable and the auto-scroll runnable, so a quick tap never reaches the drag state. While
 * dragging is true and a mirror window exists, onTouchEvent consumes every event: it moves the
 * mirror on moves, and on up it reports the drop through OnItemChangeListener and then removes the
 * mirror. The grid never reorders its adapter itself; it only reports source and target positions,
 * which the caller marks draggable or droppable in two per-position maps.
 */
package com.pelrodex.zzq.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelrodex.base.util.StatusBarHelper2;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持拖拽调整顺序的GridView
 */
public class DragGridView extends GridView {

    private WindowManager windowManager;

    /**
     * Created in the constructor with no Looper argument, so it posts to the thread that built the
     * view, and both runnables run there.
     */
    Handler handler;

    /**
     * Package-visible; onTouchEvent clears it on up and cancel, and reads it together with
     * mirrorView to decide whether a touch belongs to the drag.
     */
    boolean dragging;
    /** 镜像视图 */
    private ImageView mirrorView;
    /** 镜视图布局参数 */
    private WindowManager.LayoutParams mirrorLayoutParams;
    /** 拖拽起始点在Item中的坐标 */
    private int pointToItemLeft, pointToItemTop, offset2Left, offset2Top;
    /** 拖拽Item截屏 */
    Bitmap dragBitmap;
    /** 拖拽Item视图和拖拽手柄视图 */
    View dragItemView, dragHandleView;
    /** 拖拽开始位置 */
    private int downPosition;
    /** 触摸点 */
    int downX, downY;
    /**
     * lastX and lastY hold the latest stored touch point in view coordinates; the drop position is
     * computed from them, not from downX and downY.
     */
    private int lastX;
    int lastY;
    /** 顶部滚动边界 */
    int downScrollBorder;
    /** 底部滚动边界 */
    int upScrollBorder;
    /** 滚动速度 */
    int scrollSpeed = 20;
    /** 拖拽Item的id */
    private int dragItemId, dragHandleId;
    /** 拖拽响应时间默认500ms */
    private long dragResponseMs = 500;
    /** 是否可拖拽 */
    private boolean dragEnabled;

    /** 监听器 */
    private OnItemChangeListener onItemChangeListener;
    /** 是否可交换 */
    private Map<Integer, Boolean> embedAbleMap;
    /** 是否可拖拽 */
    private Map<Integer, Boolean> dragAbleMap;
    /** 震动 */
    Vibrator vibrator;
    /** 状态栏高度 */
    private int statusBarHeight;

    /**
     * Posted on each draggable down with a delay of dragResponseMs and removed on up, so it only
     * runs if the finger stays down that long.
     */
    private Runnable longPressRunnable = new DragStartRunnable(this);

    /**
     * Posted on every mirror move and removed, along with any pending copies, on up.
     */
    Runnable updateDragRunnable = new AutoScrollRunnable(this);

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates everything the drag path uses. The position maps start empty, so a position is
     * neither draggable nor a drop target until setItemDragAble or setItemEmbedAble marks it true.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler();
        // Read once here; it shifts every mirror y position computed later.
        statusBarHeight = StatusBarHelper2.getStatusBarHeight(context);
        dragAbleMap = new HashMap<>();
        embedAbleMap = new HashMap<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mirror is created by createMirrorView and cleared by removeMirrorView, so after an
        // up or cancel the next gesture falls through to the normal GridView handling until a new
        // mirror exists.
        if (dragging && mirrorView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.v("DragGridView", "onTouchEvent down");
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean movedX = event.getX() - lastX > 0;
                    boolean movedY = event.getY() - lastY > 0;
                    if (movedX) {
                        lastX = (int) event.getX();
                    }
                    if (movedY) {
                        lastY = (int) event.getY();
                    }
                    if (!movedX && !movedY) {
                        break;
                    }
                    moveMirror(lastX, lastY);
                    Log.e("ACTION_MOVE", lastX + "---" + lastY);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.v("DragGridView","onTouchEvent up");
                    // An up resolves the drop at the last stored point first, then restores the
                    // dragged views and removes the mirror.
                    handleDragDrop(lastX, lastY);
                    resetDragViews();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.v("DragGridView","onTouchEvent cancel");
                    // Cancel skips handleDragDrop, so an interrupted gesture restores the views
                    // without any swap, outside or end callback.
                    resetDragViews();
                    dragging = false;
                    break;
                default:
                    break;
            }
            // 拖拽时不让gridview获取点击事件
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With drag disabled no snapshot or long-press is scheduled, and the grid behaves
                // like a plain GridView.
                if (!dragEnabled) {
                    return super.dispatchTouchEvent(ev);
                }
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Over empty space pointToPosition returns -1 (INVALID_POSITION); such downs pass
                // through untouched.
                downPosition = pointToPosition(downX, downY);
                Log.v("DragGridView", "dispatchTouch down position:" + downPosition);
                if (downPosition == -1) {
                    return super.dispatchTouchEvent(ev);
                }
                getNumColumns();
                // 只有明确设置为可拖拽的Item才能拖拽
                if (dragAbleMap.get(downPosition) != null && dragAbleMap.get(downPosition)) {
                    // Child indices count from the first visible position: position 12 with first
                    // visible 8 is child 4. A null child means the position is not currently laid
                    // out.
                    View dragItem = getChildAt(downPosition - getFirstVisiblePosition());
                    if (dragItem == null) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // Cleared so a view from the previous gesture is not reused. A positive
                    // dragItemId selects a sub-view to snapshot; otherwise, or when it is not
                    // found, the whole cell is used.
                    dragItemView = null;
                    if (dragItemId > 0) {
                        dragItemView = dragItem.findViewById(dragItemId);
                    }
                    if (dragItemView == null) {
                        dragItemView = dragItem;
                    }
                    // A handle id of zero or less skips the lookup.
                    if (dragHandleId > 0) {
                        dragHandleView = dragItem.findViewById(dragHandleId);
                    }

                    // pointToItemLeft/Top is the touch offset inside the cell, and offset2Left/Top
                    // is the shift from view to screen coordinates. For example, a down at x 120
                    // over a cell whose left is 100, with raw x 130, gives 20 and 10.
                    pointToItemLeft = downX - dragItem.getLeft();
                    pointToItemTop = downY - dragItem.getTop();
                    offset2Left = (int) ev.getRawX() - downX;
                    offset2Top = (int) ev.getRawY() - downY;
                    // Scroll borders lie at a quarter and three quarters of the view height: a
                    // height of 800 gives 200 and 600.
                    downScrollBorder = getHeight() / 4;
                    upScrollBorder = getHeight() * 3 / 4;

                    // The snapshot is taken at down time, before the long-press delay, so the
                    // mirror shows the cell as it looked when touched. The Bitmap is made from the
                    // drawing cache before the cache is destroyed.
                    dragItemView.setDrawingCacheEnabled(true);
                    dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                    dragItemView.destroyDrawingCache();

                    handler.postDelayed(longPressRunnable, dragResponseMs);
                    Log.v("DragGridView", "dispatchTouch down"+" mPoint2ItemLeft:" + pointToItemLeft + " mPoint2ItemTop:" + pointToItemTop + " mOffset2Left:" + offset2Left +
                            " mOffset2Top:" + offset2Top+" mDownScrollBorder:" + downScrollBorder+" mUpScrollBorder:" + upScrollBorder);

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move stores the point here before super passes the event on to children and
                // onTouchEvent.
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                Log.v("DragGridView", "dispatchTouch up");
                // Releasing before dragResponseMs has elapsed removes the long-press runnable, so
                // the drag never starts.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(updateDragRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.v("DragGridView", "dispatchTouch cancel");
                break;
        }


        // Every event still goes through the normal GridView dispatch, even a draggable down.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 移动悬浮镜像
     */
    private void moveMirror(int downX, int downY) {
        // The mirror keeps the finger at the same spot inside it: with pointToItemLeft 20,
        // offset2Left 10 and touch x 200, the mirror x is 200 - 20 + 10 = 190. The y value also
        // subtracts the status bar height.
        mirrorLayoutParams.x = downX - pointToItemLeft + offset2Left;
        mirrorLayoutParams.y = downY - pointToItemTop + offset2Top - statusBarHeight;
        // Needs mirrorView and mirrorLayoutParams from createMirrorView; the only caller runs
        // inside the drag branch, where mirrorView is non-null.
        windowManager.updateViewLayout(mirrorView, mirrorLayoutParams);
        //移动时，强制滚动
        handler.post(updateDragRunnable);
    }

    /**
     * 结束拖拽
     */
    private void handleDragDrop(int dropPoint2ItemX, int dropPoint2ItemY) {
        // If drag is disabled mid-gesture, no listener callback fires at all, not even onDragEnd.
        if(!dragEnabled) {
            return;
        }
        if (onItemChangeListener != null) {
            // onDragEnd fires before the target is resolved, so it is reported for drops outside,
            // onto the source cell and onto non-droppable cells alike.
            onItemChangeListener.onDragEnd();
        }
        //注意是用lastX、lastY,而不是downX、downY
        int dropPosition = pointToPosition(dropPoint2ItemX, dropPoint2ItemY);
        //是否不在任何可扩展区域内
        if (dropPosition == INVALID_POSITION && onItemChangeListener != null) {
            onItemChangeListener.onDragOutside(downPosition);
        }
        // An outside drop ends after onDragOutside, with no swap.
        if (dropPosition == INVALID_POSITION) {
            return;
        }
        //不变化
        if (dropPosition == downPosition) {
            return;
        }
        getNumColumns();
        //不可交换位置
        if (embedAbleMap.get(dropPosition) == null || !embedAbleMap.get(dropPosition)) {
            return;
        }
        // Reached only for a valid, different position whose embedAbleMap entry is true; missing
        // entries count as false. Dragging 2 onto 5 after setItemEmbedAble(5, true) reports
        // onItemSwap(2, 5).
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemSwap(downPosition, dropPosition);
        }
    }

    /**
     * 结束拖拽，待拖拽视图复原
     */
    private void resetDragViews() {
        // Null checks are needed because the drag views are only assigned on a draggable down.
        if(dragItemView != null) {
            dragItemView.setVisibility(View.VISIBLE);
        }
        if(dragHandleView != null) {
            dragHandleView.setVisibility(GONE);
        }
        // Removing the mirror also closes the drag branch in onTouchEvent.
        removeMirrorView();
    }

    /**
     * 根据截屏生成悬浮镜像
     */
    final void createMirrorView(Bitmap bitmap, int downX, int downY) {
        // Builds a floating window at the spot moveMirror would compute, using the offsets
        // captured at the last draggable down. FLAG_NOT_TOUCHABLE lets touches pass to the window
        // beneath, so the grid keeps receiving the gesture. FLAG_NOT_FOCUSABLE keeps focus away
        // from the mirror.
        mirrorLayoutParams = new WindowManager.LayoutParams();
        mirrorLayoutParams.format = PixelFormat.TRANSLUCENT;
        mirrorLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mirrorLayoutParams.x = downX - pointToItemLeft + offset2Left;
        mirrorLayoutParams.y = downY - pointToItemTop + offset2Top - statusBarHeight;
        mirrorLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mirrorLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mirrorLayoutParams.alpha = 1.0f;
        mirrorLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mirrorView = new ImageView(getContext());
        mirrorView.setImageBitmap(bitmap);
        windowManager.addView(mirrorView, mirrorLayoutParams);
        // onDragStart fires only after the mirror has been added to the window.
        if (onItemChangeListener != null) {
            onItemChangeListener.onDragStart();
        }
    }

    /**
     * 删除悬浮镜像
     */
    private void removeMirrorView() {
        Log.v("DragGridView", "mDragMirrorView is null :" + (mirrorView == null));
        if (mirrorView != null) {
            // removeViewImmediate detaches synchronously. Nulling the field makes later calls
            // no-ops.
            windowManager.removeViewImmediate(mirrorView);
            mirrorView = null;
        }
    }

    public long getDragResponseMs() {
        return dragResponseMs;
    }

    /**
     * Checked on the next down and again when a drop is handled.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setDragResponseMs(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    /**
     * Ids of zero or less mean the whole cell is snapshotted and no handle is looked up.
     */
    public void setDragItemViewId(int dragId, int handleId) {
        dragItemId = dragId;
        dragHandleId = handleId;
    }

    /**
     * Keyed by position, not by item, so the entries stay with the slot when the caller swaps
     * items.
     */
    public void setItemDragAble(int position, boolean dragAble) {
        dragAbleMap.put(position, dragAble);
    }

    public void setItemEmbedAble(int position, boolean embedAble) {
        embedAbleMap.put(position, embedAble);
    }

    /**
     * onDragStart follows mirror creation. onDragEnd follows each handled drop. onDragOutside gets
     * the source when the drop hits no cell. onItemSwap gets source and target.
     */
    public interface OnItemChangeListener {

        void onItemSwap(int originPosition, int endPosition);

        void onDragStart();

        void onDragEnd();

        void onDragOutside(int originPosition);
    }


}
