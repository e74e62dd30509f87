/*
 * Serializable holder for a single success flag; the no-arg constructor leaves it false, and the
 * other constructor sets it directly.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

public class BooleanBean implements Serializable {

    private boolean is_success;

    public BooleanBean(boolean is_success) {
        this.is_success = is_success;
    }

    public BooleanBean() {
        
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

}
