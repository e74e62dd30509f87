/*
 * Serializable tag record that callers fill through setters and read through getters.
 * certification_title and gameCardName have setters but no getters in this class, so nothing here
 * reads them back.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

/**
 * A tag shown under a user's name: type 1 is the V certification, type 2 a game card.
 */
public class UserTagBean implements Serializable {
    /**
     * Decides which of the other fields apply; the class itself does not check that the matching
     * fields are set.
     */
    private int tagType;
    private int certification_title;
    private String gameCardName;
    private String game_alias;
    private String card_label;

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setCertification_title(int certification_title) {
        this.certification_title = certification_title;
    }

    public void setGameCardName(String gameCardName) {
        this.gameCardName = gameCardName;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public String getCard_label() {
        return card_label;
    }

    public void setCard_label(String card_label) {
        this.card_label = card_label;
    }
}
