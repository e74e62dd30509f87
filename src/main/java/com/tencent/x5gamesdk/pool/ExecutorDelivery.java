/*
 * Holds the executor passed at construction as its Delivery implementation.
 */
package com.tencent.x5gamesdk.pool;

import java.util.concurrent.Executor;

public class ExecutorDelivery implements Delivery {
   Executor executor = null;

   public ExecutorDelivery(Executor executor) {
      this.executor = executor;
   }
}
