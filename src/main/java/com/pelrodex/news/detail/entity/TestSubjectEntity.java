/*
 * Holds one question: title, id, create time, a multi-answer flag and a list of options. Each
 * option carries content, an answer flag and a selected flag, and the selected flag is the only
 * field given a starting value.
 */
package com.pelrodex.news.detail.entity;

import java.util.ArrayList;

public class TestSubjectEntity {
    private String create_time;
    private String id;
    /**
     * is_multi is a Boolean object, so it can be null; assigning a null getIs_multi() result to a
     * boolean throws NullPointerException.
     */
    private Boolean is_multi;
    private ArrayList<SubOption> option;
    private String title;

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public Boolean getIs_multi() {
        return is_multi;
    }

    public ArrayList<SubOption> getOption() {
        return option;
    }

    public String getTitle() {
        return title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_multi(Boolean is_multi) {
        this.is_multi = is_multi;
    }

    public void setOption(ArrayList<SubOption> option) {
        this.option = option;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //option
    public static class SubOption{
        private String content;
        /**
         * is_answer is a Boolean object but is read and written as a primitive boolean.
         */
        private Boolean is_answer;
        /**
         * isSelected starts false and changes only through setSelected.
         */
        private boolean isSelected = false;

        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Unboxes is_answer to a primitive, so is_answer must be set before this is called or a
         * NullPointerException is thrown.
         */
        public boolean getIs_answer() {
            return is_answer;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setIs_answer(boolean is_answer) {
            this.is_answer = is_answer;
        }

        /**
         * Unboxes the argument into the primitive field, so passing null throws
         * NullPointerException.
         */
        public void setSelected(Boolean selected) {
            isSelected = selected;
        }
    }
}
