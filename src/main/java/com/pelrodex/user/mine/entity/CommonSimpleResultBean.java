/*
 * Carries one success flag. An instance whose flag was never set reports false, the default for a
 * boolean field.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class CommonSimpleResultBean implements Serializable {

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
