/*
 * Describes one entry point: a name, cover image, weight, redirect target, login and publish
 * flags, timestamps and a red-dot flag. Every field is private and has only a getter, so instances
 * are filled by reflection or deserialization and are read-only to other code.
 */
package com.pelrodex.news.main.entity;

import java.io.Serializable;

public class EnterConfigBean implements Serializable {

    private String game_tag_id;
    private String enter_cover_url;
    private String enter_name;
    private String update_time;
    private String id;
    private String redirect_type;
    private String version_time;
    /**
     * The weight and time fields are Strings, so numeric order needs parsing first; compared as
     * text, "10" sorts before "9".
     */
    private String enter_weight;
    private String login;
    private String status;
    private String redirect_uri;
    private String original_id;
    private String imagePath;
    private String create_time;
    private String union_game_alias;
    private String is_publish;
    /**
     * As a primitive int, red_dot reads 0 when never filled, which means no red dot is shown.
     */
    private int red_dot;//1 展示红点 ；0   不展示

    public String getCreate_time() {
        return create_time;
    }

    public String getEnter_cover_url() {
        return enter_cover_url;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public String getEnter_weight() {
        return enter_weight;
    }

    public String getGame_tag_id() {
        return game_tag_id;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public String getLogin() {
        return login;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public int getRed_dot() {
        return red_dot;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public String getStatus() {
        return status;
    }

    public String getUnion_game_alias() {
        return union_game_alias;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion_time() {
        return version_time;
    }
}
