/*
 * Holds one shown post with its author: ids, text, picture address, comment and good counts, sex,
 * state, and the user_fav and user_good values. All fields are read-only except user_fav, which
 * callers can change.
 */
package com.evvenix.lol.model;

/**
 * Old answer model.
 */
public class UserShowModel extends BaseModel {

    private String area;
    private String avatar;
    private String comment;
    private String created;
    private String desc;
    private String good;
    private String id;
    private String nickname;
    private String pic_url;
    /**
     * Text here, unlike numeric fields such as state; compare it as a String.
     */
    private String sex;
    /**
     * An int, reading 0 when absent.
     */
    private int state;
    private String summoner;
    /**
     * The only field with a setter, so it can be updated in place without rebuilding the object.
     */
    private int user_fav;
    private int user_good;
    private String user_id;
    private String user_logo_frame_id;

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCreated() {
        return created;
    }

    public String getDesc() {
        return desc;
    }

    public String getGood() {
        return good;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public String getSummoner() {
        return summoner;
    }

    public int getUser_fav() {
        return user_fav;
    }

    public void setUser_fav(int user_fav) {
        this.user_fav = user_fav;
    }

    public int getUser_good() {
        return user_good;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_logo_frame_id() {
        return user_logo_frame_id;
    }
}
