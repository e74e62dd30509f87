/*
 * Holds one pinned entry's id, game_alias and sticky_title; with no setters or constructor, values
 * can only be set reflectively, as a JSON parser does.
 */
package com.pelrodex.view.dynamic.entity;

/**
 * 圈子置顶条目
 */
public class DynamicTopBean {
    private String id;
    private String game_alias;
    private String sticky_title;

    public String getId() {
        return id;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getSticky_title() {
        return sticky_title;
    }
}
