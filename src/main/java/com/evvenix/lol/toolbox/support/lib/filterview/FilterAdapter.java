/*
 * Turns a list of FilterData into fixed-size, single-line AutoResizeTextView cells. Selected items
 * are drawn with the second text color and background, and the rest with the first. A click does
 * not change selection here; it is passed on as (adapter id, position) to the InternalFilterClick
 * listener, which must update the data and refresh. An optional FetchResourceListener is consulted
 * on every getView and overrides the backgrounds and text colors.
 */
package com.evvenix.lol.toolbox.support.lib.filterview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.support.component.util.UiUtils;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private final Context ctx;

    private final List<FilterData> modelList;

    /**
     * Identifies this adapter's group to the click listener, so one listener can serve several
     * adapters.
     */
    private int id;

    /**
     * Index 0 is the unselected color and index 1 the selected one. textBackgroundRes follows the
     * same rule.
     */
    private int[] colors = new int[] { Color.parseColor("#c4cfe2"),
            Color.parseColor("#5c9df5")};

    /**
     * Both entries are the same drawable, so by default only the text color shows selection.
     */
    private int[] textBackgroundRes = new int[] { R.drawable.filter_item_bg,
            R.drawable.filter_item_bg };

    private InternalFilterClick listener;

    private FetchResourceListener fetchResourceListener;

    public FilterAdapter(Context ctx, int id, List<FilterData> modelList) {
        this.ctx = ctx;
        this.id = id;
        this.modelList = modelList;
    }

    /**
     * Keeps the caller's array, which must have at least two entries. When a FetchResourceListener
     * is set, getView writes into this array.
     */
    public void setItemTextColorList(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public FilterData getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Size, padding and text size are set only on a new cell. Recycled views keep them and
            // only get text, colors and a click listener below.
            final AutoResizeTextView tv = new AutoResizeTextView(ctx);
            view = tv;
            // Cells are 77 by 27 dp.
            view.setLayoutParams(new AbsListView.LayoutParams(UiUtils.dip2px(ctx, 77f),
                    UiUtils.dip2px(ctx, 27f)));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(UiUtils.dip2px(ctx, 0), UiUtils.dip2px(ctx, 1), UiUtils.dip2px(ctx, 0), UiUtils.dip2px(ctx, 1));
            // Converts 14sp to pixels and sets the size in pixels, which matches a 14sp setting.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                    ctx.getResources().getDisplayMetrics()));
        }



        TextView textView = (TextView) view;
        // 从监听器获取背景和文字颜色
        if (fetchResourceListener != null) {
            // The returned array needs at least two entries, because indexes 0 and 1 are read
            // below.
            textBackgroundRes = fetchResourceListener.getFilterBackgroundRes();
            ColorStateList textColorStateList = fetchResourceListener.getTextColor();
            // The empty state set gives the default color, with the current value as the fallback.
            colors[0] = textColorStateList.getColorForState(new int[]{}, colors[0]);
            colors[1] = textColorStateList.getColorForState(new int[]{android.R.attr.state_selected}, colors[1]);
        }
        textView.setText(getItem(position).getName());

        if (getItem(position).isSelected()) {
            textView.setTextColor(colors[1]);
            textView.setBackgroundResource(textBackgroundRes[1]);
        } else {
            textView.setTextColor(colors[0]);
            textView.setBackgroundResource(textBackgroundRes[0]);
        }

        // A new listener is attached on each bind to capture the current position, so recycled
        // views report the item they now show.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onInternalFilterClick(id, position);
            }
        });

        return view;
    }

    public InternalFilterClick getListener() {
        return listener;
    }

    public void setListener(InternalFilterClick listener) {
        this.listener = listener;
    }

    public interface InternalFilterClick {
        public void onInternalFilterClick(int id, int position);
    }

    public interface FetchResourceListener {
        int [] getFilterBackgroundRes();
        ColorStateList getTextColor();
    }

    public void setFetchResourceListener(FetchResourceListener listener) {
        this.fetchResourceListener = listener;
    }
}
