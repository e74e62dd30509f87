/*
 * Asks the owner's game player for engine information through invokeMiscMethod and forwards it to
 * the owner's view listener as custom event 0. It does this only when both the player and the
 * listener exist and the result is a JSONObject.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import com.tencent.mtt.game.export.IGamePlayer;

import org.json.JSONObject;

class EngineInfoFetcher
    implements Runnable
{
    final X5GamePlayerView owner;

    EngineInfoFetcher(X5GamePlayerView x5gameplayerview)
    {
        owner = x5gameplayerview;
    }

    @Override
    public void run()
    {
        IGamePlayer gamePlayer = owner.gamePlayer;
        if(gamePlayer != null && owner.viewListener != null)
        {
            Object obj = gamePlayer.invokeMiscMethod("x5gameframework_getEngineInfo", null);
            if(obj != null && (obj instanceof JSONObject))
                owner.viewListener.onCustomEvent(0, obj);
        }
    }
}
