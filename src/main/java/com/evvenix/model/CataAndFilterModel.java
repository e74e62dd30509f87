/*
 * A plain answer model with getters only: a status code and a list of categories, each with an id,
 * a name and its filter words. Each word carries an id, a name, a description and a picture URL.
 */
package com.evvenix.model;

import java.util.ArrayList;

/** Categories of a video or novel section with their filter words. */
public class CataAndFilterModel {
    private String code;
    public String getCode() { return code; }
    private ArrayList<CataAndFilterMasterModel> data;
    public ArrayList<CataAndFilterMasterModel> getData() { return data; }
    public static class CataAndFilterMasterModel {
        private String id;
        public String getId() { return id; }
        private String name;
        public String getName() { return name; }
        /**
         * Despite its name, this list holds full filter-word objects, not ids.
         */
        private ArrayList<CataAndFilterSlaveModel> catword_id;
        public ArrayList<CataAndFilterSlaveModel> getCatword_id() { return catword_id; }
    }
    public static class CataAndFilterSlaveModel {
        private String id;
        public String getId() { return id; }
        private String name;
        public String getName() { return name; }
        private String desc;
        public String getDesc() { return desc; }
        private String pic_url;
        public String getPic_url() { return pic_url; }
    }
}
