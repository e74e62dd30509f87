/*
 * Serializable record of three strings, desc, num_dec and number, read through getters and null
 * until filled.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

public class AccountBelongBean implements Serializable {
    private String desc;
    private String num_dec;
    private String number;

    public String getDesc() {
        return desc;
    }

    public String getNum_dec() {
        return num_dec;
    }

    public String getNumber() {
        return number;
    }
}
