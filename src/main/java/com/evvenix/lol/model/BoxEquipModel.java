/*
 * Holds a list of items, each carrying two string identifiers, as plain fields with getters and
 * setters and no logic.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

public class BoxEquipModel {

    private ArrayList<BoxEquipItemModel> data;

    public ArrayList<BoxEquipItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<BoxEquipItemModel> data) {
        this.data = data;
    }

    /**
     * Both ids are kept as strings; nothing here checks or parses them.
     */
    public static class BoxEquipItemModel {

        private String duoid;
        private String id;

        public String getDuoid() {
            return duoid;
        }

        public void setDuoid(String duoid) {
            this.duoid = duoid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
