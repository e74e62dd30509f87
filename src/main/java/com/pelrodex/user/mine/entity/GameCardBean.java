/*
 * Describes one game card: a background image, label and name, the game's alias, icon and name, an
 * id, an open flag and a nested CardInfo that holds a verification status.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class GameCardBean implements Serializable {

    private String back_img;
    private CardInfo card_info;
    private String card_label;
    private String card_name;
    private String game_alias;
    private String game_icon;
    private String game_name;
    private String id;
    /**
     * is_open is a primitive boolean, so it reads false until a value is stored.
     */
    private boolean is_open;

    public String getBack_img() {
        return back_img;
    }

    public CardInfo getCard_info() {
        return card_info;
    }

    public String getCard_label() {
        return card_label;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getId() {
        return id;
    }

    public boolean isIs_open() {
        return is_open;
    }

    /**
     * card_info is the only field of the outer class with a setter; the other fields are exposed
     * through getters alone.
     */
    public void setCard_info(CardInfo card_info) {
        this.card_info = card_info;
    }

    /**
     * CardInfo is a non-static inner class, so each one is created from an enclosing GameCardBean
     * instance. verify_status is kept as plain text and is not checked against any set of values.
     */
    public class CardInfo {
        private String verify_status;

        public String getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(String verify_status) {
            this.verify_status = verify_status;
        }
    }
}
