/*
 * Serializable record of one game's display data: large and small icon, cover, alias, name, tag
 * id, group flag and user count. GameSelectAdapter fills a fresh instance field by field from a
 * followed or other game bean and passes it to CircleMainActivity.launchByGame.
 */
package com.pelrodex.moments.gameselect.entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization of a GameInfo needs no extra handling.
 */
public class GameInfo implements Serializable{

    private String big_icon;

    private String cover_url;//背景图

    private String game_alias;//游戏别名

    private String game_name;//游戏名

    private String game_tag_id;

    /**
     * Kept as text, not a boolean; the setter stores whatever string is given, and the adapter
     * copies it unchanged from the list bean.
     */
    private String is_group;


    /**
     * A primitive int, so a count that was never set reads as 0 rather than null.
     */
    private int users_count_num;

    private String small_icon;

    public String getBig_icon() {
        return big_icon;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_tag_id() {
        return game_tag_id;
    }

    public String getIs_group() {
        return is_group;
    }

    public String getSmall_icon() {
        return small_icon;
    }

    public int getUsers_count_num() {
        return users_count_num;
    }

    public void setBig_icon(String big_icon) {
        this.big_icon = big_icon;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_tag_id(String game_tag_id) {
        this.game_tag_id = game_tag_id;
    }

    public void setIs_group(String is_group) {
        this.is_group = is_group;
    }

    public void setSmall_icon(String small_icon) {
        this.small_icon = small_icon;
    }

    public void setUsers_count_num(int users_count_num) {
        this.users_count_num = users_count_num;
    }
}
