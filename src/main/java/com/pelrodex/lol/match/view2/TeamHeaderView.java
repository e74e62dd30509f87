/*
 * Callbacks for a team header screen. It declares its own showLoading and hideLoading rather than
 * extending LoadingView, and the header and filter areas arrive wrapped in Result.
 */
package com.pelrodex.lol.match.view2;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.FilterAreaModel;
import com.pelrodex.lol.match.entity.MatchTeamHeaderModel;

import java.util.List;

public interface TeamHeaderView {
    void showLoading();
    void showTeamHeader(Result<MatchTeamHeaderModel> model);
    void hideLoading();
    void showFilterAreas(Result<List<FilterAreaModel>> model);
}
