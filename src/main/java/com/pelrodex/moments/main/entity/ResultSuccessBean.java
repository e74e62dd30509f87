/*
 * Holds one success flag, which defaults to false, so a result whose flag was never set reports
 * false.
 */
package com.pelrodex.moments.main.entity;

import java.io.Serializable;

public class ResultSuccessBean implements Serializable {
    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
