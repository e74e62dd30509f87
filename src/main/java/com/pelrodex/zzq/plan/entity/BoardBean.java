/*
 * Serializable holder for one board cell: x and y coordinates and star kept as strings, a
 * background icon int and the ChessDetailBean placed on it.
 */
package com.pelrodex.zzq.plan.entity;

import com.pelrodex.zzq.entity.ChessDetailBean;

import java.io.Serializable;

public class BoardBean implements Serializable {

    /**
     * Coordinates are stored as text; nothing here parses or range-checks them.
     */
    private String x;
    private String y;
    private String star;
    /**
     * Defaults to 0 until setBgIcon is called.
     */
    private int bgIcon;
    private ChessDetailBean chessDetailBean;

    public int getBgIcon() {
        return bgIcon;
    }

    public ChessDetailBean getChessDetailBean() {
        return chessDetailBean;
    }

    public String getStar() {
        return star;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setBgIcon(int bgIcon) {
        this.bgIcon = bgIcon;
    }

    public void setChessDetailBean(ChessDetailBean chessDetailBean) {
        this.chessDetailBean = chessDetailBean;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
