/*
 * Handles a failed sign-in query by printing the stack trace only, leaving the button and tag as
 * they were.
 */
package com.pelrodex.user.main.ui;

class SignInErrorConsumer implements io.reactivex.functions.Consumer<Throwable>{

    final SignInViewHolder holder;

    SignInErrorConsumer(SignInViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
