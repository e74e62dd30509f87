/* Stand-in for the X5 game SDK's request queue (not served): no request is ever queued. */
package com.tencent.x5gamesdk.pool;

public class RequestQueue {
    public RequestQueue(Cache cache, int threads, ExecutorDelivery delivery) {}
    public void start() {}
}
