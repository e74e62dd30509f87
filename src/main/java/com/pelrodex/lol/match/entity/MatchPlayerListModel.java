/*
 * Player statistics table: keys lists the columns as key and display-name pairs, and list holds
 * the player rows, each with an id, name, icon URL and a MatchProperty of values. Only list has a
 * setter, so callers can swap in new rows while the column keys stay as received.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class MatchPlayerListModel implements Serializable {
    private List<Key> keys;
    private List<Player> list;

    public List<Key> getKeys() {
        return keys;
    }

    public List<Player> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through this
     * model.
     */
    public void setList(List<Player> list) {
        this.list = list;
    }

    public static class Key implements Serializable {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    public static class Player implements Serializable {
        private String id;
        private String name;
        private String icon_url;
        private MatchProperty properties;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public MatchProperty getProperties() {
            return properties;
        }
    }
}
