package com.pelrodex.lol.match.fragment;

import android.view.View;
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
        // An answer for a tab the user has already left changes nothing on screen.
        boolean shown = this.fragment.selected == this.tabIndex;
        // No data: hide the content and show the empty state with the no-data message.
        if (result.getData() == null) {
            if (shown) {
                this.fragment.ll_content.setVisibility(View.GONE);
                this.fragment.rl_content.setEmptyAttention(R.drawable.no_data, "暂未统计到数据，请稍后再试");
                this.fragment.rl_content.showEmpty();
            }
            return;
        }
        // Tab index maps to a round layout, e.g. 3 → ll_3. An index outside 1–5 has none.
        LinearLayout[] rounds = {this.fragment.ll_1, this.fragment.ll_2, this.fragment.ll_3,
                this.fragment.ll_4, this.fragment.ll_5};
        LinearLayout linearLayout = this.tabIndex >= 1 && this.tabIndex <= 5 ? rounds[this.tabIndex - 1] : null;
        // The views are added once. A second answer for the same round, when its tab was chosen
        // again before the first answer came, adds nothing.
        if (linearLayout == null || linearLayout.getChildCount() == 0) {
            this.fragment.addSingleGameViews(this.tabIndex, result.getData());
        }
        if (!shown) {
            return;
        }
        this.fragment.showLoadSuccess();
        if (linearLayout != null) {
            this.fragment.showContent(linearLayout);
        }
    }
}
