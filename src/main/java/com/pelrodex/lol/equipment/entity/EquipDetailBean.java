/*
 * Detail model of an item, adding price, attribute and link fields to the base id, name and
 * picture.
 */
package com.pelrodex.lol.equipment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits id, name and pic_url, and with them the Serializable interface.
 */
public class EquipDetailBean extends EquipmentBean {
    private String price;
    private String tprice;
    private String attr;
    private String rarity;
    private String mutex;
    private String s10_filter;
    /**
     * by_ids and for_ids are lists of linked items, each only an id and a picture URL.
     */
    private List<EquipAssemblyBean> by_ids;
    private List<EquipAssemblyBean> for_ids;

    public String getPrice() {
        return price;
    }

    public String getTprice() {
        return tprice;
    }

    public String getAttr() {
        return attr;
    }

    public String getRarity() {
        return rarity;
    }

    public String getMutex() {
        return mutex;
    }

    public String getS10_filter() {
        return s10_filter;
    }

    public List<EquipAssemblyBean> getBy_ids() {
        return by_ids;
    }

    public List<EquipAssemblyBean> getFor_ids() {
        return for_ids;
    }

    /**
     * Static and Serializable, so both lists serialize with the detail object.
     */
    public static class EquipAssemblyBean implements Serializable {
        private String id;
        private String pic_url;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
