/*
 * Holds the games list split into focused and unfocused groups, each a list of NewsTabBean;
 * setters replace a whole list, and getters return the stored list, null until it is set.
 */
package com.pelrodex.news.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 全部游戏栏目
 */
public class AllGamesBean implements Serializable {

    private List<NewsTabBean> focused_game;
    private List<NewsTabBean> unfocused_game;

    public List<NewsTabBean> getFocused_game() {
        return focused_game;
    }

    public List<NewsTabBean> getUnfocused_game() {
        return unfocused_game;
    }

    public void setFocused_game(List<NewsTabBean> focused_game) {
        this.focused_game = focused_game;
    }

    public void setUnfocused_game(List<NewsTabBean> unfocused_game) {
        this.unfocused_game = unfocused_game;
    }
}
