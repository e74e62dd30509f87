/*
 * Builds one tag view per string for a flow layout, coloring each tag's border and text with the
 * activity's tagColors entry at the same position.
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

/**
 * 标签adapter
 */
class KingBoardTagAdapter extends TagAdapter<String> {

    final KingBoardActivity activity;

    KingBoardTagAdapter(KingBoardActivity activity, List mVals) {
        super(mVals);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = View.inflate(activity, R.layout.zzq_item_tag_view, null);
        TextView tagTv = view.findViewById(R.id.tv_tag);
        tagTv.setText(s);
        // The cast needs the tag layout's background to be a GradientDrawable, or getView throws.
        GradientDrawable shape = (GradientDrawable) tagTv.getBackground();
        // tagColors is indexed by position, so it needs at least as many entries as there are
        // tags; the stroke is 0.5dp turned into pixels.
        shape.setStroke(ScreenUtil2.dpToPx(0.5f, activity), activity.getResources().getColor(activity.tagColors[position]));
        tagTv.setTextColor(activity.getResources().getColor(activity.tagColors[position]));
        return view;
    }
}
