package com.evvenix.wallet.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** Answer of the goods list: one page and the page size asked for. */
public class GoodsListBean extends BaseBean {
    private int list_size;
    private List<GoodsListDetailBean> data;

    public int getList_size() { return list_size; }
    public List<GoodsListDetailBean> getData() { return data; }
}
