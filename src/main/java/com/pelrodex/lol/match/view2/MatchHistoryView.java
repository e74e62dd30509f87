/*
 * Callbacks for the match area history list, adding history pages, empty, no-more and refresh-done
 * signals to the inherited loading states.
 */
package com.pelrodex.lol.match.view2;

import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;

import java.util.List;

/**
 * desc ：比赛区历史赛事观看view
 */
public interface MatchHistoryView extends LoadingView{
    void showHistory(List<MatchAreaHistoryModel> data, boolean isPullDown);
    void showEmpty();
    void showNoMore();
    void onRefreshDone();
}
