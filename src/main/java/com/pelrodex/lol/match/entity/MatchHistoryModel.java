/*
 * Holds the home and away sides of one record, both of the same type. Each stays null until its
 * setter runs.
 */
package com.pelrodex.lol.match.entity;

public class MatchHistoryModel {
    private MatchHistoryTeamInfo home;
    private MatchHistoryTeamInfo away;

    public MatchHistoryTeamInfo getHome() {
        return home;
    }

    public void setHome(MatchHistoryTeamInfo home) {
        this.home = home;
    }

    public MatchHistoryTeamInfo getAway() {
        return away;
    }

    public void setAway(MatchHistoryTeamInfo away) {
        this.away = away;
    }
}
