/*
 * Handles the goods-list response. A null result, null data or an empty list switches goodsLayout
 * to its empty state. Otherwise it stores the list on VipPayActivity, shows the content state, and
 * gives goodsGrid a new VipGoodsAdapter over that list. GoodsItemClickListener later works through
 * the goodsAdapter set here.
 */
package com.pelrodex.home.vip.activity;

import android.util.Log;

import com.evvenix.net.Result;
import com.pelrodex.home.vip.adapter.VipGoodsAdapter;
import com.pelrodex.home.vip.bean.VipGoodsBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class GoodsListConsumer implements Consumer<Result<List<VipGoodsBean.VipGoodsDetailBean>>> {
    final VipPayActivity activity;


    GoodsListConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<VipGoodsBean.VipGoodsDetailBean>> goodsDetailBeanResult) throws Exception {
        Log.i("VipPayActivity", "accept: ");

        if (goodsDetailBeanResult == null || goodsDetailBeanResult.getData() == null) {
            activity.goodsLayout.showEmpty();
            return;
        }
        // The list is stored before the emptiness check, so an empty list still replaces
        // goodsList.
        this.activity.goodsList = goodsDetailBeanResult.getData();
        if (this.activity.goodsList == null || this.activity.goodsList.size() == 0) {
            this.activity.goodsLayout.showEmpty();
            return;
        }
        this.activity.goodsLayout.showContent();
        // A fresh adapter starts with selectedPosition -1, so the first recommended item it draws
        // becomes preselected.
        this.activity.goodsAdapter = new VipGoodsAdapter(activity, this.activity.goodsList);
        this.activity.goodsGrid.setAdapter(this.activity.goodsAdapter);
    }
}
