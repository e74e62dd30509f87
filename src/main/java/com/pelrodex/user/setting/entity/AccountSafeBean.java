/*
 * Holds three account flags (phone changed, password changed, forbidden) as a serializable bean;
 * each flag starts false, and each accessor only reads or writes its field.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

/**
 * 描述:账户安全实体
 *
 */
public class AccountSafeBean implements Serializable {

    private boolean has_change_phone;
    private boolean has_change_pwd;
    private boolean is_forbid;

    /**
     * Getter names keep the field's is_ prefix, which gives the isHas_... and isIs_... forms.
     */
    public boolean isHas_change_phone() {
        return has_change_phone;
    }

    public boolean isHas_change_pwd() {
        return has_change_pwd;
    }

    public boolean isIs_forbid() {
        return is_forbid;
    }

    public void setHas_change_phone(final boolean has_change_phone) {
        this.has_change_phone = has_change_phone;
    }

    public void setHas_change_pwd(final boolean has_change_pwd) {
        this.has_change_pwd = has_change_pwd;
    }

    public void setIs_forbid(final boolean is_forbid) {
        this.is_forbid = is_forbid;
    }

}
