/*
 * Pairs a match id with a round. Both are supplied through the only constructor and can be
 * replaced later through the setters, so the pair is mutable.
 */
package com.pelrodex.lol.match.entity;

public class MatchDetailTag {
    private String matchId;
    private String round;

    public MatchDetailTag(String matchId, String round) {
        this.matchId = matchId;
        this.round = round;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }
}
