/*
 * Merges a page of recommended plans into the list. It ends both refresh gestures. On refresh it
 * resets the list and page; on load-more it advances the page. It then shows either an empty state
 * or the matching no-more-data flag.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class LolRecLibraryLoadConsumer implements Consumer<Result<List<PlanBean>>> {
    final LolRecLibraryActivity activity;
    final boolean refresh;
    LolRecLibraryLoadConsumer(LolRecLibraryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    @Override
    public void accept(Result<List<PlanBean>> listResult) throws Exception {
        activity.statusView.removeStateViews();
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();

        List<PlanBean> newPlans = listResult.getData();
        // A null page counts as empty, so a refresh with no data clears the list and shows the
        // empty state.
        if (newPlans == null) {
            newPlans = new ArrayList<>();
        }
        if (refresh) {
            activity.pageIndex = 0;
            activity.planList.clear();
        } else {
            activity.pageIndex += 1;
        }
        activity.planList.addAll(newPlans);
        activity.planAdapter.setNewData(activity.planList);
        if (activity.planList.size() == 0) {
            activity.statusView.setEmptyAttention(R.drawable.no_data, activity.getResources().getString(R.string.my_empty_text));
            activity.statusView.showEmpty();
        } else {
            // With 20 plans shown, a load-more returning none sets noMoreData to true; any
            // non-empty page clears it again.
            if (newPlans.size() == 0) {
                activity.refreshLayout.setNoMoreData(true);
            } else {
                activity.refreshLayout.setNoMoreData(false);
            }
        }
    }
}
