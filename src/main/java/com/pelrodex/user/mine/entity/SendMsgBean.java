/*
 * Serializable result with one flag, read and set through isIs_success; false until set.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class SendMsgBean implements Serializable {
    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
