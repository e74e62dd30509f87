/*
 * Event holding a success flag; unlike most beans here it is not Serializable, and its no-arg
 * constructor leaves the flag false.
 */
package com.pelrodex.router.entity;

/**
 * 角标解绑监听事件bean
 */

public class UnBindTagEvent {

    private boolean is_success;

    public UnBindTagEvent() {
    }

    public UnBindTagEvent(boolean is_success) {
        this.is_success = is_success;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
