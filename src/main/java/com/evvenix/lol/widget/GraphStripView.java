/*
 * Draws one two-bar row per GraphStripModel, host on top and guest below, where each bar is a
 * TextView whose width is the model's rate scaled against a maximum width. Constructor attributes
 * set four visibility flags, the maximum width, bar height, row spacing and optional bar
 * backgrounds. setDataList removes all rows and rebuilds them, filling each through five protected
 * setters that read those fields. The setters further down change the stored flag for later
 * rebuilds, alter rows already shown, or both, so what is visible can differ from the fields until
 * setDataList runs again.
 */
package com.evvenix.lol.widget;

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

import com.evvenix.lol.R;
import com.evvenix.lol.model.GraphStripModel;
import com.evvenix.support.component.util.UiUtils;

import java.util.List;

/**
 * 类描述：   行线图（柱状图） dataList 通过 setDataList 方法进行数据的设置
 */
public class GraphStripView extends LinearLayout {
    private List<GraphStripModel> mDataList;                //数据源
    private boolean mStartVisible = true;                   //起始文字描述控件显示标识 默认显示
    private boolean mTextVisible;                           //进度文字控件显示标识 默认显示
    private boolean mBehindVisible;                         //进度落后文字控件显示标识 默认显示
    private boolean mEndVisible;                            //结束文字控件显示标识  默认显示

    private int mItemMargin;                               //条目之间的距离
    private int mMaxProgress;                              //行线图（柱状图）最大长度
    private int mStripHei;                                //行线图（柱状图）高度
    private int mTopBackStrip;                                 //行线图（柱状图）上部背景控件背景
    private int mBotBackStrip;                                 //行线图（柱状图）下部背景控件背景

    private Context mContext;

    /**
     * Fallbacks in raw pixels, not dp: 360 for the full bar width and 60 for bar height, used both
     * as attribute defaults and when the stored value is zero or less.
     */
    private final int mDefMax = 360;
    private final int mDefHei = 60;

    public GraphStripView(Context context) {
        super(context);
        initAttr(context, null, 0);
    }

