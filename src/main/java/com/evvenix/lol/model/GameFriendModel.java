/*
 * A Serializable profile of one game friend with personal, game and social fields, all strings
 * except two ints. Every field has a getter, but only user_fav has a setter, so a screen can
 * change the favourite state in place.
 */
package com.evvenix.lol.model;

import java.io.Serializable;

public class GameFriendModel implements Serializable {
    private String id;
    /**
     * user_id and userid are two separate fields that the class never links, so only the one the
     * source fills holds a value.
     */
    private String user_id;
    private String userid;
    private String nickname;
    private String avatar;
    private String sex;
    private String city;
    private String created;
    private String area;
    private String summoner;
    private String zdl;
    private String field;
    private String enable_voice;
    private String good_at;
    private String slogan;
    private String good;
    private String comment;
    /**
     * These ints are 0 until set, unlike good and comment, which are strings.
     */
    private int user_good;
    private int user_fav;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getCreated() {
        return created;
    }

    public String getArea() {
        return area;
    }

    public String getSummoner() {
        return summoner;
    }

    public String getZdl() {
        return zdl;
    }

    public String getField() {
        return field;
    }

    public String getEnable_voice() {
        return enable_voice;
    }

    public String getGood_at() {
        return good_at;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getGood() {
        return good;
    }

    public String getComment() {
        return comment;
    }

    public int getUser_good() {
        return user_good;
    }

    public int getUser_fav() {
        return user_fav;
    }

    /**
     * No check is made: any int is accepted.
     */
    public void setUser_fav(int user_fav) {
        this.user_fav = user_fav;
    }
}
