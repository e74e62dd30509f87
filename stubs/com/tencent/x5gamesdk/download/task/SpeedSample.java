/* Stand-in for the X5 game SDK's download speed sample (not served). */
package com.tencent.x5gamesdk.download.task;

public class SpeedSample {
    public final long value;
    public final long time;

    public SpeedSample(long value, long time) {
        this.value = value;
        this.time = time;
    }
}
