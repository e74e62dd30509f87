/*
 * Serializable pair of nickname and small avatar; nothing in the class assigns the fields, which
 * only have getters.
 */
package com.pelrodex.user.login.entity;

import java.io.Serializable;

public class UserRegisteredBean implements Serializable {
    private String nickname;
    private String avatar_small;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_small() {
        return avatar_small;
    }
}
