/*
 * Pairs a sort tag with an int position, both fixed in the constructor; nothing here checks the
 * position's range or whether the tag is null.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;

public class SortTagModel implements Serializable {
    private String tag;
    private int position;

    public SortTagModel(String tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }
}
