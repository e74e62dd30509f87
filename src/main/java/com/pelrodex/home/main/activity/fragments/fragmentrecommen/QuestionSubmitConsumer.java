/*
 * Success handler for the saved game-profile submission; it ignores the returned BeanQuestion and
 * reloads the recommendation list.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import com.evvenix.net.Result;
import com.pelrodex.home.main.activity.startquestion.BeanQuestion;

import io.reactivex.functions.Consumer;

class QuestionSubmitConsumer implements Consumer<Result<BeanQuestion>> {
    final FragmentRecommen fragment;

    QuestionSubmitConsumer(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<BeanQuestion> beanQuestionResult) throws Exception {
        fragment.loadRecommen();
    }
}
