/*
 * Mutable Serializable holder with a getter and setter for each field; star is kept as a String,
 * and index is 0 until setIndex is called.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;

/**
 * 棋盘上一个格子里的棋子：棋子 id、星级和格子序号。
 */
public class ChessIndexBean implements Serializable {
    private String id;
    private String star;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
