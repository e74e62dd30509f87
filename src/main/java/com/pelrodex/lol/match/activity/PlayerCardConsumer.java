/*
 * Stores a fetched player card on the activity and copies its item id into topicId. It then calls
 * bindPlayerCard, which takes no arguments, so both fields are set first.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchPlayerCardModel;

import io.reactivex.functions.Consumer;

class PlayerCardConsumer implements Consumer<Result<MatchPlayerCardModel>>  {
    final MatchPlayerDetailActivity activity;

    PlayerCardConsumer(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<MatchPlayerCardModel> result) throws Exception {
        activity.playerCard = result.getData();
        activity.topicId = activity.playerCard.getItem_id();
        // 填充选手信息
       activity.bindPlayerCard();
    }
}
