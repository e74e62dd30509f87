/*
 * Carries a single serializable success flag, which stays false until setIs_success sets it.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

/**
 * 描述:提交结果实体
 *
 */
public class CommitSuccessBean implements Serializable {

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(final boolean is_success) {
        this.is_success = is_success;
    }
}
