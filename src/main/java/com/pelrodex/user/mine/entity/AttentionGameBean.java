/*
 * Wraps a list of FocusBean entries for followed games. Each FocusBean carries only a game alias
 * string.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 已关注游戏 bean
 */
public class AttentionGameBean implements Serializable {

    private List<FocusBean> focused_game;

    public List<FocusBean> getFocused_game() {
        return focused_game;
    }

    public void setFocused_game(List<FocusBean> focused_game) {
        this.focused_game = focused_game;
    }

    /**
     * FocusBean is a non-static inner class, so code that creates one needs an enclosing
     * AttentionGameBean instance, written as outer.new FocusBean().
     */
    public class FocusBean{
        private String game_aliases;

        public String getGame_aliases() {
            return game_aliases;
        }

        public void setGame_aliases(String game_aliases) {
            this.game_aliases = game_aliases;
        }
    }
}
