/*
 * Holds one int read through getValue; no setter exists, and it defaults to zero.
 */
package com.pelrodex.user.loltask.bean;

public class IntValueBean {

    private int value;

    public int getValue() {
        return value;
    }
}
