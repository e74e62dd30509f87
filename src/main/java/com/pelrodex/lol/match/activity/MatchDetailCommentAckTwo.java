/*
 * Consumer for a comment-send Result that keeps a reference to the detail activity. Its accept
 * leaves both the result and the activity untouched.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.SendCommentResult;

import io.reactivex.functions.Consumer;

class MatchDetailCommentAckTwo implements Consumer<Result<SendCommentResult>> {

    final MatchDetailActivity activity;

    MatchDetailCommentAckTwo(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<SendCommentResult> sendCommentResultResult) throws Exception {
    }
}
