/*
 * Static holder for playback position and paused state. Nothing in this class assigns them, so
 * they stay 0 and false.
 */
package com.evvenix.player.control;

public class PlayerState {
    private static int position;//播放位置信息
    private static boolean paused;//播放暂停状态

    public static int getPosition() {
        return position;
    }

    /**
     * 获取暂停状态
     */
    public static boolean isPaused() {
        return paused;
    }
}
