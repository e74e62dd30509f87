/*
 * Category model holding a name and two lists of selectable filter entries.
 */
package com.pelrodex.lol.equipment.entity;

import java.util.List;

/**
 * 装备分类：分类名和它的类型、地图筛选项（带选中状态）
 */
public class EquipmentCategoryBean {
    private String name;
    private List<FilterTypeBean> filterTypeLists;
    private List<FilterAreaBean> filterAreaLists;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterTypeBean> getFilterTypeLists() {
        return filterTypeLists;
    }

    public void setFilterTypeLists(List<FilterTypeBean> filterTypeLists) {
        this.filterTypeLists = filterTypeLists;
    }

    public List<FilterAreaBean> getFilterAreaLists() {
        return filterAreaLists;
    }

    public void setFilterAreaLists(List<FilterAreaBean> filterAreaLists) {
        this.filterAreaLists = filterAreaLists;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing EquipmentCategoryBean
     * instance.
     */
    public class FilterTypeBean {
        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Selection is changed in place; each entry keeps its own flag, and no other entry is
         * cleared.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Adds no fields; area filters reuse the name and select flag of type filters.
     */
    public class FilterAreaBean extends FilterTypeBean {
    }
}
