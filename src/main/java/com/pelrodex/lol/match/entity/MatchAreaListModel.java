/*
 * Holds a season label and that season's tournaments, each tournament storing its summary figures
 * as text. Values go in only through the setters and come back unchanged from the getters, with no
 * parsing, checks or copying.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class MatchAreaListModel {
    private String season;
    /**
     * Stays null until setTournaments runs. getTournaments returns this same list object, so any
     * change made through the returned reference also changes this model.
     */
    private List<Tournament> tournaments;

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    public void setTournaments(List<Tournament> tournaments) {
        this.tournaments = tournaments;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * MatchAreaListModel. It must be created as outer.new Tournament(), not with a bare new
     * Tournament().
     */
    public class Tournament {
        /**
         * Every figure is held as a String, averages and counts included. Callers must parse them
         * and handle null or non-numeric text themselves.
         */
        private String avg_game_time;
        private String avg_kills_game;
        private String first_game_time;
        private String id;
        private String last_game_time;
        private String logo;
        private String region_name;
        private String total_matches_num;
        private String tournament_name;

        public String getAvg_game_time() {
            return avg_game_time;
        }

        public void setAvg_game_time(String avg_game_time) {
            this.avg_game_time = avg_game_time;
        }

        public String getAvg_kills_game() {
            return avg_kills_game;
        }

        public void setAvg_kills_game(String avg_kills_game) {
            this.avg_kills_game = avg_kills_game;
        }

        public String getFirst_game_time() {
            return first_game_time;
        }

        public void setFirst_game_time(String first_game_time) {
            this.first_game_time = first_game_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLast_game_time() {
            return last_game_time;
        }

        public void setLast_game_time(String last_game_time) {
            this.last_game_time = last_game_time;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getTotal_matches_num() {
            return total_matches_num;
        }

        public void setTotal_matches_num(String total_matches_num) {
            this.total_matches_num = total_matches_num;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }
    }
}
