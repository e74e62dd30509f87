/*
 * Holds the two filter option lists; the success handler stores equipment as the type options and
 * attr as the class options, and uses each ItemBean's id and name.
 */
package com.pelrodex.zzq.equipment.entity;

import com.pelrodex.zzq.entity.ItemBean;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable {
    private List<ItemBean> attr;
    private List<ItemBean> equipment;

    public List<ItemBean> getAttr() {
        return attr;
    }

    public List<ItemBean> getEquipment() {
        return equipment;
    }

    public void setAttr(List<ItemBean> attr) {
        this.attr = attr;
    }

    public void setEquipment(List<ItemBean> equipment) {
        this.equipment = equipment;
    }
}
