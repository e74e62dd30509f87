/*
 * Success callback for the graph request. It checks the result, its data, the red team and the
 * blue team in that order, and shows the empty state at the first null. Otherwise it shows the
 * content, caches the model by round and binds both teams with the gold-advantage list.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchResultGraphModel;

import io.reactivex.functions.Consumer;

import java.util.List;

class GraphResultConsumer implements Consumer<Result<MatchResultGraphModel>> {
    final MatchGraphFragment fragment;

    GraphResultConsumer(MatchGraphFragment matchGraphFragment) {
        this.fragment = matchGraphFragment;
    }

    @Override
    public void accept(Result<MatchResultGraphModel> result) throws Exception {
        if (result == null) {
            this.fragment.showEmpty();
            return;
        }
        MatchResultGraphModel data = result.getData();
        if (data == null) {
            this.fragment.showEmpty();
            return;
        }
        MatchResultGraphModel.TeamInfoModel red_team = data.getRed_team();
        if (red_team == null) {
            this.fragment.showEmpty();
            return;
        }
        MatchResultGraphModel.TeamInfoModel blue_team = data.getBlue_team();
        if (blue_team == null) {
            this.fragment.showEmpty();
            return;
        }
        this.fragment.showContent();
        // Only rounds above 0 are cached, so a model whose round is 0 or negative is still bound
        // but never stored in resultCache.
        int round = data.getRound();
        if (round > 0) {
            this.fragment.resultCache.put(round, data);
        }
        List<Integer> gold_advantage = data.getGold_advantage();
        this.fragment.bindAll(red_team, blue_team, gold_advantage);
    }
}
