/*
 * Mutable wrapper around one String that stays null until setValue is called.
 */
package com.pelrodex.zzq.event;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
