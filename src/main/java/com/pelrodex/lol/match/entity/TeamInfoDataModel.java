/*
 * Mutable label and value pair with setters for both, so a caller can build rows by hand as well
 * as read deserialized ones.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;

public class TeamInfoDataModel implements Serializable {
    private String label;
    private String data;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
