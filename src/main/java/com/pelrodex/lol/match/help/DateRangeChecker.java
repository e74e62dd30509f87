package com.pelrodex.lol.match.help;

import com.pelrodex.lol.match.entity.MatchListModelNew;

import java.util.ArrayList;

/**
 * Decides whether a span of flat list positions overlaps the entries of the date group flagged as
 * today.
 */
public class DateRangeChecker {
    public boolean isTodayInRange(ArrayList<MatchListModelNew.MatchListDateModel> dateList, int startIndex, int endIndex) {
        if (dateList == null || dateList.size() < 0) {
            return false;
        }
        int todayStartIndex = 0;
        int todayEndIndex = 0;
        MatchListModelNew.MatchListDateModel today = null;
        // For each group before today, its match count is added. At today's group, i + 1 is added
        // and the loop stops; if no group is today, the end index stays 0.
        for (int i = 0; i < dateList.size(); i++) {
            MatchListModelNew.MatchListDateModel item = dateList.get(i);
            if (item.isIs_today()) {
                todayStartIndex += i + 1;
                today = item;
                break;
            } else {
                todayStartIndex += item.getMatches().size();
            }
        }

        todayEndIndex = today != null ? (todayStartIndex + today.getMatches().size()) : 0;

        // Returns true as soon as any index from startIndex to endIndex (both inclusive) falls
        // inside today's inclusive range. An empty span, where startIndex > endIndex, gives false.
        for (int i = startIndex; i <= endIndex; i++) {
            if (i >= todayStartIndex && i <= todayEndIndex) {
                return true;
            }
        }
        return false;
    }
}
