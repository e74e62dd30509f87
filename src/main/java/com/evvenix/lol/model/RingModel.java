/*
 * Holds a list of named entries, each pairing a name with a path_url address; both fields are
 * read-only to callers.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class RingModel extends BaseModel {

    /**
     * Null until filled; there is no setter.
     */
    private ArrayList<RingMasterModel> data;

    public ArrayList<RingMasterModel> getData() {
        return data;
    }

    public static class RingMasterModel implements Serializable {

        private String name;
        private String path_url;

        public String getName() {
            return name;
        }

        public String getPath_url() {
            return path_url;
        }
    }
}
