/*
 * Filter choices for one player: the player's id and name plus a list of tournaments, where each
 * tournament lists the heroes it offers for filtering. Hero is a leaf id and name pair. All levels
 * are Serializable and have no setters, so a null list is possible at any level.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class PlayerInfoFilterModel implements Serializable {
    private String id;
    private String name;
    private List<Tournament> tournament;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Tournament> getTournament() {
        return tournament;
    }

    public static class Tournament implements Serializable {
        private String id;
        private String name;
        /**
         * The hero list is read through getChampion_support, which keeps the field's underscored
         * name.
         */
        private List<Hero> champion_support;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Hero> getChampion_support() {
            return champion_support;
        }
    }

    public static class Hero implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
