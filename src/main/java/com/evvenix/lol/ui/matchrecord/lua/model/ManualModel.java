/*
 * Holds an int ic with a title and a desc String, all public fields set by the constructor and
 * open to reassignment afterwards.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

public class ManualModel {

    public int ic;
    public String title;
    public String desc;

    public ManualModel(final int ic, final String title, final String desc) {
        this.ic = ic;
        this.title = title;
        this.desc = desc;
    }
}
