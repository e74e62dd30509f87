/*
 * Lays out a board of 28 cells in four rows of seven, with the second and fourth rows shifted
 * right by itemMarginLeft, and binds piece images, star badges and equipment icons to the cells
 * through setData. Touch handling starts in dispatchTouchEvent: a down maps the point to a cell
 * with pointToPosition, snapshots a draggable cell and schedules longPressRunnable. An up counts
 * as a click when no move was recorded or the finger moved under 10 pixels on both axes; otherwise
 * it is a drop, resolved by handleDragDrop. The dragged image floats in its own window that
 * moveMirror repositions. dispatchTouchEvent and onTouchEvent share the mirror and coordinate
 * fields, which are zeroed after each up and cancel. Swaps are only reported through
 * OnItemChangeListener; the board never rearranges cells itself.
 */
package com.pelrodex.zzq.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.StatusBarHelper2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.BoardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LolBoardView extends RelativeLayout {
    private WindowManager windowManager;
    private Handler handler;
    /**
     * Package-visible; cleared on up. Together with mirrorView it decides whether onTouchEvent
     * takes the drag branch.
     */
    boolean dragging;
    /**
     * 镜像视图
     */
    private ImageView mirrorView;
    /**
     * 镜视图布局参数
     */
    private WindowManager.LayoutParams mirrorLayoutParams;

    /**
     * 拖拽起始点在Item中的坐标
     */
    private int pointToItemLeft, pointToItemTop, offset2Left, offset2Top;

    /**
     * 拖拽Item截屏
     */
    Bitmap dragBitmap;
    /**
     * 拖拽Item视图和拖拽手柄视图
     */
    View dragItemView, dragHandleView;

    private int downScrollBorder;
    private int upScrollBorder;
    /**
     * 状态栏高度
     */
    private int statusBarHeight;
    /**
     * -1 means no cell. It is set on every down before the dragEnabled check, so the click branch
     * on up still gets the tapped cell when dragging is disabled.
     */
    private int dragPosition = -1;

    /**
     * 触摸点
     */
    int downX = 0, downYValue = 0;
    /**
     * Zero in both means no move since the last reset. The click test on up and the consume check
     * at the end of dispatchTouchEvent depend on this, which is why every up and cancel sets them
     * back to 0.
     */
    private int lastXValue = 0, lastYValue = 0;
    /**
     * 滚动速度
     */
    private int scrollSpeed = 20;

    /**
     * 拖拽Item的id
     */
    private int dragItemId, dragHandleId;

    /**
     * 拖拽响应时间默认500ms
     */
    private long dragResponseMs = 500;
    /**
     * 是否可拖拽
     */
    private boolean dragEnabled = true;

    /**
     * 监听器
     */
    private OnItemChangeListener changeListener;
    /**
     * Receives the tapped cell index, or -1 when the tap landed outside every cell.
     */
    private OnItemClickListener clickListener;
    /**
     * 是否可交换
     */
    private Map<Integer, Boolean> downAbleMap;
    /**
     * 是否可拖拽
     */
    private Map<Integer, Boolean> dragAbleMap;
    /**
     * 震动
     */
    Vibrator vibrator;

    /**
     * Posted on a draggable down after dragResponseMs and removed on up and cancel, so it runs
     * only for a press held that long.
     */
    private Runnable longPressRunnable = new BoardDragStartRunnable(this);


    private Context context;
    /**
     * Cells in index order 0 to 27, filled by initBoardItems. The index matches pointToPosition
     * numbering.
     */
    private List<View> itemViews;
    private int itemWidth;
    /**
     * Right shift applied to the second and fourth rows, in both layout and hit testing.
     */
    private int itemMarginLeft;
    /**
     * Spacing between cells in a row. pointToPosition does not include it, so hit testing matches
     * the layout only while it is 0, as set in the constructor.
     */
    private int itemGap;

    public LolBoardView(Context context) {
        this(context, null);
    }

    public LolBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The sizes must be set before initBoardItems, which uses them for margins. At density 2.0,
     * itemWidth is 88 px, itemMarginLeft 44 px and itemGap 0. Both maps start empty, so no cell is
     * draggable or droppable until marked.
     */
    public LolBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        itemWidth = dp2px(44f, context);
        itemMarginLeft = dp2px(22, context);
        itemGap = dp2px(0f, context);
        itemViews = new ArrayList<>();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler();
        statusBarHeight = StatusBarHelper2.getStatusBarHeight(context);
        dragAbleMap = new HashMap<>();
        downAbleMap = new HashMap<>();
        initBoardItems();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 22 dp at density 1.75 is 38.5,
     * plus 0.5 gives 39.
     */
    public static int dp2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downYValue = (int) ev.getY();
                dragPosition = pointToPosition(downX, downYValue);
                if (!dragEnabled) {
                    return super.dispatchTouchEvent(ev);
                }
                Log.e("DragGridView", "dispatchTouch down position:" + dragPosition);
                // A down outside every cell goes straight to super, with no snapshot.
                if (dragPosition == -1) {
                    return super.dispatchTouchEvent(ev);
                }
                // 只有明确设置为可拖拽的格子才能拖拽
                if (dragAbleMap.get(dragPosition) != null && dragAbleMap.get(dragPosition)) {
                    // Here dragPosition comes from pointToPosition and is 0 to 27, always within
                    // itemViews.
                    View dragItem = itemViews.get(dragPosition);
                    if (dragItem == null) {
                        return super.dispatchTouchEvent(ev);
                    }
                    dragItemView = null;
                    if (dragItemId > 0) {
                        dragItemView = dragItem.findViewById(dragItemId);
                    }
                    if (dragItemView == null) {
                        dragItemView = dragItem;
                    }
                    if (dragHandleId > 0) {
                        dragHandleView = dragItem.findViewById(dragHandleId);
                    }

                    // Cells are direct children placed by margins, so getLeft and getTop are in
                    // this view's coordinates. A down at (120, 50) on a cell at left 88, top 0,
                    // with raw (130, 250), gives offsets 32, 50, 10 and 200.
                    pointToItemLeft = downX - dragItem.getLeft();
                    pointToItemTop = downYValue - dragItem.getTop();
                    offset2Left = (int) ev.getRawX() - downX;
                    offset2Top = (int) ev.getRawY() - downYValue;
                    downScrollBorder = getHeight() / 4;
                    upScrollBorder = getHeight() * 3 / 4;

                    // The snapshot is taken before the long-press delay and is created from the
                    // drawing cache before the cache is destroyed.
                    dragItemView.setDrawingCacheEnabled(true);
                    dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                    dragItemView.destroyDrawingCache();

                    handler.postDelayed(longPressRunnable, dragResponseMs);
                    // break sends a draggable down on to the consume check at the end instead of
                    // returning super here.
                    break;
                }
                // A cell not marked draggable passes the down on unchanged.
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                lastXValue = (int) ev.getX();
                lastYValue = (int) ev.getY();
                // moveMirror does nothing until a mirror exists, so moves before the long-press
                // only record the point.
                moveMirror(lastXValue, lastYValue);
                Log.e("DragGridView", "dispatchTouch move");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("DragGridView", "dispatchTouch up");
                handler.removeCallbacks(longPressRunnable);
                // Click test: down at (100, 50) and last point (106, 57) is a click on
                // dragPosition. A last point of (120, 57) is a drop attempt, if the cell is
                // draggable.
                if ((lastXValue == 0 && lastYValue == 0) ||
                        (Math.abs(lastXValue - downX) < 10 && Math.abs(lastYValue - downYValue) < 10)) {
                    Log.e("DragGridView", "dispatchTouch isClick");
                    if (clickListener != null) {
                        clickListener.onItemClick(dragPosition);
                    }
                } else if (dragAbleMap.get(dragPosition) != null && dragAbleMap.get(dragPosition)) {
                    Log.e("DragGridView", "dispatchTouch isMove");
                    handleDragDrop(lastXValue, lastYValue);
                }
                // onDragEnd fires on every up, whether it was a click, a drop or neither.
                if (changeListener != null) {
                    changeListener.onDragEnd();
                }
                // Coordinates go back to zero so the next gesture starts in the "no move yet"
                // state.
                resetViews();
                dragging = false;
                downX = 0;
                downYValue = 0;
                lastXValue = 0;
                lastYValue = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.e("DragGridView", "dispatchTouch cancel");
                // Cancel drops the pending long-press and the mirror without any click, drop or
                // end callback.
                handler.removeCallbacks(longPressRunnable);
                resetViews();
                downX = 0;
                downYValue = 0;
                lastXValue = 0;
                lastYValue = 0;
                break;

        }

        // When both last coordinates are under 10, the event is consumed here without reaching
        // children or onTouchEvent. That includes a draggable DOWN; UP and CANCEL always go on to
        // super.
        if (ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL
                && Math.abs(lastXValue) < 10 && Math.abs(lastYValue) < 10) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes all events while a drag mirror is shown.
        if (dragging && mirrorView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("DragGridView", "onTouchEvent down");
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastXValue = (int) event.getX();
                    lastYValue = (int) event.getY();
                    Log.e("onTouchEventACTION_MOVE", lastXValue + "     " + lastYValue);

                    moveMirror(lastXValue, lastYValue);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("DragGridView", "onTouchEvent up");
                    // Resolves the drop at the last stored point before the mirror is removed.
                    handleDragDrop(lastXValue, lastYValue);
                    resetViews();
                    dragging = false;
                    downX = 0;
                    downYValue = 0;
                    lastXValue = 0;
                    lastYValue = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.e("DragGridView", "onTouchEvent cancel");
                    downX = 0;
                    downYValue = 0;
                    lastXValue = 0;
                    lastYValue = 0;
                    break;
                default:
                    break;
            }
            // 拖拽时不让gridview获取点击事件
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 移动悬浮镜像
     */
    private void moveMirror(int downX, int downY) {
        // The null guard lets dispatchTouchEvent call this on every move, before any mirror
        // exists.
        if (mirrorView != null) {
            // With offsets 32 and 10, a finger at x 200 puts the mirror's left edge at 178 on
            // screen.
            mirrorLayoutParams.x = downX - pointToItemLeft + offset2Left;
            mirrorLayoutParams.y = downY - pointToItemTop + offset2Top - statusBarHeight;
            windowManager.updateViewLayout(mirrorView, mirrorLayoutParams);
        }
    }

    /**
     * 结束拖拽
     */
    private void handleDragDrop(int dropPoint2ItemX, int dropPoint2ItemY) {
        // If drag is disabled mid-gesture, no callbacks fire.
        if (!dragEnabled) {
            return;
        }
        if (changeListener != null) {
            changeListener.onDragEnd();
        }
        //注意是用lastX、lastY,而不是downX、downY
        int dropPosition = pointToPosition(dropPoint2ItemX, dropPoint2ItemY);
        //是否不在任何可扩展区域内
        if (dropPosition == -1 && changeListener != null) {
            // Reports the source cell when the drop point hits no cell.
            changeListener.onDragOutside(dragPosition);
        }
        //不在任何可扩展区域，或者未变化
        if (dropPosition == -1 || dropPosition == dragPosition) {
            return;
        }
        //不可交换位置
        if (downAbleMap.get(dropPosition) == null || !downAbleMap.get(dropPosition)) {
            return;
        }
        // Reached only for a different cell whose downAbleMap entry is true; missing entries count
        // as false. Dragging 3 onto 10 after setItemDownAble(10, true) reports onItemSwap(3, 10).
        int fromPos = dragPosition;
        int toPos = dropPosition;
        if (changeListener != null) {
            changeListener.onItemSwap(fromPos, toPos);
        }
    }

    /**
     * 根据坐标计算所在格子，不在任何格子内时返回-1
     */
    private int pointToPosition(int x, int y) {
        // Each row is itemWidth tall. Rows 0 and 2 start at x 0 and rows 1 and 3 at
        // itemMarginLeft, and all bounds are strict, so a point on an edge returns -1. With
        // itemWidth 88 and margin 44: (200, 30) gives 200 / 88 = 2; (100, 130) gives 7 + 56 / 88 =
        // 7; (30, 130) gives -1 because row 1 starts at 44.
        if (x > 0 && x < 7 * itemWidth && y > 0 && y < itemWidth) {
            return x / itemWidth;
        } else if (
                x > itemMarginLeft && x < 7 * itemWidth + itemMarginLeft
                        && y > itemWidth && y < itemWidth * 2) {
            return 7 + (x - itemMarginLeft) / itemWidth;
        } else if (x > 0 && x < 7 * itemWidth && y > 2 * itemWidth && y < itemWidth * 3) {
            return 14 + x / itemWidth;
        } else if (
                x > itemMarginLeft && x < 7 * itemWidth + itemMarginLeft
                        && y > itemWidth * 3 && y < itemWidth * 4) {
            return 21 + (x - itemMarginLeft) / itemWidth;
        } else {
            return -1;
        }
    }

    /**
     * 结束拖拽，待拖拽视图复原
     */
    private void resetViews() {
        //需要判空
        if (dragItemView != null) {
            // dragItemView is only assigned on a draggable down, so it may still be null here.
            dragItemView.setVisibility(View.VISIBLE);
        }
        if (dragHandleView != null) {
            dragHandleView.setVisibility(GONE);
        }
        // Removing the mirror also closes the drag branch in onTouchEvent.
        removeMirrorView();
    }

    /**
     * 根据截屏生成悬浮镜像
     */
    final void createMirrorView(Bitmap bitmap, int downX, int downY) {
        // Uses the offsets from the last draggable down, so it is only meaningful after one.
        // FLAG_NOT_TOUCHABLE lets touches pass to the board beneath, so the gesture keeps arriving
        // here.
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
        if (changeListener != null) {
            // onDragStart fires only after the mirror has been added to the window.
            changeListener.onDragStart();
        }
    }

    /**
     * 删除悬浮镜像
     */
    private void removeMirrorView() {
        if (mirrorView != null) {
            // removeViewImmediate detaches synchronously; nulling the field makes later calls
            // no-ops.
            windowManager.removeViewImmediate(mirrorView);
            mirrorView = null;
        }
    }


    /**
     * Defaults to true here. With false, downs pass through, but dragPosition is still recorded
     * for the click callback.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }


    public void setChangeListener(OnItemChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Binds entries to cells by index. The list must hold at most 28 entries, or itemViews.get
     * throws; cells past the end of the list keep what they showed before.
     */
    public void setData(List<BoardBean> chessMapList) {
        for (int i = 0; i < chessMapList.size(); i++) {
            View view = itemViews.get(i);
            HexagonImageView imgChess = view.findViewById(R.id.img_chess);
            ImageView imgFail = view.findViewById(R.id.img_fail);
            TextView tvStar = view.findViewById(R.id.tv_star);
            LinearLayout llEquip = view.findViewById(R.id.ll_equip);
            BoardBean bean = chessMapList.get(i);
            // A cell with a piece shows both the piece image and imgFail and hands them to
            // ImageLoadListener; a cell without a piece hides both.
            if (bean.getChessDetailBean() != null) {
                imgChess.setVisibility(VISIBLE);
                imgFail.setVisibility(VISIBLE);
                Glide.with(context).asBitmap().load(bean.getChessDetailBean().getCartoon_pic()).listener(new ImageLoadListener(this, imgFail, imgChess)).into(imgChess);
            } else {
                imgChess.setVisibility(GONE);
                imgFail.setVisibility(GONE);
            }
            // A null, empty or "0" star hides the badge. Any value other than "1", "2" or "3"
            // leaves it visible with its previous background and text.
            if (TextUtils.isEmpty(bean.getStar()) || "0".equals(bean.getStar())) {
                tvStar.setVisibility(GONE);
            } else {
                tvStar.setVisibility(VISIBLE);
                switch (bean.getStar()) {
                    case "1"://铜星
                        tvStar.setBackgroundResource(R.drawable.zzq_copper_start_ic);
                        tvStar.setText("1");
                        break;
                    case "2"://银星
                        tvStar.setBackgroundResource(R.drawable.zzq_silver_start_ic);
                        tvStar.setText("2");
                        break;
                    case "3"://金星
                        tvStar.setBackgroundResource(R.drawable.zzq_gold_start_ic);
                        tvStar.setText("3");
                        break;
                }
            }
            // Cleared first so rebinding does not append icons to the ones from the previous call.
            llEquip.removeAllViews();
            ChessDetailBean chessBean = bean.getChessDetailBean();
            if (chessBean != null && chessBean.getFit_equipment() != null) {//装备
                List<ChessDetailBean.FitEquipment> equipList = chessBean.getFit_equipment();
                for (int j = 0; j < equipList.size(); j++) {
                    View equipView = View.inflate(context, R.layout.zzq_item_single_equip_view, null);
                    ImageView imgPic = equipView.findViewById(R.id.img_pic);
                    Glide.with(context).load(equipList.get(j).getEquipment_pic()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(1))).into(imgPic);
                    // Only the last icon has its margins zeroed; the others keep the margins from
                    // the layout. The cast requires the parent of img_pic in
                    // zzq_item_single_equip_view to be a RelativeLayout, otherwise it throws
                    // ClassCastException.
                    if (j == equipList.size() - 1) {
                        RelativeLayout.LayoutParams lp = (LayoutParams) imgPic.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        imgPic.setLayoutParams(lp);
                    }
                    llEquip.addView(equipView);
                }
            }
        }
    }

    /**
     * Ids of zero or less mean the whole cell is snapshotted and no handle is looked up.
     */
    public void setDragItemViewId(int dragId, int handleId) {
        dragItemId = dragId;
        dragHandleId = handleId;
    }

    /**
     * Marks a cell as a drop target; handleDragDrop reports swaps only onto cells set true here.
     */
    public void setItemDownAble(int position, boolean downAble) {
        downAbleMap.put(position, downAble);
    }

    /**
     * Positions are cell indices 0 to 27, as returned by pointToPosition.
     */
    public void setItemDragAble(int position, boolean dragAble) {
        dragAbleMap.put(position, dragAble);
    }

    /**
     * 生成28个棋盘格子，奇数行向右错开
     */
    private void initBoardItems() {
        // The first pass inflates all 28 cells with no parent and adds them. addView therefore
        // gives each one this layout's default params, which the second pass casts and fills.
        for (int i = 0; i < 28; i++) {
            View view = View.inflate(context, R.layout.zzq_chess_item_view, null);
            RelativeLayout rlContent = view.findViewById(R.id.rl_content);
            rlContent.setOnClickListener(new NoOpClickListener(this));
            addView(view);
        }
        for (int i = 0; i < 28; i++) {
            View view = getChildAt(i);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // Top is the row times itemWidth; left is the column times (itemWidth + itemGap), plus
            // itemMarginLeft on rows 1 and 3. With 88, 44 and 0, i = 9 gets left 88 * 2 + 44 = 220
            // and top 88. pointToPosition maps x from 220 to 307 in that row back to 9.
            if (i < 7) {
                int margin_left = (itemWidth * i) + (itemGap * i);
                int margin_top = 0;
                params.setMargins(margin_left, margin_top, 0, 0);
            } else if (i < 14) {
                int margin_left = (itemWidth * (i - 7)) + (i - 7) * itemGap + itemMarginLeft;
                int margin_top = itemWidth;
                params.setMargins(margin_left, margin_top, 0, 0);
            } else if (i < 21) {
                int margin_left = (itemWidth * (i - 14)) + itemGap * (i - 14);
                int margin_top = itemWidth * 2;
                params.setMargins(margin_left, margin_top, 0, 0);
            } else {
                int margin_left = (itemWidth * (i - 21)) + itemGap * (i - 21) + itemMarginLeft;
                int margin_top = itemWidth * 3;
                params.setMargins(margin_left, margin_top, 0, 0);
            }
            view.setLayoutParams(params);
            // Added in child order, so itemViews.get(position) is the cell that pointToPosition
            // reports.
            itemViews.add(view);
        }
    }

    /**
     * onItemSwap only reports the move; the cells change only when the caller binds new data
     * through setData.
     */
    public interface OnItemChangeListener {

        void onItemSwap(int originPosition, int endPosition);

        void onDragStart();

        void onDragEnd();

        void onDragOutside(int originPosition);
    }

    /**
     * Called on up for a tap: no recorded move, or a move of under 10 px on both axes.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
