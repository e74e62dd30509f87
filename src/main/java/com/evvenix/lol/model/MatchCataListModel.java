/*
 * Holds a list of match categories, each a cid with a display name; callers can rename an item but
 * cannot replace the list or any cid.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class MatchCataListModel extends BaseModel {

    /**
     * Has no initializer and no setter, so it is null unless filled when the object is built;
     * check before iterating.
     */
    private ArrayList<MatchCataListItemModel> data;

    public ArrayList<MatchCataListItemModel> getData() {
        return data;
    }

    public static class MatchCataListItemModel implements Serializable {

        private String cid;
        private String name;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
