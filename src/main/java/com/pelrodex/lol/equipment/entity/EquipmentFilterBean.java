/*
 * Holds the equipment filter options: a list of named filter groups, each with its sub-filter
 * strings, and a list of map names. The outer class implements Serializable, and each nested
 * FilterBean is a plain holder with getters and setters.
 */
package com.pelrodex.lol.equipment.entity;

import java.io.Serializable;
import java.util.List;

public class EquipmentFilterBean implements Serializable {

    private List<FilterBean> filters;
    private List<String> maps;


    public List<FilterBean> getFilters() {
        return filters;
    }

    public List<String> getMaps() {
        return maps;
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }

    public void setMaps(List<String> maps) {
        this.maps = maps;
    }

    public static class FilterBean {

        private String name;
        private List<String> sub_filters;

        public String getName() {
            return name;
        }

        public List<String> getSub_filters() {
            return sub_filters;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub_filters(List<String> sub_filters) {
            this.sub_filters = sub_filters;
        }
    }
}
