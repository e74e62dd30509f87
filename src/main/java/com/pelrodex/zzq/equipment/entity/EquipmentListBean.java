/*
 * Serializable holder for one equipment list row, with string fields and one attribute list, each
 * with a plain getter and setter.
 */
package com.pelrodex.zzq.equipment.entity;

import java.io.Serializable;
import java.util.List;

public class EquipmentListBean implements Serializable{
    private String equipment_name;
    /**
     * Loaded into the row image by EquipmentAdapter, which shows a placeholder until the image
     * arrives.
     */
    private String equipment_pic;
    private String equipment_type;
    /**
     * Passed as the equip_id extra when the row is tapped.
     */
    private String id;
    private String the_attribute_explain;
    /**
     * Drives the row's icons: the first four entries at most are shown, and a null or empty list
     * hides the icon row.
     */
    private List<AttrBean> the_attribute_latitude;

    public String getEquipment_name() {
        return equipment_name;
    }

    public String getEquipment_pic() {
        return equipment_pic;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public String getId() {
        return id;
    }

    public String getThe_attribute_explain() {
        return the_attribute_explain;
    }

    public List<AttrBean> getThe_attribute_latitude() {
        return the_attribute_latitude;
    }

    public void setEquipment_name(String equipment_name) {
        this.equipment_name = equipment_name;
    }

    public void setEquipment_pic(String equipment_pic) {
        this.equipment_pic = equipment_pic;
    }

    public void setEquipment_type(String equipment_type) {
        this.equipment_type = equipment_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThe_attribute_explain(String the_attribute_explain) {
        this.the_attribute_explain = the_attribute_explain;
    }

    public void setThe_attribute_latitude(List<AttrBean> the_attribute_latitude) {
        this.the_attribute_latitude = the_attribute_latitude;
    }
}
