/*
 * On a successful like, this records the player as liked in shared preferences keyed by playerId,
 * selects the like icon, updates the count label and turns off further likes.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.help.CountFormatter;

import io.reactivex.functions.Consumer;

class LikeResultConsumer implements Consumer<Result> {

    final MatchPlayerDetailActivity activity;

    LikeResultConsumer(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result result) throws Exception {
        activity.likePrefs.edit().putBoolean(activity.playerId, true).apply();

        // Only the label changes; playerCard's like_count keeps its old value. For example, a
        // like_count of 41 is shown as the formatted text for 42.
        Long likeCount = Long.valueOf(activity.playerCard.getLike_count()) + 1L;
        activity.likeImage.setSelected(true);
        activity.likeCountView.setText(CountFormatter.formatCount("" + likeCount));
        activity.canLike = false;
    }
}
