/*
 * Serializable bean holding a success flag and a message, readable only through its two getters.
 */
package com.pelrodex.user.entity;

import java.io.Serializable;

public class BooleanMsgBean implements Serializable {

    private boolean is_success;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isIs_success() {
        return is_success;
    }

}
