/*
 * Mutable Serializable holder for one task entry, returned by getTaskList and shown through
 * TaskListView.showTaskList. All nineteen fields are Strings, with getters and setters named after
 * them. TaskListComparator reads weight and create_time to order a list, and nothing in this class
 * validates or converts any value.
 */
package com.pelrodex.user.task.entity;

import java.io.Serializable;

public class TaskListBean implements Serializable {
    private String adapt_game;
    private String alias;
    private String btn_display;
    private String btn_jump_text;
    private String btn_jump_type;
    private String btn_text;
    private String content;
    /**
     * Held as text but parsed with Long.valueOf by TaskListComparator; empty or null counts as 0,
     * and a non-numeric value makes that comparison return 0, treating the pair as equal.
     */
    private String create_time;
    private String creator_id;
    private String game;
    private String id;
    private String name;
    /**
     * score_a and score_b are text too, so any numeric use has to parse them itself.
     */
    private String score_a;
    private String score_b;
    private String score_type;
    private String status;
    private String type;
    /**
     * The comparator does not read update_time; only create_time breaks ties between equal
     * weights.
     */
    private String update_time;
    /**
     * Parsed with Integer.parseInt by TaskListComparator, which puts higher weights first. An
     * empty or null weight counts as 0, so "3" sorts before "". A value outside int range, or one
     * with spaces such as " 3", makes the comparator treat the pair as equal.
     */
    private String weight;

    public String getAdapt_game() {
        return this.adapt_game;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getBtn_display() {
        return this.btn_display;
    }

    public String getBtn_jump_text() {
        return this.btn_jump_text;
    }

    public String getBtn_jump_type() {
        return this.btn_jump_type;
    }

    public String getBtn_text() {
        return this.btn_text;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public String getCreator_id() {
        return this.creator_id;
    }

    public String getGame() {
        return this.game;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getScore_a() {
        return this.score_a;
    }

    public String getScore_b() {
        return this.score_b;
    }

    public String getScore_type() {
        return this.score_type;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public String getWeight() {
        return this.weight;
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
