package com.pelrodex.lol.match.fragment;

import android.widget.LinearLayout;

import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.SingleGameDataModel;

import io.reactivex.functions.Consumer;

/**
 * Shows one game's data in the layout that belongs to its tab. tabIndex runs from 1 to 5.
 */
class SingleGameDataConsumer implements Consumer<Result<SingleGameDataModel>> {
    final MatchDataOverViewFragment fragment;
    final int tabIndex;

    SingleGameDataConsumer(MatchDataOverViewFragment matchDataOverViewFragment, int i) {
        this.fragment = matchDataOverViewFragment;
        this.tabIndex = i;
    }

    @Override
    public void accept(Result<SingleGameDataModel> result) throws Exception {
        // No data: hide the content (8 is View.GONE) and show the empty state with the no-data
        // message.
        if (result.getData() == null) {
            this.fragment.ll_content.setVisibility(8);
            this.fragment.rl_content.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
            this.fragment.rl_content.showEmpty();
            return;
        }
        this.fragment.showLoadSuccess();
        int i = this.tabIndex;
        // Views are added before the index is checked. An index outside 1–5 still adds views but
        // shows no round layout.
        this.fragment.addSingleGameViews(i, result.getData());
        // Tab index maps to a round layout, e.g. 3 → round3Layout. Index 1 is handled after the
        // branch.
        if (i != 1) {
            MatchDataOverViewFragment matchDataOverViewFragment;
            LinearLayout linearLayout;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            matchDataOverViewFragment = this.fragment;
                            linearLayout = matchDataOverViewFragment.ll_5;
                        } else {
                            return;
                        }
                    } else {
                        matchDataOverViewFragment = this.fragment;
                        linearLayout = matchDataOverViewFragment.ll_4;
                    }
                } else {
                    matchDataOverViewFragment = this.fragment;
                    linearLayout = matchDataOverViewFragment.ll_3;
                }
            } else {
                matchDataOverViewFragment = this.fragment;
                linearLayout = matchDataOverViewFragment.ll_2;
            }
            matchDataOverViewFragment.showContent(linearLayout);
            return;
        }
        this.fragment.showContent(this.fragment.ll_1);
    }
}
