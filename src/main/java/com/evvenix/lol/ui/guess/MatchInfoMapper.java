package com.evvenix.lol.ui.guess;

import com.evvenix.lol.model.MatchSchedule;
import com.evvenix.lol.model.Team;

/** Turns a parsed match schedule into the text of the guess screens' match view. */
class MatchInfoMapper {

    static String toMatchInfo(MatchSchedule match) {
        if (match == null) return "";
        StringBuilder info = new StringBuilder(match.mTitle).append('\n').append(match.mDate).append(' ').append(match.mTime);
        for (Team team : match.mTeams) info.append('\n').append(team.mName).append("  ").append(team.mScore);
        return info.toString();
    }
}
