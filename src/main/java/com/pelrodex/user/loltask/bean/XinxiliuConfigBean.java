/*
 * Holds a list of position entries, each an IndexBean with index, pos and show_type ints and a
 * source_type int array. Both the list and the array are stored and returned by reference, so
 * writing through getSource_type()[0] changes the bean's own array. Every reference stays null
 * until its setter runs.
 */
package com.pelrodex.user.loltask.bean;

import java.util.List;

public class XinxiliuConfigBean {

    private List<IndexBean> pos_list;

    public List<IndexBean> getPos_list() {
        return pos_list;
    }

    public void setPos_list(List<IndexBean> pos_list) {
        this.pos_list = pos_list;
    }

    public static class IndexBean {

        private int index;
        private int pos;
        private int show_type;
        private int[] source_type;

        public int getIndex() {
            return index;
        }

        public int getPos() {
            return pos;
        }

        public int getShow_type() {
            return show_type;
        }

        public int[] getSource_type() {
            return source_type;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public void setSource_type(int[] source_type) {
            this.source_type = source_type;
        }
    }
}
