/*
 * Plain data holder for one test question and its answer options. The question has an id, a
 * creation-time string, a title, a multi-answer flag and a list of options. Each option carries
 * its content text, whether it is a correct answer and whether it is currently selected.
 */
package com.pelrodex.user.evaluation.entity;

import java.util.ArrayList;

public class TestSubjectEntity {

    private String id;
    private String create_time;
    private String title;
    private Boolean is_multi;
    private ArrayList<SubOption> option;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIs_multi() {
        return this.is_multi;
    }

    public void setIs_multi(Boolean is_multi) {
        this.is_multi = is_multi;
    }

    public ArrayList<SubOption> getOption() {
        return this.option;
    }

    public void setOption(ArrayList<SubOption> option) {
        this.option = option;
    }


    /**
     * One option of a question; is_answer comes from the data, while isSelected is per-instance
     * selection state.
     */
    public static class SubOption {

        private String content;
        private Boolean is_answer;
        /**
         * Starts unselected, so a freshly built option reads false until setSelected changes it.
         */
        private boolean isSelected = false;

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Collapses the nullable flag to a primitive, so an option whose is_answer was never set
         * reads as not being an answer.
         */
        public boolean getIs_answer() {
            return Boolean.TRUE.equals(this.is_answer);
        }

        public void setIs_answer(boolean is_answer) {
            this.is_answer = is_answer;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }
    }
}
