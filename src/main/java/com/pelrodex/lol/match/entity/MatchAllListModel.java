/*
 * Groups matches under one date label. The outer object holds date_str and a list of Match, each
 * Match lists its Teams, and each Team lists HeroSampleBean entries for its champions. All data
 * moves through plain getters and setters, and the lists stay null until set.
 */
package com.pelrodex.lol.match.entity;

import com.pelrodex.lol.hero.entity.HeroSampleBean;

import java.io.Serializable;
import java.util.List;

public class MatchAllListModel implements Serializable {
    private String date_str;
    private List<Match> matches;

    public String getDate_str() {
        return date_str;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    /**
     * Match is an inner, non-static class, so each instance is tied to an enclosing
     * MatchAllListModel and must be built as outer.new Match(); Java serialization of a Match also
     * writes that enclosing object.
     */
    public class Match implements Serializable {
        /**
         * begin_time is a String with no format enforced here.
         */
        private String begin_time;
        private String match_id;
        private List<Team> teams;
        private String tournament_name;

        public String getBegin_time() {
            return begin_time;
        }

        public String getMatch_id() {
            return match_id;
        }

        public List<Team> getTeams() {
            return teams;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setTeams(List<Team> teams) {
            this.teams = teams;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }
    }

    /**
     * Team is inner in the same way as Match, so constructing one needs a MatchAllListModel
     * instance even though a Team never reads its fields.
     */
    public class Team implements Serializable {
        private List<HeroSampleBean> champion_infos;
        private String icon_url;
        private String id;
        private String name;

        public List<HeroSampleBean> getChampion_infos() {
            return champion_infos;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChampion_infos(List<HeroSampleBean> champion_infos) {
            this.champion_infos = champion_infos;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
