/*
 * Mutable pair of a title and a list of FilterData entries with plain getters and setters; the
 * list stays null until setFilterDatas is called.
 */
package com.pelrodex.lol.hero.entity;

import java.util.ArrayList;

public class FilterModel {

    private String title;
    private ArrayList<FilterData> filterDatas;


    public ArrayList<FilterData> getFilterDatas() {
        return filterDatas;
    }

    public String getTitle() {
        return title;
    }

    public void setFilterDatas(ArrayList<FilterData> filterDatas) {
        this.filterDatas = filterDatas;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
