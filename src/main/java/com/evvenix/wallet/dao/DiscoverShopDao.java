package com.evvenix.wallet.dao;

import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.wallet.bean.GoodsListBean;

import java.util.HashMap;

/** Requests of the shop: the goods list of one type, paged by the sort key of the last item. */
public class DiscoverShopDao extends BaseDao {

    public void getGoodsList(int reqCode, String tag, String goodsType, String lastSort, boolean isCache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", "shop.goodslist");
        params.put("params[type]", goodsType);
        params.put("params[sort]", lastSort);
        post(reqCode, tag, params, GoodsListBean.class, isCache, null);
    }
}
