package com.tencent.mtt.game.internal.gameplayer;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.internal.gameplayer.runningstat.RunningStat;

/**
 * Records a start step, forwards the notice to the client and feeds the running stats.
 * notifyClient runs it on the main thread.
 */
class NotifyProgressTask implements Runnable {
    final GamePlayer player;
    final int progress;
    final int extra;
    final String text;
    final String detail;

    NotifyProgressTask(GamePlayer player, int progress, int extra, String text, String detail) {
        this.player = player;
        this.progress = progress;
        this.extra = extra;
        this.text = text;
        this.detail = detail;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        // Only consecutive repeats are dropped, so progress 2,2,3,2 records 2,3,2. If the last
        // entry is null, nothing more is recorded.
        int n = player.startSteps.size();

        // record a step only when it differs from the last recorded one
        if (n <= 0) {
            player.startSteps.add(progress);

        } else {
            Integer lastStep = (Integer) player.startSteps.get(n - 1);
            if (lastStep != null && lastStep.intValue() != progress) {
                player.startSteps.add(progress);
            }
        }

        player.client.onGamePrepareProgress(progress, extra, text,
                player, player.getRunningGame());

        // The joined steps already include the current one when it was new.
        player.playTimer.onEngineEvent(progress, extra, detail,
                RunningStat.joinSteps(player.startSteps), player.getPluginVersion(),
                player.gameInfo != null ? player.gameInfo.gameEngineName : "");

        GameLogHelper.logEvent("GamePlayer", "notifyGamePlayerClient: " + String.format("pluginver:%s engine:%s",
                player.getPluginVersion(),
                (player.gameInfo != null ? player.gameInfo.gameEngineName : "")));

    }
}
