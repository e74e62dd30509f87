/*
 * Serializable record of one game, with an id, alias, display name, network image URL, local image
 * path and a selected flag. Lists of these pass through IHomeService to save and restore a user's
 * choices, and ChoiceGameBaseBean wraps such a list.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * 选择游戏列表和选择结果页
 */

public class ChoiceGameBean implements Serializable {
    /**
     * Identifier string, null until setId runs.
     */
    private String id;
    private String game_alias;//游戏别名
    private String game_name;//游戏名
    private String game_img_url;// 图片的网络
    /**
     * Local path, kept apart from game_img_url so a screen can read either image source.
     */
    private String game_img_path;//本地图片
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_img_url() {
        return game_img_url;
    }

    public String getGame_img_path() {
        return game_img_path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_img_url(String game_img_url) {
        this.game_img_url = game_img_url;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
