/*
 * Failure handler for the saved game-profile submission; it still reloads the recommendation list,
 * so login and logout always end in a reload.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import io.reactivex.functions.Consumer;

class QuestionSubmitErrorConsumer implements Consumer<Throwable> {
    final FragmentRecommen fragment;

    QuestionSubmitErrorConsumer(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.getMessage();
        fragment.loadRecommen();
    }
}
