/*
 * Holds two lists of TeamPlayersData, one in last_line_up and one in subs, exposed through plain
 * getters and setters; both stay null until set.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class TeamPlayersModel {
    private List<TeamPlayersData> last_line_up;

    private List<TeamPlayersData> subs;

    public List<TeamPlayersData> getLast_line_up() {
        return last_line_up;
    }

    public void setLast_line_up(List<TeamPlayersData> last_line_up) {
        this.last_line_up = last_line_up;
    }

    public List<TeamPlayersData> getSubs() {
        return subs;
    }

    public void setSubs(List<TeamPlayersData> subs) {
        this.subs = subs;
    }
}
