/*
 * Serializable holder of a single is_success flag, false until set; its getter is named
 * isIs_success.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;

public class SyncBean implements Serializable {

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
