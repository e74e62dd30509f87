/*
 * Serializable holder of one success flag, which stays false until it is set.
 */
package com.pelrodex.activitys.activitytaskcenter;

import java.io.Serializable;

public class BeanQiandaoSub implements Serializable{

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
