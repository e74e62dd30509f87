/*
 * Reports a failed comment request by toasting the throwable's message; the fragment reference is
 * stored but never read here.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

import com.pelrodex.base.util.ToastUtil;

class MatchCommentErrorConsumer implements Consumer<Throwable> {
    final MatchCommentFragment fragment;

    MatchCommentErrorConsumer(MatchCommentFragment matchcommentfragment) {
        fragment = matchcommentfragment;
    }

    public void accept(Throwable throwable) {
        ToastUtil.showToast(throwable.getMessage());
    }
}
