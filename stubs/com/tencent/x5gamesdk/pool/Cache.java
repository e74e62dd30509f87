/* Stand-in for the X5 game SDK's request cache (not served): no request is ever queued. */
package com.tencent.x5gamesdk.pool;

public class Cache {
}
