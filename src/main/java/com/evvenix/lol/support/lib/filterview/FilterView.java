/*
 * Shows a vertical panel of filter groups, each an optional title above a grid of items laid out
 * in numColumns columns, all built by bindData from a list of FilterGroup. The view is the click
 * listener and style provider of every grid adapter, exposing text colours and item backgrounds,
 * and clicks reported by the adapters reach onItemClick with a group index and an item index.
 * onItemClick updates the items' selected flags according to the choose type, refreshes the
 * affected adapters and reports to the OnFilterSelectedListener. showWithAnimation and
 * hideWithAnimation slide the panel in and out, showing or hiding an optional DimView alongside.
 */
package com.evvenix.lol.support.lib.filterview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import java.util.List;

public class FilterView extends LinearLayout implements FilterGridAdapter.OnItemClickListener, FilterGridAdapter.StyleProvider {
    /**
     * SINGLE by default, allowing at most one selected item across all groups; MULTIPLE allows one
     * per group and lets a second click unselect.
     */
    private FilterChooseType chooseType;
    private Context context;

    private List<FilterGroup> data;
    private ColorStateList textColors;
    /**
     * Unselected and selected item backgrounds handed to adapters through getFilterBackgroundRes;
     * both start as the same drawable.
     */
    private int[] filterBackgroundRes;
    private int backgroundColor;
    private Paint separatorPaint;


    private int numColumns;

    /**
     * Both are keyed by group index 0..n-1 and filled together in bindData; rebuildViews and
     * onItemClick rely on the keys matching data's indices.
     */
    private SparseArray<TextView> titleViews;
    private SparseArray<FilterGridView> gridViews;

    private OnFilterSelectedListener listener;
    private DimView dimView;

