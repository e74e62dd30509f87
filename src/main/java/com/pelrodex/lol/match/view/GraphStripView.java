/*
 * Builds a vertical stack of paired comparison bars, with one inflated row per non-null model in
 * the list given to setDataList. Each row holds a description, a top (host) bar and a bottom
 * (guest) bar sized from clamped rates, text on and behind the bars, and end rate labels.
 * initAttributes reads layout attributes once and sets the flags, sizes and backgrounds that
 * populateItems applies to each row it builds. The public setters change those values later and
 * then walk the rows already added, so they affect both the current rows and rows built by the
 * next setDataList call.
 */
package com.pelrodex.lol.match.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.GraphStripModel;

import java.util.List;

/**
 * Description: 数据占比条形图
 */
public class GraphStripView extends LinearLayout {
    /**
     * Kept from initAttributes for inflating rows; every constructor sets it before any data can
     * arrive.
     */
    private Context context;

    /**
     * All four flags default to true when the attribute is absent; descVisible is only read while
     * rows are built, while the other three can also be changed through the public setters.
     */
    private boolean descVisible = true;
    private boolean textVisible;
    private boolean behindVisible;
    private boolean endVisible;

    /**
     * Pixel fallbacks, used as attribute defaults and again by updateBarWidths when maxWidth or
     * stripHeight is not positive.
     */
    private final int defaultMaxWidth = 360;
    private final int defaultStripHeight = 60;

    // 默认占比条最大长度
    private int maxWidth;

    private int stripHeight;
    /**
     * Gap in pixels above each row except the first; defaults to 10dp.
     */
    private int itemMargin;

    // 占比条的背景
    private int topBackground;
    /**
     * Drawable ids for the host and guest bars; 0 means the attribute was absent, and the layout's
     * own background is then left in place.
     */
    private int botBackground;

    public GraphStripView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public GraphStripView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public GraphStripView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Held by reference as passed to setDataList; populateItems reads it without a null check, so
     * it relies on setDataList having filtered out null and empty lists.
     */
    private List<GraphStripModel> dataList;

    /**
     * Rebuilds every row from dataList. Existing children are removed first, so repeated calls
     * replace rows rather than append them. Null entries are skipped without inflating a row, so
     * the child positions used by setTextVisible(int, boolean) and setEndVisible(int, boolean)
     * count only non-null models.
     */
    private void populateItems() {
        removeAllViews();
        for (int index = 0; index < dataList.size(); index++) {
            GraphStripModel model = dataList.get(index);
            if (model == null) {
                continue;
            }
            View item = inflateItemView();
            TextView strip_desc = item.findViewById(R.id.strip_desc);
            TextView strip_top_progress = item.findViewById(R.id.strip_top_progress);
            TextView strip_top_end = item.findViewById(R.id.strip_top_end);
            TextView strip_bot_progress = item.findViewById(R.id.strip_bot_progress);
            TextView strip_bot_end = item.findViewById(R.id.strip_bot_end);
            TextView strip_top_behind = item.findViewById(R.id.strip_top_behind);
            TextView strip_bot_behind = item.findViewById(R.id.strip_bot_behind);

            setDescText(strip_desc, model);
            setProgressText(strip_top_progress, strip_bot_progress, model);
            setBehindText(strip_top_behind, strip_bot_behind, model);

            // Widths and heights are written into the bars' params before the row is attached, so
            // the first layout pass already uses them.
            updateBarWidths(strip_top_progress, strip_bot_progress, model);
            setRateText(strip_top_end, strip_bot_end, model);

            // inflateItemView inflates with no parent, which drops the row root's layout_
            // attributes, so explicit WRAP_CONTENT params are needed here.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Only rows after the first get the gap, so three rows get two margins.
            if (index > 0) {
                layoutParams.topMargin = itemMargin;
            }

            item.setLayoutParams(layoutParams);
            this.addView(item);
        }
    }

    private View inflateItemView() {
        // A null root returns the row unattached; populateItems adds it and sets its params
        // itself.
        View item = LayoutInflater.from(context).inflate(R.layout.lol_item_graph_strip, null, false);
        return item;
    }



