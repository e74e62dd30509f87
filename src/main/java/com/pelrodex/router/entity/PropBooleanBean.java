/*
 * Serializable pair of flags, is_prop and is_success, both false until set, since only the default
 * constructor exists.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * 牌组的道具布尔对象
 */

public class PropBooleanBean implements Serializable {
    private boolean is_prop;
    private boolean is_success;

    public boolean isIs_prop() {
        return is_prop;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_prop(boolean is_prop) {
        this.is_prop = is_prop;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
