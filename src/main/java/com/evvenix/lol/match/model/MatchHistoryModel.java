/*
 * Pairs two MatchHistoryTeamInfo objects, home and away, through plain accessors; each stays null
 * until it is set.
 */
package com.evvenix.lol.match.model;

public class MatchHistoryModel {

    private MatchHistoryTeamInfo home;
    private MatchHistoryTeamInfo away;
    public MatchHistoryTeamInfo getAway() {
        return away;
    }

    public void setAway(MatchHistoryTeamInfo away) {
        this.away = away;
    }

    public MatchHistoryTeamInfo getHome() {
        return home;
    }

    public void setHome(MatchHistoryTeamInfo home) {
        this.home = home;
    }
}