    public GraphStripView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
    }

    public GraphStripView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, defStyleAttr);
    }

    protected void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        this.setOrientation(VERTICAL);
        // Spacing fallback used when attribute 6 is absent, computed from 10.0F by UiUtils.dip2px.
        int defItemMargin = UiUtils.dip2px(context, 10.0F);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GraphStripView, defStyleAttr, 0);
        // Attributes are read by index into R.styleable.GraphStripView: 0 to 3 are the visibility
        // flags, 4 to 6 pixel sizes, and 7 and 8 background resources.
        mStartVisible = typedArray.getBoolean(0, true);
        mTextVisible = typedArray.getBoolean(1, true);
        mBehindVisible = typedArray.getBoolean(2, true);
        mEndVisible = typedArray.getBoolean(3, true);

        mMaxProgress = typedArray.getDimensionPixelSize(4, mDefMax);
        mStripHei = typedArray.getDimensionPixelSize(5, mDefHei);
        mItemMargin = typedArray.getDimensionPixelSize(6, defItemMargin);
        // 0 means no background resource; setProgressView then leaves the bar's layout background
        // alone.
        mTopBackStrip = typedArray.getResourceId(7, 0);
        mBotBackStrip = typedArray.getResourceId(8, 0);
    }


    /**
     * Inflated without a parent, so the row's root params are not kept and addItemViews assigns
     * them; children inside the row keep their params, which setProgressView relies on.
     */
    private View createItemView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_graph_strip, null, false);
    }


    /**
     * 设置数据表,条目只能通过此方法设置,调用此方法后如果有其他设置方法需要再次调用该方法
     *
     * @param dList
     */
    public final void setDataList(List<GraphStripModel> dList) {
        // A null or empty list returns before removeAllViews, so the previous rows stay on screen.
        this.mDataList = dList;
        if (this.mDataList == null || this.mDataList.size() == 0) {
            return;
        }
        addItemViews();
    }


    private void addItemViews() {
        // Every call rebuilds from scratch, so changes the setters below made directly to rows are
        // lost here and the stored flags take over.
        this.removeAllViews();
        GraphStripModel model;
        View itemView;
        TextView tvDesc;
        TextView tvTopProgress;
        TextView tvTopEnd;
        TextView tvBotProgress;
        TextView tvBotEnd;
        TextView tvTopBehind;
        TextView tvBotBehind;
        for (int i = 0; i < this.mDataList.size(); i++) {
            model = this.mDataList.get(i);
            // Null models are skipped but i still advances, so a skipped first entry leaves the
            // first shown row with a top margin.
            if (model != null) {
                itemView = createItemView();

                tvDesc = (TextView) itemView.findViewById(R.id.strip_desc);
                tvTopProgress = (TextView) itemView.findViewById(R.id.strip_top_progress);
                tvTopEnd = (TextView) itemView.findViewById(R.id.strip_top_end);
                tvBotProgress = (TextView) itemView.findViewById(R.id.strip_bot_progress);
                tvBotEnd = (TextView) itemView.findViewById(R.id.strip_bot_end);
                tvTopBehind = (TextView) itemView.findViewById(R.id.strip_top_behind);
                tvBotBehind = (TextView) itemView.findViewById(R.id.strip_bot_behind);


                // The progress TextViews get their text from setProgressText and their size and
                // background from setProgressView; the behind views show the same host and guest
                // strings as the progress views.
                setDescView(tvDesc,model);
                setProgressText(tvTopProgress,tvBotProgress,model);
                setBehindText(tvTopBehind, tvBotBehind,model);
                setProgressView(tvTopProgress,tvBotProgress,model);
                setEndView(tvTopEnd,tvBotEnd,model);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.topMargin = this.mItemMargin;
                }

                itemView.setLayoutParams(params);
                this.addView(itemView);

            }
        }

    }

    protected void setDescView(TextView tvDesc,GraphStripModel model) {
        // When hidden the view is set GONE; when shown it is not made VISIBLE, because each row is
        // freshly inflated and starts with its layout's visibility.
        if (this.mStartVisible) {
            String desc = model.getDesc_text();
            if (TextUtils.isEmpty(desc)) {
                tvDesc.setText("");
            } else {
                tvDesc.setText(desc);
            }
        } else {
            tvDesc.setVisibility(GONE);
        }
    }


    protected void setProgressText(TextView tvTopProgress,TextView tvBotProgress,GraphStripModel model){
        // A false flag clears the texts but leaves the views visible; hiding them would also hide
        // the bars, which are these same views.
        if (this.mTextVisible) {
            String strTopProgress = model.getHost_progress_text();
            String strBottomProgress = model.getGuest_progress_text();

            if (TextUtils.isEmpty(strTopProgress)) {
                tvTopProgress.setText("");
            } else {
                tvTopProgress.setText(strTopProgress);
            }

            if (TextUtils.isEmpty(strBottomProgress)) {
                tvBotProgress.setText("");
            } else {
                tvBotProgress.setText(strBottomProgress);
            }

        }else {
            tvTopProgress.setText("");
            tvBotProgress.setText("");
        }
    }

    /**
     * Puts the same host and guest progress strings as setProgressText into the separate behind
     * views, and clears them when the flag is off.
     */
    protected void setBehindText(TextView tvTopBehind,TextView tvBotBehind,GraphStripModel model){

        if (this.mBehindVisible) {
            String strTopProgress = model.getHost_progress_text();
            String strBottomProgress = model.getGuest_progress_text();

            if (TextUtils.isEmpty(strTopProgress)) {
                tvTopBehind.setText("");
            } else {
                tvTopBehind.setText(strTopProgress);
            }

            if (TextUtils.isEmpty(strBottomProgress)) {
                tvBotBehind.setText("");
            } else {
                tvBotBehind.setText(strBottomProgress);
            }

        }else {
            tvTopBehind.setText("");
            tvBotBehind.setText("");
        }
    }


    protected void setProgressView(TextView tvTopProgress,TextView tvBotProgress,GraphStripModel model){
        // Values of zero or less, from attributes or otherwise, fall back to the defaults and are
        // written back to the fields.
        if (this.mMaxProgress <= 0) {
            this.mMaxProgress = mDefMax;
        }
        if (this.mStripHei <= 0) {
            this.mStripHei = mDefHei;
        }
        // Rates are taken as floats so the division by 100 below keeps its fraction.
        float topProgress = model.getHost_rate();
        float botProgress = model.getGuest_rate();

        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        topProgress = topProgress > 100 ? 100 : topProgress;
        topProgress = topProgress < 0 ? 0 : topProgress;
        botProgress = botProgress > 100 ? 100 : botProgress;
        botProgress = botProgress < 0 ? 0 : botProgress;

        // Width is a share of mMaxProgress, truncated: rate 45 with 360 gives 0.45 * 360 = 162 px;
        // rate 33 gives 118.8, so 118 px.
        int topW = (int) (topProgress / 100 * mMaxProgress);                    //顶部进度条大小
        int botW = (int) (botProgress / 100 * mMaxProgress);                    //底部进度条大小


        // The cast requires each bar to sit directly in a RelativeLayout in item_graph_strip. The
        // params are changed in place without setLayoutParams; the row is not attached yet, so the
        // new size is used when it is first measured after addView.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTopProgress.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = topW;
            layoutParams.height = mStripHei;
        }

        layoutParams = (RelativeLayout.LayoutParams) tvBotProgress.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = botW;
            layoutParams.height = mStripHei;
        }

        // Without a background resource the bar keeps the background from its layout.
        if (this.mTopBackStrip != 0) {
            tvTopProgress.setBackgroundResource(this.mTopBackStrip);
        }
        if (this.mBotBackStrip != 0) {
            tvBotProgress.setBackgroundResource(this.mBotBackStrip);
        }

    }

    protected void setEndView(TextView tvTopEnd,TextView tvBotEnd,GraphStripModel model) {
        // End texts show the rate texts, not the progress texts; a false flag sets both GONE.
        if (this.mEndVisible) {

            String strTopEnd = model.getHost_rate_text();
            String strBottomEnd = model.getGuest_rate_text();

            if (TextUtils.isEmpty(strTopEnd)) {
                tvTopEnd.setText("");
            } else {
                tvTopEnd.setText(strTopEnd);
            }

            if (TextUtils.isEmpty(strBottomEnd)) {
                tvBotEnd.setText("");
            } else {
                tvBotEnd.setText(strBottomEnd);
            }

        } else {
            tvTopEnd.setVisibility(GONE);
            tvBotEnd.setVisibility(GONE);
        }
    }

    /**
     * Stores the spacing for later rebuilds and applies it to the rows already shown. One params
     * object, taken from the second row or created if it has none, gets the new top margin and is
     * then set on every row from index 1; the first row is not touched. With fewer than two rows
     * only the field changes.
     */
    public void setItemSpace(int itemMargin) {
        this.mItemMargin = itemMargin;
        int count = this.getChildCount();
        if (count >= 2) {
            View view = this.getChildAt(1);
            if (view == null) {
                throw new IllegalArgumentException("view reference null object can not set item margin");
            }
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            params.topMargin = itemMargin;

            for (int i = 1; i < count; i++) {
                view = this.getChildAt(i);
                if (view != null) {
                    view.setLayoutParams(params);
                }
            }

        }
    }

    /**
     * Turning text off clears the progress texts on every current row at once; turning it on
     * restores nothing until setDataList rebuilds the rows.
     */
    public void setTextVisible(boolean visible) {
        this.mTextVisible = visible;
        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            if (view != null) {
                if (!visible) {
                    TextView tvTopProgress = (TextView) view.findViewById(R.id.strip_top_progress);
                    TextView tvBotProgress = (TextView) view.findViewById(R.id.strip_bot_progress);
                    tvTopProgress.setText("");
                    tvBotProgress.setText("");
                }
            }
        }
    }

    /**
     * Same rule as setTextVisible for the behind texts: off clears them now, on takes effect only
     * at the next setDataList.
     */
    public void setBehindVisible(boolean visible) {
        this.mBehindVisible = visible;
        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            if (view != null) {
                if (!visible) {
                    TextView tvTopBehind = (TextView) view.findViewById(R.id.strip_top_behind);
                    TextView tvBotBehind = (TextView) view.findViewById(R.id.strip_bot_behind);
                    tvTopBehind.setText("");
                    tvBotBehind.setText("");
                }
            }
        }
    }

    /**
     * Unlike the text setters, this one changes current rows both ways by toggling the end views
     * between VISIBLE and GONE, and also stores the flag for rebuilds.
     */
    public void setEndVisible(boolean visible) {
        this.mEndVisible = visible;
        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            if (view != null) {
                if (visible) {
                    view.findViewById(R.id.strip_top_end).setVisibility(VISIBLE);
                    view.findViewById(R.id.strip_bot_end).setVisibility(VISIBLE);
                } else {
                    view.findViewById(R.id.strip_top_end).setVisibility(GONE);
                    view.findViewById(R.id.strip_bot_end).setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Hides or shows the progress views of one row, which removes its bars as well as their text;
     * mTextVisible is not changed, so the next setDataList undoes this. A negative pos passes the
     * size check, but getChildAt returns null for it, so it fails at the second check instead.
     */
    public void setTextVisible(int pos, boolean visibile) {
        int childCount = getChildCount();
        if (pos >= childCount) {
            throw new IllegalArgumentException("position is " + pos + " but size is " + childCount);
        }
        View view = getChildAt(pos);
        if (view == null) {
            throw new IllegalArgumentException("View is null can not set visiable");
        }
        if (visibile) {
            view.findViewById(R.id.strip_top_progress).setVisibility(VISIBLE);
            view.findViewById(R.id.strip_bot_progress).setVisibility(VISIBLE);
        } else {
            view.findViewById(R.id.strip_top_progress).setVisibility(GONE);
            view.findViewById(R.id.strip_bot_progress).setVisibility(GONE);
        }

    }


    /**
     * Toggles the end texts of one row only and leaves mEndVisible as it is, so setDataList
     * reapplies the stored flag. Bounds work as in setTextVisible(int, boolean): pos 3 with three
     * rows throws on the size check.
     */
    public void setEndVisible(int pos, boolean visibile) {
        int childCount = getChildCount();
        if (pos >= childCount) {
            throw new IllegalArgumentException("position is " + pos + " but size is " + childCount);
        }
        View view = getChildAt(pos);
        if (view == null) {
            throw new IllegalArgumentException("View is null can not set visiable");
        }
        if (visibile) {
            view.findViewById(R.id.strip_top_end).setVisibility(VISIBLE);
            view.findViewById(R.id.strip_bot_end).setVisibility(VISIBLE);
        } else {
            view.findViewById(R.id.strip_top_end).setVisibility(GONE);
            view.findViewById(R.id.strip_bot_end).setVisibility(GONE);
        }

    }


}
