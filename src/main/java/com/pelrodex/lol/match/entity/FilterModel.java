/*
 * Three-level filter tree read only through getters: the root holds regions, each region holds
 * tournaments, and each tournament holds teams. Every level implements Serializable, so the whole
 * tree serializes together. No setter or constructor assigns any field, so every list getter may
 * return null.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class FilterModel implements Serializable {
    private List<RegionsModel> regions;

    public List<RegionsModel> getRegions() {
        return regions;
    }

    public static class RegionsModel implements Serializable {
        private String id;
        private String name;
        private List<TournamentModel> tournaments;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<TournamentModel> getTournaments() {
            return tournaments;
        }
    }

    public static class TournamentModel implements Serializable {
        private String id;
        private String name;
        private List<TeamModel> team;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<TeamModel> getTeam() {
            return team;
        }
    }

    public static class TeamModel implements Serializable {
        /**
         * The team id keeps its underscored name, unlike the id fields of the other levels, so a
         * team's key is read through getTeam_id.
         */
        private String team_id;
        private String name;

        public String getTeam_id() {
            return team_id;
        }

        public String getName() {
            return name;
        }
    }
}
