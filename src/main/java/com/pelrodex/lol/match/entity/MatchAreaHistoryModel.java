/*
 * Describes one past match between a home and an away team, with its id, begin_time, date_str and
 * period_str; each team is a TeamInfo holding a name, a score and an icon URL.
 */
package com.pelrodex.lol.match.entity;

public class MatchAreaHistoryModel {
    /**
     * away_team and home_team are null until set, so callers must check them before reading a
     * TeamInfo field.
     */
    private TeamInfo away_team;
    /**
     * begin_time and date_str are kept as separate Strings; neither is derived from the other
     * here.
     */
    private String begin_time;
    private String date_str;
    private TeamInfo home_team;
    private String id;
    private String period_str;

    public TeamInfo getAway_team() {
        return away_team;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getDate_str() {
        return date_str;
    }

    public TeamInfo getHome_team() {
        return home_team;
    }

    public String getId() {
        return id;
    }

    public String getPeriod_str() {
        return period_str;
    }

    public void setAway_team(TeamInfo away_team) {
        this.away_team = away_team;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public void setHome_team(TeamInfo home_team) {
        this.home_team = home_team;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeriod_str(String period_str) {
        this.period_str = period_str;
    }

    /**
     * TeamInfo is an inner, non-static class, so creating one needs an enclosing
     * MatchAreaHistoryModel. Its score is a String, so comparing two scores numerically requires
     * parsing.
     */
    public class TeamInfo {
        private String name;
        private String score;
        private String team_icon_url;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getTeam_icon_url() {
            return team_icon_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTeam_icon_url(String team_icon_url) {
            this.team_icon_url = team_icon_url;
        }
    }
}
