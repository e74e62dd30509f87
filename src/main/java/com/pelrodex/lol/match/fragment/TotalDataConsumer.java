/*
 * Success handler for the overview totals request. With no data, it hides the content, shows an
 * empty state with the no_data image and a message, and runs the host activity if it implements
 * Runnable. With data, it stores it on the fragment, populates the matches and shows the data
 * layout.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.TotalDataModel;

import io.reactivex.functions.Consumer;

class TotalDataConsumer implements Consumer<Result<TotalDataModel>> {

    private final MatchDataOverViewFragment fragment;

    TotalDataConsumer(MatchDataOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<TotalDataModel> result) throws Exception {
        if (result.getData() == null) {
            fragment.ll_content.setVisibility(View.GONE);
            fragment.rl_content.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
            fragment.rl_content.showEmpty();
            // The host is notified only when it implements Runnable; any other host gets no
            // signal.
            if (fragment.getActivity() instanceof Runnable) {
                Runnable runnable = (Runnable) fragment.getActivity();
                runnable.run();
            }
        } else {
            fragment.showLoadSuccess();
            fragment.matchData = result.getData();
            fragment.populateMatches();
            fragment.showContent(fragment.dataLayout);
        }
    }
}
