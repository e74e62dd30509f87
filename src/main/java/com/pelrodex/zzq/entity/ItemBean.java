/*
 * Has getters only, so id and name stay null unless deserialisation fills them.
 */
package com.pelrodex.zzq.entity;

import java.io.Serializable;

/**
 * 筛选条目（装备属性/类型、阵容热度/评分/版本）：id 与名称。
 */
public class ItemBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
