/*
 * Pairs a MatchRuneList with a RuneAllData in one Serializable holder with plain accessors; Java
 * serialization of it succeeds only when each held object is itself serializable or null.
 */
package com.pelrodex.lol.match.entity;

import com.pelrodex.lol.rune.beans.RuneAllData;

import java.io.Serializable;

public class RuneZipBean implements Serializable {
    private MatchRuneList matchRuneList;
    private RuneAllData runeAllData;

    public MatchRuneList getMatchRuneList() {
        return matchRuneList;
    }

    public RuneAllData getRuneAllData() {
        return runeAllData;
    }

    public void setMatchRuneList(MatchRuneList matchRuneList) {
        this.matchRuneList = matchRuneList;
    }

    public void setRuneAllData(RuneAllData runeAllData) {
        this.runeAllData = runeAllData;
    }
}
