/*
 * Holds a single success flag from a response; it is false until setIs_success sets it.
 */
package com.pelrodex.user.personalhome.bean;

public class CommonSuccessBean {

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
