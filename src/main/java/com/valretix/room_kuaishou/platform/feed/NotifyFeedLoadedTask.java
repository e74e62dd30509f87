/*
 * Posted by FeedLoadListener: reports the loaded KuaiShouFeedData list through the enclosing
 * KuaiShouFeed's callAdEvent with code 2.
 */
package com.valretix.room_kuaishou.platform.feed;

import java.util.List;

class NotifyFeedLoadedTask implements Runnable {

    final List items;
    final KuaiShouFeed.FeedLoadListener listener;

    NotifyFeedLoadedTask(KuaiShouFeed.FeedLoadListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        listener.getFeed().callAdEvent(2, items);
    }
}
