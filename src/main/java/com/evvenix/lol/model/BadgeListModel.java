/*
 * Holds a list of badges, each with a count, description, status, way to get it, id, name and
 * picture, all stored as strings. No field has a setter, so only serialization or reflection can
 * fill them.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class BadgeListModel extends BaseModel {

    /**
     * Null when absent, so callers check before iterating.
     */
    private ArrayList<BadgeMasterModel> data;

    public ArrayList<BadgeMasterModel> getData() {
        return data;
    }

    /**
     * Serializable on its own, so a single badge can be passed along by itself.
     */
    public static class BadgeMasterModel implements Serializable {

        private String badge_count;
        private String desc;
        private String get_status;
        private String get_way;
        private String id;
        private String name;
        private String pic;

        public String getBadge_count() {
            return badge_count;
        }

        public String getDesc() {
            return desc;
        }

        public String getGet_status() {
            return get_status;
        }

        public String getGet_way() {
            return get_way;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
