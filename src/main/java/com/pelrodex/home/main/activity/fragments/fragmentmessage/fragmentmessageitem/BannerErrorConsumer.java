/*
 * Handles a failed banner request by printing the stack trace only, leaving the banner section
 * unchanged.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

class BannerErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final FragmentMessageItem fragment;

    BannerErrorConsumer(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
