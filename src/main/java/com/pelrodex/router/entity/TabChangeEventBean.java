/*
 * Serializable event with one is_change flag, set at construction and readable or changeable
 * afterwards through its accessor pair.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * 改变tab监听事件bean
 */

public class TabChangeEventBean implements Serializable {

    private boolean is_change;

    public TabChangeEventBean(boolean is_change) {
        this.is_change = is_change;
    }

    public boolean isIs_change() {
        return is_change;
    }

    public void setIs_change(boolean is_change) {
        this.is_change = is_change;
    }
}
