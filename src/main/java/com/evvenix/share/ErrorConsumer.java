/*
 * RxJava error consumer that prints the stack trace of each throwable it receives and does nothing
 * else.
 */
package com.evvenix.share;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final ShareHelper2 manager;

    ErrorConsumer(ShareHelper2 manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
