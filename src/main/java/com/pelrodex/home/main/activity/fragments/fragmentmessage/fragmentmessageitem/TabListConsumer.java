/*
 * Delivers a network page to handleResult with the reset flag chosen when loadData subscribed, so
 * a refresh replaces rows and a load-more appends them even if responses arrive late.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import com.evvenix.net.Result;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageItem;

import java.util.List;

class TabListConsumer implements io.reactivex.functions.Consumer<Result<List<BeanFragmentMessageItem>>> {
    final FragmentMessageItem fragment;
    final boolean reset;

    TabListConsumer(FragmentMessageItem fragment,boolean reset) {
        this.fragment = fragment;
        this.reset=reset;
    }

    @Override
    public void accept(Result<List<BeanFragmentMessageItem>> listResult) throws Exception {
        fragment.handleResult(listResult, reset);
    }
}
