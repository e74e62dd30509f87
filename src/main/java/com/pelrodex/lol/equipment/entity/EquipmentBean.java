/*
 * Serializable base model for an item: its id, name and picture URL.
 */
package com.pelrodex.lol.equipment.entity;

import java.io.Serializable;

public class EquipmentBean implements Serializable {
    private String id;
    private String name;
    private String pic_url;

    public String getId() {
        return id;
    }

    /**
     * id is the only field with a setter; name and pic_url are set only by deserialization.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }
}
