/*
 * One page of posts with total_size, which comes as a string and has to be parsed before any
 * numeric comparison.
 */
package com.pelrodex.view.dynamic.entity;

import java.util.List;

/**
 * 动态列表一页
 */
public class DynamicListBean {
    private List<DynamicBean> list;
    private String total_size;

    public List<DynamicBean> getList() {
        return list;
    }

    public String getTotal_size() {
        return total_size;
    }
}
