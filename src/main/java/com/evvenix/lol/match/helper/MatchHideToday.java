/*
 * Finds today's block of matches in a list of date groups by adding up match counts, then tests a
 * row range against that block.
 */
package com.evvenix.lol.match.helper;

import com.evvenix.lol.match.model.MatchListModelNew;

import java.util.ArrayList;

public class MatchHideToday {
    /**
     * Returns true if any list position from frist to last falls within today's block of matches.
     */
    public boolean init(ArrayList<MatchListModelNew.MatchListDateModel> matchListBean, int frist, int last) {
        if (matchListBean != null && matchListBean.size() >= 0) {
            int n = 0;
            int last_size = 0;
            MatchListModelNew.MatchListDateModel date_model = null;
            // Example: groups of 3 (not today) and then 2 (today) give n = 3 + (1+1) = 5 and
            // last_size = 2 + 5 = 7, so a range of 4..6 returns true and 0..4 returns false.
            for(int i = 0; i < matchListBean.size();i++){
                date_model = matchListBean.get(i);
                if(date_model.isIs_today()){
                    n+=i+1;
                    last_size = date_model.getMatches().size();
                    break;
                }
                n+=date_model.getMatches().size();
                // Cleared after each group that is not today, so after the loop it is non-null
                // only if some group was flagged today; otherwise last_size becomes 0.
                date_model = null;
            }
            if (date_model != null) {
                last_size += n;
            } else
                last_size = 0;

            for (int i = frist; i <= last; i++) {
                if (i>=n && i<=last_size){
                    return true;
                }
            }
        }
        return false;
    }
}
