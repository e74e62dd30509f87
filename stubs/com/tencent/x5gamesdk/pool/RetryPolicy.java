/* Stand-in for the X5 game SDK's request retry policy (not served): no request is ever queued. */
package com.tencent.x5gamesdk.pool;

public class RetryPolicy {
}
