/*
 * Runs one second after a feedback request succeeds. Only when the submitted status was 1 does it
 * ask the parent feed adapter to remove the recommendation.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;

class DelayedRefreshTask implements Runnable {

    final FeedbackConsumer consumer;

    DelayedRefreshTask(FeedbackConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        if (consumer.status == 1) {
            ((AdapterRecommenMulti) consumer.bottom.parentAdapter).removeRecommen();
        }
    }
}
