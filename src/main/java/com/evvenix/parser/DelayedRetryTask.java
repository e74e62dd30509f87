/*
 * Final check: loads the updated script only if no parse is running three seconds later; otherwise
 * no further attempt is made.
 */
package com.evvenix.parser;

class DelayedRetryTask implements Runnable {

    final CheckAndInitTask owner;

    DelayedRetryTask(CheckAndInitTask checkAndInitTask) {
        this.owner = checkAndInitTask;
    }

    @Override
    public void run() {
        if (!VideoParserManager.getInstance().isParsing()) {
            owner.owner.owner.loadScript();
        }
    }
}
