/*
 * Serializable event carrying one is_action_up flag, fixed at construction and changeable through
 * its setter; there is no no-arg constructor.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * 通用的event bean
 */

public class ActionUpEventBean implements Serializable{
    private boolean is_action_up;

    public ActionUpEventBean(boolean is_action_up) {
        this.is_action_up = is_action_up;
    }

    public boolean isIs_action_up() {
        return is_action_up;
    }

    public void setIs_action_up(boolean is_action_up) {
        this.is_action_up = is_action_up;
    }
}
