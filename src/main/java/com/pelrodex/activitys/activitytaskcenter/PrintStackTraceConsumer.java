/*
 * RxJava error callback that only prints the throwable's stack trace to standard error and leaves
 * all screen state as it was.
 */
package com.pelrodex.activitys.activitytaskcenter;

import io.reactivex.functions.Consumer;

class PrintStackTraceConsumer implements Consumer<Throwable> {
    final ActivityTaskCenter taskCenter;

    PrintStackTraceConsumer(ActivityTaskCenter taskCenter) {
        this.taskCenter = taskCenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
