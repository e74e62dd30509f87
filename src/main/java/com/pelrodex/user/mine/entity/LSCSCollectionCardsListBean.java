/*
 * Holds one entry of a collected card list: five per-level card counts, a cards model string, a
 * favourite time and flag, a role icon and id, status, title, topic id, total cost and type. Every
 * method is a plain getter or setter that reads or replaces one field with no checks or
 * conversion. Numeric fields read 0 and text fields read null until they are set.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class LSCSCollectionCardsListBean implements Serializable {

    /**
     * The five level counts are separate int fields, not an array, so each level has its own
     * accessor pair. A loop over levels has to call card_level_1 through card_level_5 by name.
     */
    private int card_level_1_num;
    private int card_level_2_num;
    private int card_level_3_num;
    private int card_level_4_num;
    private int card_level_5_num;
    private String cards_model;
    /**
     * fav_time is stored as a String, so this class does no date parsing or validation on it.
     */
    private String fav_time;
    private String id;
    /**
     * is_fav is an int rather than a boolean, so any meaning it has depends on the values callers
     * store. It reads 0 until set.
     */
    private int is_fav;
    private String role_icon;
    private int role_id;
    private String status;
    private String title;
    private String topic_id;
    /**
     * total_cost is an int here, while LSCSCollectionFactionListBean declares the same field as a
     * String. Code that moves values between the two classes must convert, for example
     * Integer.parseInt on the faction value, which throws on null or non-numeric text.
     */
    private int total_cost;
    private String type;

    public int getCard_level_1_num() {
        return card_level_1_num;
    }

    public int getCard_level_2_num() {
        return card_level_2_num;
    }

    public int getCard_level_3_num() {
        return card_level_3_num;
    }

    public int getCard_level_4_num() {
        return card_level_4_num;
    }

    public int getCard_level_5_num() {
        return card_level_5_num;
    }

    public String getCards_model() {
        return cards_model;
    }

    public String getFav_time() {
        return fav_time;
    }

    public String getId() {
        return id;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public String getRole_icon() {
        return role_icon;
    }

    public int getRole_id() {
        return role_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public int getTotal_cost() {
        return total_cost;
    }

    public String getType() {
        return type;
    }

    public void setCard_level_1_num(int card_level_1_num) {
        this.card_level_1_num = card_level_1_num;
    }

    public void setCard_level_2_num(int card_level_2_num) {
        this.card_level_2_num = card_level_2_num;
    }

    public void setCard_level_3_num(int card_level_3_num) {
        this.card_level_3_num = card_level_3_num;
    }

    public void setCard_level_4_num(int card_level_4_num) {
        this.card_level_4_num = card_level_4_num;
    }

    public void setCard_level_5_num(int card_level_5_num) {
        this.card_level_5_num = card_level_5_num;
    }

    public void setCards_model(String cards_model) {
        this.cards_model = cards_model;
    }

    public void setFav_time(String fav_time) {
        this.fav_time = fav_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public void setRole_icon(String role_icon) {
        this.role_icon = role_icon;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTotal_cost(int total_cost) {
        this.total_cost = total_cost;
    }

    public void setType(String type) {
        this.type = type;
    }
}
