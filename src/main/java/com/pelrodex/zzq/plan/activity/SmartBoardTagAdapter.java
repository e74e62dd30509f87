/*
 * Renders each tag string as an inflated tag view. Its text and its 0.5 dp outline both take the
 * color at the same index in activity.tagColors.
 */
package com.pelrodex.zzq.plan.activity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.zzq.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class SmartBoardTagAdapter extends TagAdapter<String> {
    final SmartBoardActivity activity;
    SmartBoardTagAdapter(SmartBoardActivity activity, List strings) {
        super(strings);
        this.activity = activity;
    }
    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = View.inflate(activity, R.layout.zzq_item_tag_view, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(s);
        // The tag view's background must be a GradientDrawable, and tagColors needs an entry for
        // every tag position, or the lookup throws.
        GradientDrawable gradientDrawable = (GradientDrawable) tvTag.getBackground();
        gradientDrawable.setStroke(ScreenUtil2.dpToPx(0.5f, activity), activity.getResources().getColor(activity.tagColors[position]));
        tvTag.setTextColor(activity.getResources().getColor(activity.tagColors[position]));
        return view;
    }
}
