/*
 * Mutable holder for one title string, settable so a caller can create header rows directly.
 */
package com.pelrodex.moments.gameselect.entity;

/**
 * 游戏选择列表里的分组标题行
 */
public class GameSelectTitleBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
