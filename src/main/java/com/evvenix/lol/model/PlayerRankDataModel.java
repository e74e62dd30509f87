/*
 * Holds a per-hero ranking: the hero, when it was last updated, and a top10 list of players, each
 * with server, tier and a detail link. Every field has a setter, so the object can be built by
 * hand as well as read.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class PlayerRankDataModel extends BaseModel {

    private String hero;
    /**
     * Kept as text; no date format is parsed or checked.
     */
    private String lastUpdate;
    /**
     * Nothing in this class limits its size; null until set.
     */
    private ArrayList<PlayerRankListItemModel> top10;

    public String getHero() {
        return hero;
    }

    public void setHero(String hero) {
        this.hero = hero;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public ArrayList<PlayerRankListItemModel> getTop10() {
        return top10;
    }

    public void setTop10(ArrayList<PlayerRankListItemModel> top10) {
        this.top10 = top10;
    }

    /**
     * Serializable, so items can be written with Java serialization along with their four String
     * fields.
     */
    public static class PlayerRankListItemModel implements Serializable {

        private String detailUrl;
        private String player;
        private String server;
        private String tier;

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getTier() {
            return tier;
        }

        public void setTier(String tier) {
            this.tier = tier;
        }
    }
}