    public FilterView(Context context) {
        super(context);
        // Set before init, which applies this colour as the background.
        backgroundColor = Color.parseColor("#3C404A");
        numColumns = 4;
        chooseType = FilterChooseType.SINGLE;
        init(context);

    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = Color.parseColor("#3C404A");
        numColumns = 4;
        chooseType = FilterChooseType.SINGLE;
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundColor = Color.parseColor("#3C404A");
        numColumns = 4;
        chooseType = FilterChooseType.SINGLE;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.START);
        // 10dp top and bottom padding; the horizontal insets come from the title and grid margins
        // instead.
        setPadding(DensityUtils.dip2px(this.context, 0), DensityUtils.dip2px(this.context, 10), DensityUtils.dip2px(this.context, 0), DensityUtils.dip2px(this.context, 10));
        setBackgroundColor(backgroundColor);
        setMinimumHeight(DensityUtils.dip2px(this.context, 10));
        textColors = context.getResources().getColorStateList(R.color.top_category_scroll_text_color_day);
        filterBackgroundRes = new int[2];
        filterBackgroundRes[0] = R.drawable.filter_item_bg;
        filterBackgroundRes[1] = R.drawable.filter_item_bg;
        updateSeparatorPaint();
    }

    /**
     * Builds a new paint with the default grey; it is called from init, so a colour later set
     * through setBottomSeparateColor is kept.
     */
    private void updateSeparatorPaint() {
        separatorPaint = new Paint();
        separatorPaint.setColor(Color.parseColor("#5B5B5D"));
        separatorPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.2f));
        separatorPaint.setStyle(Style.FILL);
        separatorPaint.setAntiAlias(true);
        separatorPaint.setDither(true);
    }

    /**
     * Draws only the bottom line; the background set in init makes this ViewGroup draw itself.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), separatorPaint);
    }

    /**
     * Each adapter gets the group's index and item list, with this view as style provider and
     * click listener; the grid is stored under the same index.
     */
    private FilterGridView createGridView(int index) {
        FilterGridView gridView = new FilterGridView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dip2px(context, 10);
        params.rightMargin = DensityUtils.dip2px(context, 10);
        gridView.setLayoutParams(params);
        // transparent white
        gridView.setCacheColorHint(0x00FFFFFF);
        gridView.setNumColumns(numColumns);
        // Columns stretch to fill the width left after the 10dp side margins and the 15dp spacing.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing(DensityUtils.dip2px(context, 15));
        gridView.setVerticalSpacing(DensityUtils.dip2px(context, 10));
        FilterGridAdapter filterGridAdapter = new FilterGridAdapter(context, index, data.get(index).getItems());
        filterGridAdapter.setStyleProvider(this);
        filterGridAdapter.setOnItemClickListener(this);
        gridView.setAdapter(filterGridAdapter);
        getGridViewList().put(index, gridView);
        return gridView;
    }

    /**
     * Every group gets a title view even without a title; rebuildViews leaves empty ones out.
     */
    private TextView createTitleView(int index) {
        TextView titleView = new TextView(context);
        titleView.setSelected(false);
        titleView.setTextColor(textColors);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dip2px(context, 15);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        getTitleViewList().put(index, titleView);
        return titleView;
    }

    public List<FilterGroup> getData() {
        return data;
    }

    /**
     * Rebinds with whichever listener is already set.
     */
    public void setData(List<FilterGroup> data) {
        bindData(data, listener);
    }

    /**
     * Replaces all titles and grids; data must not be null because its size is read at once.
     */
    public void bindData(List<FilterGroup> data, OnFilterSelectedListener listener) {
        this.data = data;
        getGridViewList().clear();
        getTitleViewList().clear();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            createTitleView(i);
            createGridView(i);
            // An empty or null title leaves the view's text empty, which is how rebuildViews knows
            // to omit it.
            if (!TextUtils.isEmpty(data.get(i).getTitle())) {
                getTitleViewList().get(i).setText(data.get(i).getTitle());
            }
        }//end for
        setListener(listener);
        rebuildViews();
    }

    private void rebuildViews() {
        // Children are rebuilt in index order: the title if it has text, then the grid.
        removeAllViews();
        for (int i = 0; i < getTitleViewList().size(); i++) {
            TextView title = getTitleViewList().get(i);
            if (!TextUtils.isEmpty(title.getText())) {
                addView(title);
            }
            addView(getGridViewList().get(i));
        }
    }

    public OnFilterSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public SparseArray<TextView> getTitleViewList() {
        if (titleViews == null) {
            titleViews = new SparseArray<TextView>();
        }
        return titleViews;
    }

    public SparseArray<FilterGridView> getGridViewList() {
        if (gridViews == null) {
            gridViews = new SparseArray<FilterGridView>();
        }
        return gridViews;
    }

    public DimView getDimView() {
        return dimView;
    }

    public void setDimView(DimView dimView) {
        this.dimView = dimView;
    }

    /**
     * Posted, so the check and animation run on the UI thread after pending work; nothing happens
     * when the view is already visible.
     */
    public void showWithAnimation() {
        post(new Runnable() {
            @Override
            public void run() {


                if (getVisibility() != View.VISIBLE) {
                    YoYo.with(Techniques.SlideInDown).duration(250).interpolate(new DecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The view becomes visible only when the slide starts, so it never
                            // appears in place before animating.
                            setVisibility(VISIBLE);
                            if (getDimView() != null) {
                                getDimView().show();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(FilterView.this);
                }
            }
        });
    }

    /**
     * Runs at once, unlike showWithAnimation, and also animates an INVISIBLE view, since only GONE
     * is skipped.
     */
    public void hideWithAnimation() {

        if (getVisibility() != GONE) {
            YoYo.with(Techniques.SlideOutUp).interpolate(new AccelerateDecelerateInterpolator()).duration(250).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (getDimView() != null) {
                        getDimView().hide();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Set to GONE only at the end, so the slide stays visible and the view stops
                    // taking layout space afterwards.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).playOn(FilterView.this);
        }
    }

    @Override
    public void onItemClick(int position, int y) {
        if (data != null) {
            if (data.size() > position) {
                if (data.size() > position && data.get(position).getItems() != null
                        && data.get(position).getItems().size() > y
                        && data.get(position).getItems().get(y) != null) {
                    // State before the click, which decides whether the clicked item ends up
                    // selected.
                    boolean intentSelectedState = data.get(position).getItems().get(y).isSelected();
                    switch (chooseType) {
                        case SINGLE:
                            // Example: groups A (a0, a1) and B (b0) with a1 selected; a click on
                            // b0 clears a1, selects b0, refreshes both grids and reports (1, 0,
                            // true). A second click on b0 changes nothing and still reports true.
                            if (!intentSelectedState) {
                                for (int i = 0; i < data.size(); i++) {
                                    for (FilterItem item : data.get(i).getItems()) {
                                        if (item.isSelected()) {
                                            item.setSelected(false);
                                        }
                                    }
                                    if (i == position) {
                                        data.get(position).getItems().get(y).setSelected(true);
                                    }
                                    // Every group's adapter is refreshed, since the cleared item
                                    // may be in any group.
                                    FilterGridAdapter fga = (FilterGridAdapter) getGridViewList().get(i).getAdapter();
                                    fga.notifyDataSetChanged();
                                }
                            }
                            if (listener != null) {
                                listener.onFilterSelected(position, y, true);
                            }
                            break;
                        case MULTIPLE:
                            // Only this group is cleared, so other groups keep their selection.
                            // Example: with x0 selected, a click on x0 leaves the group empty and
                            // reports false; a click on x1 moves the selection and reports true.
                            for (FilterItem item : data.get(position).getItems()) {
                                if (item.isSelected()) {
                                    item.setSelected(false);
                                }
                            }
                            if (!intentSelectedState) {
                                data.get(position).getItems().get(y).setSelected(true);
                            }
                            FilterGridAdapter fga = (FilterGridAdapter) getGridViewList().get(position).getAdapter();
                            fga.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onFilterSelected(position, y, !intentSelectedState);
                            }
                            break;
                        default:
                            break;
                    }
                }//end if
            }//end if
        }
    }

    public FilterChooseType getChooseType() {
        return chooseType;
    }

    public void setChooseType(FilterChooseType chooseType) {
        this.chooseType = chooseType;
    }

    /**
     * Returns the field itself, so values set by setFilterBackgroundRes show on the next adapter
     * refresh.
     */
    @Override
    public int[] getFilterBackgroundRes() {
        return filterBackgroundRes;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The field is stored too, so it matches the shown colour; init goes through this method
        // as well.
        this.backgroundColor = backgroundColor;
        super.setBackgroundColor(backgroundColor);
    }

    /**
     * Titles update directly; grids are refreshed so their adapters can read the new colours
     * through getTextColor.
     */
    public void setTextColor(ColorStateList t) {
        textColors = t;
        for (int i = 0; i < getTitleViewList().size(); i++) {
            getTitleViewList().valueAt(i).setTextColor(textColors);
        }
        notifyAdapters();
    }

    public void setFilterBackgroundRes(int unselected, int selected) {
        filterBackgroundRes[0] = unselected;
        filterBackgroundRes[1] = selected;
        notifyAdapters();
    }

    /**
     * Refreshes every grid whose adapter is a FilterGridAdapter so its items rebind with the
     * current style.
     */
    private void notifyAdapters() {
        for (int i = 0; i < getGridViewList().size(); i++) {
            FilterGridView gridView = getGridViewList().valueAt(i);
            if (gridView.getAdapter() != null) {
                if (gridView.getAdapter() instanceof FilterGridAdapter) {
                    FilterGridAdapter basicAdapter = (FilterGridAdapter) gridView.getAdapter();
                    basicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public ColorStateList getTextColor() {
        return textColors;
    }

    /**
     * Changes the existing paint's colour and queues a redraw; bindData does not reset the paint.
     */
    public void setBottomSeparateColor(int bottomSeparateColor) {
        this.separatorPaint.setColor(bottomSeparateColor);
        postInvalidate();
    }
}
