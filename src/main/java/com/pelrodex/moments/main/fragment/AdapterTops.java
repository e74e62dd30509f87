/*
 * Builds a header view listing titled entries for a RecyclerView. The constructor inflates the
 * header once, and setTops copies the given list, rebuilds one clickable row per entry and
 * schedules a delayed message on autoScrollHandler. createView always returns that single inflated
 * header, and getItemCount reports no items while the list is empty.
 */
package com.pelrodex.moments.main.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterItem;
import com.pelrodex.moments.R;
import com.pelrodex.view.dynamic.entity.DynamicTopBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterTops extends AdapterItem {
    private ViewGroup headerView;
    LinearLayout container;
    Handler autoScrollHandler = new TopsScrollHandler(this);
    int lastIndex = 0;
    int currentIndex = 0;
    List<DynamicTopBean> tops = new ArrayList<>();
    View.OnClickListener itemClickListener = new TopClickListener(this);
    public AdapterTops(Activity activity, RecyclerView recyclerView) {
        super(activity);
        // attachToRoot is false, so the RecyclerView only supplies layout params and the header is
        // handed over later through createView.
        headerView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.moments_adapter_item_circle_top, recyclerView, false);
        container = headerView.findViewById(R.id.llParent);
    }

    private void renderTops(){
        // Clearing first keeps repeated setTops calls from stacking duplicate rows.
        container.removeAllViews();
        for (DynamicTopBean topBean : tops) {
            View view = LayoutInflater.from(activity).inflate(R.layout.moments_adapter_item_circle_top_item, headerView,
                    false);
            // The bean travels on the view's tag, so one shared listener instance can be attached
            // to every row.
            view.setTag(topBean);
            TextView textView = view.findViewById(R.id.tvTitle);
            textView.setText(topBean.getSticky_title());
            view.setOnClickListener(itemClickListener);
            container.addView(view);
        }
    }
    @Override
    public View createView(ViewGroup parent) {
        return headerView;
    }

    public void setTops(List<DynamicTopBean> tops){
        // A null list is ignored, leaving the previous entries and rows in place.
        if(tops==null){
            return;
        }
        this.tops.clear();
        this.tops.addAll(tops);
        renderTops();
        currentIndex=0;
        notifyDataSetChanged();
        // restart the delayed auto-scroll of the top entries
        autoScrollHandler.removeCallbacksAndMessages(null);
        autoScrollHandler.sendEmptyMessageDelayed(233,3000);
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0, so nothing is shown until entries arrive; otherwise the count
        // comes from the base class.
        if(tops.size()==0){
            return 0;
        }
        return super.getItemCount();
    }
}
