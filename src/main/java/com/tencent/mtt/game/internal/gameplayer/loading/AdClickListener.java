/*
 * Handles a tap on an ad view: it logs the click, asks the host service to open the ad's click
 * URL, then posts a message to the owning player view's handler. Position 1 gets message 7 with
 * only the position as arg1; every other position gets message 5, which also carries the ad view
 * as its object.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.view.View;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.a.GameAdResponse;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.internal.gameplayer.ad.AdFloatView;

class AdClickListener
    implements android.view.View.OnClickListener
{
    final GameAdResponse adData;
    final AdFloatView adView;
    final AdDataCallback parent;

    AdClickListener(AdDataCallback addatacallback, GameAdResponse gameadresponse, AdFloatView adfloatview)
    {
        parent = addatacallback;
        adData = gameadresponse;
        adView = adfloatview;
    }

    @Override
    public void onClick(View view)
    {
        GameLogHelper.logEvent("QBGamePlayerView", "Ad onClick");
        GameServiceLocator.getInstance().getHostService().openUrl(adData.clickUrl);
        if(parent.adPosition == 1)
        {
            parent.owner.handler.obtainMessage(7, parent.adPosition, 0).sendToTarget();
            return;
        } else
        {
            parent.owner.handler.obtainMessage(5, parent.adPosition, 0, adView).sendToTarget();
            return;
        }
    }
}
