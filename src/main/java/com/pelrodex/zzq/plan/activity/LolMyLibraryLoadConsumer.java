/*
 * Merges a page of saved plans into the my-library list. It ends the refresh gestures, then resets
 * or extends the list. It shows either an empty state or sets the no-more-data flag, shows a login
 * prompt to guests who have plans, and finally calls prepareAndSavePlans.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.base.UserSession;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class LolMyLibraryLoadConsumer implements Consumer<Result<List<PlanBean>>> {
    final LolMyLibraryActivity activity;
    final boolean refresh;
    LolMyLibraryLoadConsumer(LolMyLibraryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    @Override
    public void accept(Result<List<PlanBean>> listResult) throws Exception {
        activity.statusView.removeStateViews();
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        List<PlanBean> newPlans = listResult.getData();
        // A null page is treated as empty, so the merge below still runs.
        if (newPlans == null) {
            newPlans = new ArrayList<>();
        }
        if (refresh) {
            activity.pageIndex = 0;
            activity.planList.clear();
        } else {
            // pageIndex grows on every load-more, even when the page comes back empty.
            activity.pageIndex += 1;
        }
        activity.planList.addAll(newPlans);
        activity.planAdapter.setNewData(activity.planList);
        if (activity.planList.size() == 0) {
            activity.statusView.setEmptyAttention(R.drawable.no_data, activity.getResources().getString(R.string.my_empty_text));
            activity.statusView.showEmpty();
        } else {
            // An empty page on a non-empty list marks the end: with 10 plans loaded, a load-more
            // returning 0 sets noMoreData to true.
            if (newPlans.size() == 0) {
                activity.refreshLayout.setNoMoreData(true);
            } else {
                activity.refreshLayout.setNoMoreData(false);
            }
        }
        // This method only ever makes the prompt visible; it never hides it.
        if (activity.planList.size() > 0 && !UserSession.getInstance().isLoggedIn()) {
            activity.llNoLogin.setVisibility(View.VISIBLE);
        }
        activity.prepareAndSavePlans();
    }
}
