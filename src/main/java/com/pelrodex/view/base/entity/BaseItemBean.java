/*
 * Plain item with one name string, not Serializable, null until filled.
 */
package com.pelrodex.view.base.entity;

/**
 * 筛选列表里的一项，显示它的名称
 */
public class BaseItemBean {
    private String name;

    public String getName() {
        return name;
    }
}
