/*
 * Serializable holder for one search filter category: its id, its display name and its list of
 * games, each game carrying a name and aliases. SearchArticleTabFragment makes one tab per
 * non-null bean, titled by name, and passes the games and category id to that tab's page.
 */
package com.pelrodex.news.search.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFilterBean implements Serializable {



    private String category_id;
    private ArrayList<GamesBean> games;
    private String name;

    public String getCategory_id() {
        return this.category_id;
    }

    public ArrayList<GamesBean> getGames() {
        return this.games;
    }

    public String getName() {
        return this.name;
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
     * Must stay Serializable, since the enclosing bean serializes its games list along with it.
     */
    public static class GamesBean implements Serializable{

        private String aliases;
        private String name;

        public String getAliases() {
            return this.aliases;
        }

        public String getName() {
            return this.name;
        }

        public void setAliases(String aliases) {
            this.aliases = aliases;
        }

        public void setName(String name) {
            this.name = name;
        }


    }
}
