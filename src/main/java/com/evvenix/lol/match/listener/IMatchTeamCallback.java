/*
 * Receives team filter results or a failure, a team card wrapped in Result, and notice that a
 * praise action has finished.
 */
package com.evvenix.lol.match.listener;

import com.evvenix.lol.match.model.FilterAreaModel;
import com.evvenix.lol.match.model.MatchTeamHeaderModel;
import com.evvenix.support.component.retrofit.bean.Result;

import java.util.List;

public interface IMatchTeamCallback {
	void teamFilterResult(Result<List<FilterAreaModel>> result);

	void teamFilterFailed();

	void teamCardResult(Result<MatchTeamHeaderModel> result);

	void praiseTeamResult();

}
