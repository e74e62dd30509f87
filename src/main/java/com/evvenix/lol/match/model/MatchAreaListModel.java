/*
 * Holds one season label and the list of tournaments for it, each Tournament carrying its name,
 * logo, region and summary figures. Every value is a String, and a list that was never set stays
 * null.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class MatchAreaListModel {

    /**
     * Keeps the order it was set in; nothing here sorts or filters the entries.
     */
    private List<Tournament> tournaments;
    private String season;

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    public void setTournaments(List<Tournament> tournaments) {
        this.tournaments = tournaments;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MatchAreaListModel instance
     * (outer.new Tournament()); unlike the types in MatchAreaBpModel, it is not Serializable.
     */
    public class Tournament {
        private String id;
        private String tournament_name;
        private String logo;
        private String region_name;
        /**
         * Counts, averages and times stay as the text they were given, so parse them before
         * comparing or summing them; string order differs from numeric order, and "9" sorts after
         * "10".
         */
        private String total_matches_num;
        private String avg_game_time;
        private String first_game_time;
        private String last_game_time;
        private String avg_kills_game;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvg_kills_game() {
            return avg_kills_game;
        }

        public void setAvg_kills_game(String avg_kills_game) {
            this.avg_kills_game = avg_kills_game;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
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

        public String getAvg_game_time() {
            return avg_game_time;
        }

        public void setAvg_game_time(String avg_game_time) {
            this.avg_game_time = avg_game_time;
        }

        public String getFirst_game_time() {
            return first_game_time;
        }

        public void setFirst_game_time(String first_game_time) {
            this.first_game_time = first_game_time;
        }

        public String getLast_game_time() {
            return last_game_time;
        }

        public void setLast_game_time(String last_game_time) {
            this.last_game_time = last_game_time;
        }
    }
}
