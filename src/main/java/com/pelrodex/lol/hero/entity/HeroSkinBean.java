/*
 * Carries the data for one hero skin as Strings: image and thumbnail URLs, a movie URL, model,
 * texture and card paths, display name and price fields. Because it is Serializable, it can travel
 * in a Bundle or Intent extra.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

/**
 * Only getters are defined, so no method here assigns the fields, and they stay null unless set
 * from outside these methods.
 */
public class HeroSkinBean implements Serializable {

    private String id;
    private String pic_url;
    private String pic_thumb_url;
    private String role_id;
    private String movie_url;
    private String rank;
    private String state;
    private String objPath;
    private String texPath;
    private String cardPath;
    private String displayName;  //皮肤名称
    private String golden;
    private String money;

    public String getCardPath() {
        return cardPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGolden() {
        return golden;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getMovie_url() {
        return movie_url;
    }

    public String getObjPath() {
        return objPath;
    }

    public String getPic_thumb_url() {
        return pic_thumb_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getRank() {
        return rank;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getState() {
        return state;
    }

    public String getTexPath() {
        return texPath;
    }
}
