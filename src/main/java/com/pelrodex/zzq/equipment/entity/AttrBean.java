/*
 * Serializable holder for one attribute with three string fields and plain getters and setters.
 * EquipmentAdapter reads only its icon, loading it into one of a row's attribute slots.
 */
package com.pelrodex.zzq.equipment.entity;

import java.io.Serializable;

public class AttrBean implements Serializable {
    private String equipment_attr_dimension;
    private String icon;
    private String id;

    public String getEquipment_attr_dimension() {
        return equipment_attr_dimension;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public void setEquipment_attr_dimension(String equipment_attr_dimension) {
        this.equipment_attr_dimension = equipment_attr_dimension;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }
}
