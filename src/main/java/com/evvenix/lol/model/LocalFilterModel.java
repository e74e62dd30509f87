/*
 * Holds three lists of filter options, each entry a LocalFilterData wrapping one string value. The
 * lists start null rather than empty, so readers must check for null before iterating. The setters
 * store the given list itself, not a copy.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 描述：　搜索筛选model
 */
public class LocalFilterModel {
    private ArrayList<LocalFilterData> goldlist;
    private ArrayList<LocalFilterData> pointlist;
    private ArrayList<LocalFilterData> roletypelist;

    public ArrayList<LocalFilterData> getGoldlist() {
        return goldlist;
    }
    public void setGoldlist(final ArrayList<LocalFilterData> goldlist) {
        this.goldlist = goldlist;
    }
    public ArrayList<LocalFilterData> getPointlist() {
        return pointlist;
    }
    public void setPointlist(final ArrayList<LocalFilterData> pointlist) {
        this.pointlist = pointlist;
    }
    public ArrayList<LocalFilterData> getRoletypelist() {
        return roletypelist;
    }
    public void setRoletypelist(final ArrayList<LocalFilterData> roletypelist) {
        this.roletypelist = roletypelist;
    }

    /**
     * Static nested, so entries can be built without a LocalFilterModel; its value starts null.
     */
    public static class LocalFilterData {
        private String value;

        public String getValue() {
            return this.value;
        }

        public void setValue(final String value) {
            this.value = value;
        }
    }

}
