/*
 * Receives the ad response for one ad position on behalf of an X5GamePlayerView. Only a non-null
 * response with result 0 produces an AdFloatView. That view is stored in the owner's adViews under
 * the position, wired to close and click listeners that point back to this callback, and announced
 * to the owner's handler as message 4. Any other response is only logged.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.a.GameAdResponse;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.internal.gameplayer.ad.AdFloatView;
import com.tencent.mtt.game.internal.gameplayer.ad.AdManager;

class AdDataCallback
    implements ValueCallback
{
    final int adPosition;
    final X5GamePlayerView owner;

    AdDataCallback(X5GamePlayerView x5gameplayerview, int i)
    {
        owner = x5gameplayerview;
        adPosition = i;
    }

    public void onAdDataReceived(GameAdResponse gameadresponse)
    {
        GameLogHelper.logEvent("QBGamePlayerView", (new StringBuilder()).append("requestAdData onReceiveValue:").append(gameadresponse).toString());
        if(gameadresponse != null && gameadresponse.result == 0)
        {
            AdFloatView adfloatview = AdManager.getInstance().createAdView(owner.context, adPosition, gameadresponse.imgUrl, gameadresponse.clickUrl, gameadresponse.statUrl, gameadresponse.width, gameadresponse.height);
            owner.adViews.put(adPosition, adfloatview);
            adfloatview.setCloseClickListener(new AdCloseClickListener(this, adfloatview));
            adfloatview.setAdClickListener(new AdClickListener(this, gameadresponse, adfloatview));
            owner.handler.obtainMessage(4, adPosition, 0).sendToTarget();
        }
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        // The value arrives untyped, and the cast throws ClassCastException for anything that is
        // neither null nor a GameAdResponse.
        onAdDataReceived((GameAdResponse)obj);
    }
}
