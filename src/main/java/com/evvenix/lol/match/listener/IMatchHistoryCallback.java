/*
 * Receives a history page with a has-more flag, the end of paging, or a failed next-page load.
 */
package com.evvenix.lol.match.listener;

import com.evvenix.lol.match.model.MatchAreaHistoryModel;

import java.util.List;

public interface IMatchHistoryCallback extends IParsenterCallback {

	void showResult(List<MatchAreaHistoryModel> result, boolean isHasMore);

	void showNoMoreResult();

	void showMoreFailed();

}
