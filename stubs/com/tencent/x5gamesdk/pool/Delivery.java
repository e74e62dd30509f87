/* Stand-in for the X5 game SDK's response delivery interface (not served). */
package com.tencent.x5gamesdk.pool;

public interface Delivery {
}
