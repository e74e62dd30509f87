/*
 * Builds a vertical list of comparison rows from a list of GraphStripModel, each row showing a
 * description, a host and a guest progress bar and a text for each side. The constructors read the
 * row spacing from the styled attributes and show one unfilled row. setDataList then replaces all
 * children with one filled row per non-null model, filling each through setDescView,
 * setProgressView and setProgressText. Those three setters are protected, so a subclass can change
 * how a row is filled.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.GraphStripModel;

import java.util.List;

public class GraphProgressView extends LinearLayout {


    /**
     * Top margin in pixels placed above every row built after the first; read once from the styled
     * attributes.
     */
    private int mItemMargin;
    private List<GraphStripModel> mDataList;
    protected Context mContext;

    public GraphProgressView(Context context) {
        super(context);
        this.mContext = context;
        initAttr(context, null, 0);
    }

    public GraphProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttr(context, attrs, 0);
    }


    public GraphProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttr(context, attrs, defStyleAttr);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        // The one-argument constructor passes null attrs, which obtainStyledAttributes accepts,
        // yielding only theme and default values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GraphProgressView, defStyleAttr, 0);
        // Index 0 of R.styleable.GraphProgressView is the spacing; without it the margin is 0.
        mItemMargin = typedArray.getDimensionPixelSize(0, 0);
        // This first row stays until setDataList receives a non-empty list, which removes it.
        addView(createItemView());
    }

    private View createItemView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_match_history, null, false);
    }

    public final void setDataList(List<GraphStripModel> dList) {
        this.mDataList = dList;
        // A null or empty list returns before removeAllViews, so the rows already shown stay in
        // place.
        if (this.mDataList == null || this.mDataList.size() == 0) {
            return;
        }
        addItemViews();
    }


    private void addItemViews() {
        this.removeAllViews();
        GraphStripModel model;
        View itemView;
        ProgressBar pbLeft;
        ProgressBar pbRight;
        TextView tvLeft;
        TextView tvDesc;
        TextView tvRight;
        for (int i = 0; i < this.mDataList.size(); i++) {
            model = this.mDataList.get(i);
            // Null entries are skipped but still advance i, so with [null, a] the row for a is the
            // first child yet still gets the top margin.
            if (model != null) {
                itemView = createItemView();
                tvLeft = (TextView) itemView.findViewById(R.id.compare_text_left);
                tvRight = (TextView) itemView.findViewById(R.id.compare_text_right);
                pbLeft = (ProgressBar) itemView.findViewById(R.id.compare_progress_left);
                pbRight = (ProgressBar)itemView.findViewById(R.id.compare_progress_right);
                tvDesc = (TextView) itemView.findViewById(R.id.compare_desc);


                setDescView(tvDesc,model);
                setProgressView(pbLeft,pbRight,model);
                setProgressText(tvLeft,tvRight,model);

                // Rows are inflated without a parent, so they get fresh LinearLayout params here;
                // only i > 0 gets the spacing.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.topMargin = this.mItemMargin;
                }

                itemView.setLayoutParams(params);
                this.addView(itemView);

            }
        }

    }

    protected void setDescView(TextView tvDesc, GraphStripModel model) {
        String desc = model.getDesc_text();
        // TextUtils.isEmpty covers both null and empty, so a missing description shows as blank
        // text.
        if (TextUtils.isEmpty(desc)) {
            tvDesc.setText("");
        } else {
            tvDesc.setText(desc);
        }
    }

    /**
     * Rates go to the bars unchanged; ProgressBar.setProgress keeps the value within the bar's own
     * range, so for a bar whose max is 100, 130 shows full and -5 shows empty.
     */
    protected void setProgressView(ProgressBar pbLeft,ProgressBar pbRight,GraphStripModel model){
            int pbLeftValue = model.getHost_rate();
            int pbRightValue = model.getGuest_rate();
            pbLeft.setProgress(pbLeftValue);
            pbRight.setProgress(pbRightValue);

    }

    /**
     * Host text goes left and guest text right; null or empty values become blank text.
     */
    protected void setProgressText(TextView tvLeft, TextView tvRight, GraphStripModel model) {

        String strLeft = model.getHost_progress_text();
        String strRight = model.getGuest_progress_text();

        if (TextUtils.isEmpty(strLeft)) {
            tvLeft.setText("");
        } else {
            tvLeft.setText(strLeft);
        }

        if (TextUtils.isEmpty(strRight)) {
            tvRight.setText("");
        } else {
            tvRight.setText(strRight);
        }

    }





}
