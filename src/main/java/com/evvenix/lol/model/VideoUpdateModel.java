/*
 * Holds a list of id and updated pairs, both read-only Strings, with no parsing of the updated
 * value.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class VideoUpdateModel extends BaseModel {

    /**
     * Null until filled and has no setter, so callers must check it.
     */
    private ArrayList<VideoUpdateMasterModel> data;

    public ArrayList<VideoUpdateMasterModel> getData() {
        return data;
    }

    public static class VideoUpdateMasterModel implements Serializable {

        private String id;
        private String updated;

        public String getId() {
            return id;
        }

        public String getUpdated() {
            return updated;
        }
    }
}
