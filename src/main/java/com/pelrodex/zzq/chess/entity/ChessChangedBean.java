/*
 * Serializable data holder for one piece change entry: content text, two timestamps, a game
 * version, piece names and a like count with an up flag. All fields are read through getters. Only
 * good_count and is_up have setters, so those two can be changed on a loaded object while the rest
 * stay as they were filled.
 */
package com.pelrodex.zzq.chess.entity;

import java.io.Serializable;

public class ChessChangedBean implements Serializable {
    private long change_time;
    private String content;
    private long create_time;
    private String game_version;
    private int good_count;
    private String id;
    private String piece_name;
    private String piece_nickname;
    private String piece_searchi_name;
    private boolean is_up;

    public long getChange_time() {
        return change_time;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getGame_version() {
        return game_version;
    }

    public int getGood_count() {
        return good_count;
    }

    public String getId() {
        return id;
    }

    public String getPiece_name() {
        return piece_name;
    }

    public String getPiece_nickname() {
        return piece_nickname;
    }

    public String getPiece_searchi_name() {
        return piece_searchi_name;
    }

    public boolean isIs_up() {
        return is_up;
    }

    /**
     * Replaces the stored count as given, with no range check.
     */
    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }
}
