/*
 * Serializable wrapper around one UserRegisteredBean, kept in the user_simply_info_of_phone field;
 * it has no behavior beyond its getter and setter.
 */
package com.pelrodex.user.login.entity;

import java.io.Serializable;

public class ThirdVerCodeBean implements Serializable {
    private UserRegisteredBean user_simply_info_of_phone;

    public UserRegisteredBean getUser_simply_info_of_phone() {
        return user_simply_info_of_phone;
    }

    public void setUser_simply_info_of_phone(UserRegisteredBean user_simply_info_of_phone) {
        this.user_simply_info_of_phone = user_simply_info_of_phone;
    }

}
