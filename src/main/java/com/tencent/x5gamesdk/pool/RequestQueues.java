/*
 * Provides one shared RequestQueue, created lazily, plus a factory that builds and starts new
 * queues.
 */
package com.tencent.x5gamesdk.pool;

import android.content.Context;

public class RequestQueues {
   private static Object sLock = new Object();
   private static RequestQueue sQueue = null;


   public static RequestQueue getInstance(Context context) {
      // Reading the field into a local first lets the common path skip the lock; the check is
      // repeated inside the lock so that only one queue is created.
      RequestQueue queue = sQueue;
      if(queue != null) {
         return queue;
      }

      synchronized(sLock) {
         if(sQueue == null) {
            sQueue = newRequestQueue(context, null);
         }
      }

      return sQueue;
   }

   /**
    * The context and retryPolicy parameters are not read. Each queue gets a fresh Cache, the
    * number 4 and an ExecutorDelivery with a null executor, and start() is called before the queue
    * is returned.
    */
   public static RequestQueue newRequestQueue(Context context, RetryPolicy retryPolicy) {
      ExecutorDelivery delivery = new ExecutorDelivery(null);
      Cache cache = new Cache();
      RequestQueue queue = new RequestQueue(cache, 4, delivery);
      queue.start();
      return queue;
   }
}
