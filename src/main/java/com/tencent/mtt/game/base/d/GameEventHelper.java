/*
 * Static pass-through from game code to the host GameEventReporter, resolved lazily from
 * GameServiceLocator. Each report method forwards its record, flag and callback unchanged. When no
 * reporter is available it calls the callback's onReported with the same record at once instead,
 * so callers still get a completion although nothing was forwarded. The two code lookups fall back
 * to -1.
 */
package com.tencent.mtt.game.base.d;

import com.tencent.mtt.game.base.a.FriendRequest;
import com.tencent.mtt.game.base.a.GameAdInfo;
import com.tencent.mtt.game.base.a.GameBannerInfo;
import com.tencent.mtt.game.base.a.GameGiftInfo;
import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.a.GameRequest;
import com.tencent.mtt.game.base.a.GameSessionInfo;
import com.tencent.mtt.game.base.a.GameStatus;
import com.tencent.mtt.game.base.a.GameVideoInfo;
import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameEventReporter;
import com.tencent.mtt.game.base.b.GameLoadCallback;

public class GameEventHelper {
    /**
     * Filled on the first non-null lookup; shared by every method below.
     */
    private static GameEventReporter delegate;

    /**
     * With no reporter the callback runs synchronously on the calling thread, before this method
     * returns, and a null callback is simply skipped; with a reporter, when and where the callback
     * runs is up to the reporter.
     */
    public static void reportAdInfo(GameAdInfo gameAdInfo, boolean z, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameAdInfo);
            }
            return;
        }
        gameEventReporter.reportAdInfo(gameAdInfo, z, gameLoadCallback);
    }

    /**
     * Same fallback as reportAdInfo: the FriendRequest itself is handed to onReported.
     */
    public static void reportSettings(FriendRequest friendRequest, boolean z, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(friendRequest);
            }
            return;
        }
        gameEventReporter.reportSettings(friendRequest, z, gameLoadCallback);
    }

    /**
     * Same fallback: the GameRequest is handed back to the callback unchanged.
     */
    public static void reportUpdate(GameRequest gameRequest, boolean z, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameRequest);
            }
            return;
        }
        gameEventReporter.reportUpdate(gameRequest, z, gameLoadCallback);
    }

    /**
     * Same fallback: the banner record is handed back to the callback unchanged.
     */
    public static void reportBanner(GameBannerInfo gameBannerInfo, boolean z, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameBannerInfo);
            }
            return;
        }
        gameEventReporter.reportBanner(gameBannerInfo, z, gameLoadCallback);
    }

    /**
     * Rank reports carry no reportOnly flag; the fallback still hands the record to onReported.
     */
    public static void reportRank(GameRankInfo gameRankInfo, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameRankInfo);
            }
            return;
        }
        gameEventReporter.reportRank(gameRankInfo, gameLoadCallback);
    }

    /**
     * Same fallback: the gift record is handed back to the callback unchanged.
     */
    public static void reportGift(GameGiftInfo gameGiftInfo, boolean z, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameGiftInfo);
            }
            return;
        }
        gameEventReporter.reportGift(gameGiftInfo, z, gameLoadCallback);
    }

    /**
     * Status reports carry no flag; without a reporter the status object is handed to onReported.
     */
    public static void reportStatus(GameStatus gameStatus, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameStatus);
            }
            return;
        }
        gameEventReporter.reportStatus(gameStatus, gameLoadCallback);
    }

    /**
     * Session reports carry no flag; without a reporter the session record is handed to
     * onReported.
     */
    public static void reportSession(GameSessionInfo gameSessionInfo, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameSessionInfo);
            }
            return;
        }
        gameEventReporter.reportSession(gameSessionInfo, gameLoadCallback);
    }

    /**
     * Same fallback: the video record is handed back to the callback unchanged.
     */
    public static void reportVideo(GameVideoInfo gameVideoInfo, boolean z, GameLoadCallback gameLoadCallback) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            if (gameLoadCallback != null) {
                gameLoadCallback.onReported(gameVideoInfo);
            }
            return;
        }
        gameEventReporter.reportVideo(gameVideoInfo, z, gameLoadCallback);
    }

    /**
     * -1 signals that no reporter was found; any other value comes from the reporter's own mapping
     * of i.
     */
    public static int getEventCode(int i) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            return -1;
        }
        return gameEventReporter.getEventCode(i);
    }

    /**
     * Same -1 fallback as getEventCode, applied to return-code translation.
     */
    public static int getRetCode(int i) {
        ensureLoaded();
        GameEventReporter gameEventReporter = delegate;
        if (gameEventReporter == null) {
            return -1;
        }
        return gameEventReporter.getRetCode(i);
    }

    /**
     * Only assigns while the cache is empty, so a null from the locator is retried on every call
     * and a found reporter is kept from then on.
     */
    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getEventReporter();
        }
    }
}
