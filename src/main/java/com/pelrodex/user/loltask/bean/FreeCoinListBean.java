/*
 * Extends BaseBean with one list of FreeCoinDetailBean items. The getter returns the stored list,
 * not a copy, and it is null until set.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

import java.util.List;

public class FreeCoinListBean extends BaseBean {
    private List<FreeCoinDetailBean> data;

    public List<FreeCoinDetailBean> getData() {
        return data;
    }

    public void setData(List<FreeCoinDetailBean> data) {
        this.data = data;
    }
}
