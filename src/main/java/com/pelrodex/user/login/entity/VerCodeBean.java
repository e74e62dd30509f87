/*
 * Serializable pair of a login-permission flag and a UserRegisteredBean, kept in the
 * user_simply_info_of_phone field.
 */
package com.pelrodex.user.login.entity;

import java.io.Serializable;

public class VerCodeBean implements Serializable {
    private boolean can_login;
    private UserRegisteredBean user_simply_info_of_phone;

    /**
     * Accessor not in getter naming form; it returns false when the flag was never set.
     */
    public boolean canlogin() {
        return can_login;
    }

    public void setCan_login(boolean can_login) {
        this.can_login = can_login;
    }

    public UserRegisteredBean getUser_simply_info_of_phone() {
        return user_simply_info_of_phone;
    }

    public void setUser_simply_info_of_phone(UserRegisteredBean user_simply_info_of_phone) {
        this.user_simply_info_of_phone = user_simply_info_of_phone;
    }

}
