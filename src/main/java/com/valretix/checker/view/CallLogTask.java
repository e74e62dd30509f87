/*
 * A Runnable that receiveCallCallLog posts to the main looper. It carries the level, tag and
 * message, so the log panel appends the entry on the UI thread.
 */
package com.valretix.checker.view;

class CallLogTask implements Runnable {
    final FloatValretixInfoView view;
    final int level;
    final String tag;
    final String message;

    CallLogTask(FloatValretixInfoView view, int level, String tag, String message) {
        this.view = view;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        view.mLogView.putMessage(level, tag, message);
    }
}
