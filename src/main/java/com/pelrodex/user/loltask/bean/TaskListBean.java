/*
 * Carries a list of task records on top of whatever BaseBean supplies, with each record held in
 * the nested TaskMasterBean. Every TaskMasterBean field is a String, including the id, weight,
 * score, status and time values, so no number or date is parsed or checked here and any text is
 * accepted. TaskMasterBean declares no equals or hashCode, so two records with the same id are
 * still distinct objects to sets and maps.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskListBean extends BaseBean implements Serializable {

    /**
     * Null until setData is called; to a reader of getData, a null list and an empty list are
     * different states.
     */
    private ArrayList<TaskMasterBean> data;

    public ArrayList<TaskMasterBean> getData() {
        return data;
    }

    public void setData(ArrayList<TaskMasterBean> data) {
        this.data = data;
    }

    public static class TaskMasterBean {

        private String adapt_game;
        private String alias;
        private String btn_display;
        private String btn_jump_text;
        private String btn_jump_type;
        private String btn_text;
        private String content;
        /**
         * Both timestamps are kept as raw text, and no format is enforced or checked.
         */
        private String create_time;
        private String creator_id;
        private String game;
        /**
         * The id is text, so compare ids with equals rather than ==; two equal ids held in
         * different String objects fail an == test.
         */
        private String id;
        private String name;
        private String score_a;
        private String score_b;
        private String score_type;
        /**
         * Status is held as text here, while TaskInfoBean keeps status as an int, so comparing the
         * two needs a parse or a conversion.
         */
        private String status;
        private String type;
        private String update_time;
        /**
         * Text, not a number: ordering records by this with String.compareTo is lexicographic, so
         * "10" sorts before "9"; parse it first for numeric order.
         */
        private String weight;

        public String getAdapt_game() {
            return adapt_game;
        }

        public String getAlias() {
            return alias;
        }

        public String getBtn_display() {
            return btn_display;
        }

        public String getBtn_jump_text() {
            return btn_jump_text;
        }

        public String getBtn_jump_type() {
            return btn_jump_type;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public String getGame() {
            return game;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore_a() {
            return score_a;
        }

        public String getScore_b() {
            return score_b;
        }

        public String getScore_type() {
            return score_type;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getWeight() {
            return weight;
        }

        public void setAdapt_game(String adapt_game) {
            this.adapt_game = adapt_game;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBtn_display(String btn_display) {
            this.btn_display = btn_display;
        }

        public void setBtn_jump_text(String btn_jump_text) {
            this.btn_jump_text = btn_jump_text;
        }

        public void setBtn_jump_type(String btn_jump_type) {
            this.btn_jump_type = btn_jump_type;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore_a(String score_a) {
            this.score_a = score_a;
        }

        public void setScore_b(String score_b) {
            this.score_b = score_b;
        }

        public void setScore_type(String score_type) {
            this.score_type = score_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
