/*
 * One class serves both a filter group, which fills id, name and values, and an option inside it,
 * which fills name and value; only value can be changed.
 */
package com.evvenix.next.entity;

import java.util.List;

/**
 * 筛选条件：一组（id、name、可选项 values）或组里的一个选项（name、value）。
 */
public class SimpleFilterBean {

    private String id;
    private String name;
    private String value;
    private List<SimpleFilterBean> values;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<SimpleFilterBean> getValues() {
        return values;
    }
}
