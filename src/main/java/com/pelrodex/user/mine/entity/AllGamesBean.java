/*
 * Holds two lists of TabBean entries, one for focused games and one for unfocused games. Both
 * lists start as null, and each setter stores the caller's list reference as given.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class AllGamesBean implements Serializable {
    private List<TabBean> focused_game;
    private List<TabBean> unfocused_game;

    public List<TabBean> getFocused_game() {
        return focused_game;
    }

    public List<TabBean> getUnfocused_game() {
        return unfocused_game;
    }

    public void setFocused_game(List<TabBean> focused_game) {
        this.focused_game = focused_game;
    }

    public void setUnfocused_game(List<TabBean> unfocused_game) {
        this.unfocused_game = unfocused_game;
    }
}
