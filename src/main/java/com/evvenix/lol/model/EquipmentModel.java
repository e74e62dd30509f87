/*
 * Holds a list of equipment entries, each with attribute text, id, name, picture address, filter
 * and price, all strings with getters only.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class EquipmentModel extends BaseModel {

    private ArrayList<EquipmentMasterModel> data;

    public ArrayList<EquipmentMasterModel> getData() {
        return data;
    }

    /**
     * Serializable, so a single entry can be passed along by itself.
     */
    public static class EquipmentMasterModel implements Serializable {

        private String attr;
        private String id;
        private String name;
        private String pic_url;
        private String filter;
        /**
         * The price is stored as text, so callers parse it before doing any sums.
         */
        private String tprice;

        public String getAttr() {
            return attr;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getFilter() {
            return filter;
        }

        public String getTprice() {
            return tprice;
        }
    }
}
