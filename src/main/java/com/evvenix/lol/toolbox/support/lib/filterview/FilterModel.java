/*
 * A plain holder that pairs a title with a list of FilterData items, set and read through getters
 * and setters without copying or checks.
 */
package com.evvenix.lol.toolbox.support.lib.filterview;

import java.util.ArrayList;

public class FilterModel {

    private ArrayList<FilterData> filterDatas;

    private String title;

    public ArrayList<FilterData> getFilterDatas() {
        return filterDatas;
    }

    public void setFilterDatas(ArrayList<FilterData> filterDatas) {
        this.filterDatas = filterDatas;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
