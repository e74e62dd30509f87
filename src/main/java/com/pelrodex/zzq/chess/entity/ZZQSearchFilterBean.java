/*
 * Serializable, mutable holder for one search filter category: an id, a name and its list of
 * games, each with a name and aliases. Every field has a getter and setter.
 */
package com.pelrodex.zzq.chess.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ZZQSearchFilterBean implements Serializable {
    private String category_id;
    private ArrayList<GamesBean> games;
    private String name;

    public String getCategory_id() {
        return category_id;
    }

    /**
     * Returns the stored ArrayList itself, so adding or removing games through it changes this
     * bean.
     */
    public ArrayList<GamesBean> getGames() {
        return games;
    }

    public String getName() {
        return name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setGames(ArrayList<GamesBean> games) {
        this.games = games;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Static nested class, so a game entry can be created without a category instance.
     */
    public static class GamesBean implements Serializable {
        private String aliases;
        private String name;

        public String getAliases() {
            return aliases;
        }

        public String getName() {
            return name;
        }

        public void setAliases(String aliases) {
            this.aliases = aliases;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
