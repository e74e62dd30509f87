/*
 * Carries the three string values for one entry of the fetter_data list in ChessDetailBean.Fetter,
 * each with a plain getter and setter. Nothing is parsed or checked, so numeric-looking values
 * stay strings and read as null until set.
 */
package com.pelrodex.zzq.entity;

import java.io.Serializable;

public class FetterDescBean implements Serializable {
    private String fetters_attribute;
    private String fetters_num;
    private String fetters_ratio;

    public String getFetters_attribute() {
        return fetters_attribute;
    }

    public String getFetters_num() {
        return fetters_num;
    }

    public String getFetters_ratio() {
        return fetters_ratio;
    }

    public void setFetters_attribute(String fetters_attribute) {
        this.fetters_attribute = fetters_attribute;
    }

    public void setFetters_num(String fetters_num) {
        this.fetters_num = fetters_num;
    }

    public void setFetters_ratio(String fetters_ratio) {
        this.fetters_ratio = fetters_ratio;
    }
}
