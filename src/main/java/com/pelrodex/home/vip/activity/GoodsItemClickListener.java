/*
 * Records a tapped goods-grid position in VipPayActivity.selectedPosition and copies it into the
 * adapter. It then redraws the grid so the checked stroke moves to that item.
 */
package com.pelrodex.home.vip.activity;

import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final VipPayActivity activity;

    GoodsItemClickListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedPosition = position;
        // goodsAdapter is assigned by GoodsListConsumer once a non-empty list arrives.
        this.activity.goodsAdapter.setSelectedPosition(position);
        // notifyDataSetChanged reruns getView for the visible cells; without it the old highlight
        // would stay.
        this.activity.goodsAdapter.notifyDataSetChanged();
    }
}
