/*
 * Mutable Serializable pair of a label and a count; name starts null and num starts at 0 until
 * their setters run.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;

/**
 * 阵容标签（肉盾、输出……）及阵容里带这个标签的棋子数。
 */
public class TagBean implements Serializable {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
