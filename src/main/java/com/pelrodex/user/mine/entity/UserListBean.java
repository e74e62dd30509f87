/*
 * Serializable user row with id, nickname, avatar, signature and status fields; only is_black can
 * be changed after loading.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class UserListBean implements Serializable {
    private String user_id;
    private String nickname;
    private String avatar_small;
    private String signature;
    private int certification_title;
    private String created;
    /**
     * Read through getIs_black rather than isIs_black, unlike the flag getters elsewhere in this
     * package.
     */
    private boolean is_black;
    /**
     * Held as a string while is_black is a boolean, so the two flags are tested in different ways.
     */
    private String is_vip;
    private String userLogoFrameId;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public String getSignature() {
        return signature;
    }

    public int getCertification_title() {
        return certification_title;
    }

    public String getCreated() {
        return created;
    }

    public boolean getIs_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }
}
