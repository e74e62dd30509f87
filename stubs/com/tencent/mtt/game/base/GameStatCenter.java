/* Stand-in for the H5 game SDK's statistics centre (not served): no listener is registered. */
package com.tencent.mtt.game.base;

public class GameStatCenter {
    private static final GameStatCenter instance = new GameStatCenter();

    public static GameStatCenter getInstance() { return instance; }

    public GameStatListener getStatListener() { return null; }

    public interface GameStatListener {
        void onGameStart(long startTimestamp, String gameId, long duration);
        void onGamePause(long startTimestamp, String gameId, long duration);
        void onGameResume(long startTimestamp, String gameId, long duration);
        void onGameExit(long startTimestamp, String gameId, long duration);
    }
}
