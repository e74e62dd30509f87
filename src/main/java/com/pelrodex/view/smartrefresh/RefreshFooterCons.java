/*
 * Varies MyLoadFooter by swapping the inflated no-more-data view for refresh_footerview and
 * putting caller-given text into it.
 */
package com.pelrodex.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.view.R;

public class RefreshFooterCons extends MyLoadFooter {


    /**
     * No initializer here: initView assigns this from inside the super constructor, before this
     * class's field initializers run, and an initializer would reset it afterwards.
     */
    View footerView;


    public RefreshFooterCons(Context context,String noMoreDataText) {
        super(context);
        // The parameter hides the static noMoreDataText, which stays unchanged.
        TextView textView = footerView.findViewById(R.id.tvRefreshNomore);
        textView.setText(noMoreDataText);
    }



    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        noDataView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.refresh_footerview, this, false);
        noDataView.addView(footerView);

        footerView.post(new RefreshFooterHideTask(this));
    }


}
