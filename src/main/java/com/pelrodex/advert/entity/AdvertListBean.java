/*
 * Wraps a list of AdvertDetailBean under data; the getter returns the stored list itself, which is
 * null until setData is called.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertListBean implements Serializable {

    private List<AdvertDetailBean> data;

    public List<AdvertDetailBean> getData() {
        return data;
    }
    public void setData(List<AdvertDetailBean> data) {
        this.data = data;
    }

}
