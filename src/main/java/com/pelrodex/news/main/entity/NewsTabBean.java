/*
 * Serializable holder for one tab's data: an id, a display name, a sort value kept as text, a game
 * alias string, icon references for the unfocused and focused states, and three flags. Every field
 * has a plain getter and setter that does no checking.
 */
package com.pelrodex.news.main.entity;

import java.io.Serializable;

public class NewsTabBean implements Serializable {
    private String id;
    private String name;
    /**
     * Kept as a String, so comparing two values directly orders them as text; for example "10"
     * sorts before "9" unless the caller parses them.
     */
    private String sort;
    private String game_aliases;
    private String unfocus_icon;
    private String focus_icon;
    private boolean is_selected;
    private boolean is_new;
    private boolean is_reddot;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getGame_aliases() {
        return game_aliases;
    }

    public String getUnfocus_icon() {
        return unfocus_icon;
    }

    public String getFocus_icon() {
        return focus_icon;
    }

    /**
     * The boolean getters keep the field's is_ prefix, which gives names like isIs_selected; bean
     * introspection reports the property as is_selected.
     */
    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public boolean isIs_reddot() {
        return is_reddot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setGame_aliases(String game_aliases) {
        this.game_aliases = game_aliases;
    }

    public void setUnfocus_icon(String unfocus_icon) {
        this.unfocus_icon = unfocus_icon;
    }

    public void setFocus_icon(String focus_icon) {
        this.focus_icon = focus_icon;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setIs_reddot(boolean is_reddot) {
        this.is_reddot = is_reddot;
    }
}
