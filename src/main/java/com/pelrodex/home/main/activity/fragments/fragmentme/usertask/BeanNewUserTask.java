/*
 * Holds one entry of the new-user task list as a plain data bean: NewUserTaskConsumer stores a
 * list of these in the activity's newUserTasks field before calling bindTaskList. Every field is a
 * private String reached only through a matching getter and setter, and no method checks or
 * converts a value, so whatever was set, null included, comes back unchanged.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or renaming fields changes it and makes earlier serialized
 * instances unreadable.
 */
public class BeanNewUserTask implements Serializable {
    /**
     * Every field is typed String, including weight, score_a and create_time, so code that
     * compares or computes with them must parse the text first and handle null or malformed values
     * itself.
     */
    private String id;
    private String type;
    private String name;
    private String game;
    private String score_type;
    private String score_a;
    private String score_b;
    private String content;
    private String btn_display;
    private String btn_text;
    private String btn_jump_type;
    private String btn_jump_text;
    private String weight;
    private String status;
    private String adapt_game;
    private String creator_id;
    private String create_time;
    private String update_time;
    private String alias;


    /**
     * Getters return the stored field directly; a field never set stays null, since the class
     * assigns no defaults.
     */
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

    /**
     * Setters accept any value, null included, and overwrite the previous one without validation.
     */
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