    /**
     * With a null AttributeSet every value falls back to the defaults given here. Dimension
     * attributes come back already converted to pixels.
     */
    protected void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        int defaultItemMargin = ScreenUtil2.dpToPx(10.0F, context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lol_GraphStripView, defStyleAttr, 0);
        this.descVisible = typedArray.getBoolean(R.styleable.lol_GraphStripView_desc_visible, true);
        this.textVisible = typedArray.getBoolean(R.styleable.lol_GraphStripView_text_visible, true);
        this.behindVisible = typedArray.getBoolean(R.styleable.lol_GraphStripView_behind_visible, true);
        this.endVisible = typedArray.getBoolean(R.styleable.lol_GraphStripView_end_visible, true);
        this.maxWidth = typedArray.getDimensionPixelSize(R.styleable.lol_GraphStripView_max_width, defaultMaxWidth);
        this.stripHeight = typedArray.getDimensionPixelSize(R.styleable.lol_GraphStripView_strip_height, defaultStripHeight);
        this.itemMargin = typedArray.getDimensionPixelSize(R.styleable.lol_GraphStripView_item_margin, defaultItemMargin);
        this.topBackground = typedArray.getResourceId(R.styleable.lol_GraphStripView_top_background, 0);
        this.botBackground = typedArray.getResourceId(R.styleable.lol_GraphStripView_bot_background, 0);
    }

    /**
     * Fills the labels behind the bars from the model's host and guest progress texts. The early
     * return after setting the guest text skips the shared clearing at the end. Every other path
     * reaches that clearing, so the bottom label is emptied whenever the flag is off or the guest
     * text is empty.
     */
    protected void setBehindText(TextView strip_top_behind, TextView strip_bot_behind, GraphStripModel model) {
        if (this.behindVisible) {
            String ht = model.getHost_progress_text();
            String gt = model.getGuest_progress_text();

            if (TextUtils.isEmpty(ht)) {
                strip_top_behind.setText("");
            } else {
                strip_top_behind.setText(ht);
            }

            if (!TextUtils.isEmpty(gt)) {
                strip_bot_behind.setText(gt);
                return;
            }
        } else {
            strip_top_behind.setText("");
        }

        strip_bot_behind.setText("");
    }

    /**
     * Unlike the other row setters, a false flag hides the description with GONE, so it takes no
     * space, instead of only blanking its text.
     */
    protected void setDescText(TextView strip_desc, GraphStripModel model) {
        if (this.descVisible) {
            String descText = model.getDesc_text();
            if (TextUtils.isEmpty(descText)) {
                strip_desc.setText("");
            } else {
                strip_desc.setText(descText);
            }
        } else {
            strip_desc.setVisibility(View.GONE);
        }
    }

    /**
     * With the flag off, both end labels are hidden with GONE. An empty host or guest rate text
     * only blanks that label and keeps its space.
     */
    protected void setRateText(TextView strip_top_end, TextView strip_bot_end, GraphStripModel model) {
        if (this.endVisible) {
            String ht = model.getHost_rate_text();
            String gt = model.getGuest_rate_text();

            if (TextUtils.isEmpty(ht)) {
                strip_top_end.setText("");
            } else {
                strip_top_end.setText(ht);
            }

            if (TextUtils.isEmpty(gt)) {
                strip_bot_end.setText("");
            } else {
                strip_bot_end.setText(gt);
            }
        } else {
            strip_top_end.setVisibility(View.GONE);
            strip_bot_end.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same structure as setBehindText, but for the text on the bars: the early return
     * keeps the guest text, and the last line clears the bottom text when the flag is off or the
     * guest text is empty. The bars themselves stay visible.
     */
    protected void setProgressText(TextView strip_top_progress, TextView strip_bot_progress, GraphStripModel model) {
        if (this.textVisible) {
            String ht = model.getHost_progress_text();
            String gt = model.getGuest_progress_text();

            if (TextUtils.isEmpty(ht)) {
                strip_top_progress.setText("");
            } else {
                strip_top_progress.setText(ht);
            }

            if (!TextUtils.isEmpty(gt)) {
                strip_bot_progress.setText(gt);
                return;
            }
        } else {
            strip_top_progress.setText("");
        }

        strip_bot_progress.setText("");
    }

    /**
     * Turns the model's host and guest rates, read as percentages, into bar widths, then applies
     * stripHeight and any configured backgrounds. Non-positive sizes are reset to the defaults in
     * the fields themselves, so the reset also holds for later rows.
     */
    protected void updateBarWidths(TextView strip_top_progress, TextView strip_bot_progress, GraphStripModel model) {
        if (maxWidth <= 0) {
            maxWidth = defaultMaxWidth;
        }

        if (stripHeight <= 0) {
            stripHeight = defaultStripHeight;
        }

        // 更新进度条长度
        float htRate = model.getHost_rate(), gtRate = model.getGuest_rate();

        // Clamping to 0..100 keeps each bar within maxWidth: a rate of 150 becomes 100, and a rate
        // of -5 becomes 0.
        if (htRate > 100) {
            htRate = 100;
        }

        if (htRate < 0) {
            htRate = 0;
        }

        if (gtRate > 100) {
            gtRate = 100;
        }

        if (gtRate < 0) {
            gtRate = 0;
        }

        // Each width is the rate's fraction of maxWidth, truncated. With maxWidth 360, a rate of
        // 62.5 gives 0.625 * 360 = 225 px, and 33.3 gives 119.88, which is cut to 119.
        int htProWidth = (int) (htRate / 100 * maxWidth);
        int gtProWidth = (int) (gtRate / 100 * maxWidth);

        // The cast requires the progress views' parent in the row layout to be a RelativeLayout;
        // any other parent type throws ClassCastException. The params are edited in place, which
        // works because the row has not been laid out yet.
        RelativeLayout.LayoutParams htLayoutParams = (RelativeLayout.LayoutParams) strip_top_progress.getLayoutParams();
        if (htLayoutParams != null) {
            htLayoutParams.width = htProWidth;
            htLayoutParams.height = stripHeight;
        }

        RelativeLayout.LayoutParams gtLayoutParams = (RelativeLayout.LayoutParams) strip_bot_progress.getLayoutParams();
        if (gtLayoutParams != null) {
            gtLayoutParams.width = gtProWidth;
            gtLayoutParams.height = stripHeight;
        }

        if (topBackground != 0) {
            strip_top_progress.setBackgroundResource(topBackground);
        }

        if (botBackground != 0) {
            strip_bot_progress.setBackgroundResource(botBackground);
        }
    }

    /**
     * 设置占比后面的文本框是否显示
     *
     * @param behindVisible 是否显示
     */
    public void setBehindVisible(boolean behindVisible) {
        // Existing rows are only changed when turning the text off. Passing true stores the flag
        // but leaves current rows blank until setDataList builds them again.
        this.behindVisible = behindVisible;

        int itemCount = this.getChildCount();
        if (itemCount == 0) {
            return;
        }

        for (int index = 0; index < itemCount; index++) {
            View item = this.getChildAt(index);
            if (item == null) {
                continue;
            }

            if (!behindVisible) {
                TextView strip_top_behind = item.findViewById(R.id.strip_top_behind);
                TextView strip_bot_behind = item.findViewById(R.id.strip_bot_behind);

                strip_top_behind.setText("");
                strip_bot_behind.setText("");
            }
        }
    }

    /**
     * A null or empty list is stored, but the method returns early, so rows from an earlier list
     * stay on screen.
     */
    public final void setDataList(List<GraphStripModel> dataList) {
        this.dataList = dataList;
        if (this.dataList == null || this.dataList.size() == 0) {
            return;
        }

        populateItems();
    }

    /**
     * 设置占比后面结算数字的显示与否
     *
     * @param visible 是否可见
     */
    public void setEndVisible(boolean visible) {
        // Unlike setBehindVisible, this toggles existing rows both ways, matching how setRateText
        // treats rows when they are built.
        this.endVisible = visible;

        int childRealSize = this.getChildCount();

        if (childRealSize == 0) {
            return;
        }

        for (int index = 0; index < childRealSize; index++) {
            View child = this.getChildAt(index);
            if (child == null) {
                continue;
            }

            if (visible) {
                child.findViewById(R.id.strip_top_end).setVisibility(View.VISIBLE);
                child.findViewById(R.id.strip_bot_end).setVisibility(View.VISIBLE);
            } else {
                child.findViewById(R.id.strip_top_end).setVisibility(View.GONE);
                child.findViewById(R.id.strip_bot_end).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置各个条形图上下两个之间的间距
     *
     * @param margin 间距
     */
    public void setItemSpace(int margin) {
        // Stores the margin for rows built later, then updates the rows from the second one on;
        // with fewer than two rows there is nothing to change.
        this.itemMargin = margin;
        int childRealSize = this.getChildCount();

        if (childRealSize < 2) {
            return;
        }

        View anyChild = this.getChildAt(1);

        if (anyChild == null) {
            throw new IllegalArgumentException("view reference null object can not set item margin");
        }

        // The params object taken from the second row is reused for every later row, so after this
        // call all of them share one instance with the new topMargin and the second row's other
        // settings.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) anyChild.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        layoutParams.topMargin = margin;

        for (int index = 1; index < childRealSize; index++) {
            View child = this.getChildAt(index);
            if (child == null) {
                continue;
            }
            child.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置进度条 index 位置上边展示文本的视觉表现
     *
     * @param position 位置
     * @param visible  可见性
     */
    public void setTextVisible(int position, boolean visible) {
        // A position at or past the child count throws here. A negative position makes getChildAt
        // return null, so it throws at the null check below instead.
        int childRealSize = this.getChildCount();
        if (position >= childRealSize) {
            throw new IllegalArgumentException("position is " + position + " but size is " + childRealSize);
        }

        View item = this.getChildAt(position);

        if (item == null) {
            throw new IllegalArgumentException("View is null can not set visiable");
        }

        // Unlike setTextVisible(boolean), this hides the whole bar views with GONE, not just their
        // text.
        if (visible) {
            item.findViewById(R.id.strip_top_progress).setVisibility(View.VISIBLE);
            item.findViewById(R.id.strip_bot_progress).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.strip_top_progress).setVisibility(View.GONE);
            item.findViewById(R.id.strip_bot_progress).setVisibility(View.GONE);
        }
    }

    /**
     * 所有占比的条上面的文字显示与否
     *
     * @param visiable 可见性
     */
    public void setTextVisible(boolean visiable) {
        // The flag affects rows built later. On current rows, turning it off blanks the bar text,
        // while turning it on leaves them as they are.
        this.textVisible = visiable;
        int size = this.getChildCount();
        if (size == 0) {
            return;
        }

        for (int index = 0; index < size; index++) {
            View anyChild = this.getChildAt(index);
            if (anyChild == null) {
                continue;
            }

            if (!visiable) {
                TextView strip_top_progress = anyChild.findViewById(R.id.strip_top_progress);
                TextView strip_bot_progress = anyChild.findViewById(R.id.strip_bot_progress);

                strip_top_progress.setText("");
                strip_bot_progress.setText("");
            }
        }
    }

    /**
     * 设置占比结算位置的文本的可见性
     *
     * @param position 位置
     * @param visiable 可见性
     * @throws IllegalArgumentException 当位置超出界限时
     */
    public void setEndVisible(int position, boolean visiable) {
        // Uses the same bounds rules as setTextVisible(int, boolean): a position that is too large
        // throws directly, and a negative one throws through the null check.
        int childRealSize = this.getChildCount();
        if (position >= childRealSize) {
            throw new IllegalArgumentException("position is " + position + " but size is " + childRealSize);
        }

        View item = this.getChildAt(position);

        if (item == null) {
            throw new IllegalArgumentException("View is null can not set visiable");
        }

        if (visiable) {
            item.findViewById(R.id.strip_top_end).setVisibility(View.VISIBLE);
            item.findViewById(R.id.strip_bot_end).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.strip_top_end).setVisibility(View.GONE);
            item.findViewById(R.id.strip_bot_end).setVisibility(View.GONE);
        }
    }
}
