/*
 * Serializable result holding one success flag, fixed by the constructor since there is no setter.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class UpdateFansAttentionBean implements Serializable {
    private boolean success;

    public UpdateFansAttentionBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
