/*
 * Holds a list of IndexBean entries under pos_list, each pairing an index and a show_type string
 * with a list of source_type strings; the list is null until set and is returned without copying.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class XinxiliuConfigBean implements Serializable{

    private List<IndexBean> pos_list;

    public List<IndexBean> getPos_list() {
        return pos_list;
    }

    public void setPos_list(List<IndexBean> pos_list) {
        this.pos_list = pos_list;
    }

    /**
     * A static nested class, so entries can be created without an outer XinxiliuConfigBean
     * instance.
     */
    public static class IndexBean {

        /**
         * index is a String, so any numeric use needs parsing, and a null or non-numeric value is
         * not rejected here.
         */
        private String index;
        private String show_type;
        /**
         * Several source_type values can be listed for one position, and duplicates or an empty
         * list are stored as given.
         */
        private List<String> source_type;

        public String getIndex() {
            return index;
        }

        public String getShow_type() {
            return show_type;
        }

        public List<String> getSource_type() {
            return source_type;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public void setSource_type(List<String> source_type) {
            this.source_type = source_type;
        }
    }
}
