/*
 * Holds a list of AdvertCacheBean entries. The getter returns the stored list itself, not a copy,
 * and it is null until set.
 */
package com.pelrodex.user.loltask.bean;

import java.util.List;

public class AdvertCacheListBean {
    private List<AdvertCacheBean> data;

    public List<AdvertCacheBean> getData() {
        return data;
    }

    public void setData(List<AdvertCacheBean> data) {
        this.data = data;
    }
}
