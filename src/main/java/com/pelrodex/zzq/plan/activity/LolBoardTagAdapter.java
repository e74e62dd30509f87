/*
 * Provides the tag chips for the board activity's flow layout. Each tag string gets its own
 * freshly inflated item view, and its border and text both take the color found at the same
 * position in the activity's tagColors array.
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

class LolBoardTagAdapter extends TagAdapter<String> {
    final LolBoardActivity activity;

    LolBoardTagAdapter(LolBoardActivity activity, List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = View.inflate(activity, R.layout.zzq_item_tag_view, null);
        TextView textView = view.findViewById(R.id.tv_tag);
        // The stroke is 0.5 dp converted to pixels, and its color comes from tagColors[position].
        // For example, the third tag (position 2) uses tagColors[2], so the array needs one entry
        // per tag. The background must be a GradientDrawable for the cast below to succeed.
        textView.setText(s);
        ((GradientDrawable) textView.getBackground()).setStroke(ScreenUtil2.dpToPx(0.5f, activity), activity.getResources().getColor(activity.tagColors[position]));
        textView.setTextColor(activity.getResources().getColor(activity.tagColors[position]));
        return view;
    }
}
