/*
 * Mutable carrier for a tapped topic: the caller fills id, position, game and game_alias through
 * the setters before passing it on.
 */
package com.pelrodex.view.dynamic.entity;

/**
 * 动态上点击的话题，随点击传给回调
 */
public class TagBean {
    private String id;
    /**
     * Defaults to 0 when never set, which is also a valid list index, so an unset position looks
     * the same as the first item.
     */
    private int position;
    private String game;
    private String game_alias;

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getGame() {
        return game;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }
}
