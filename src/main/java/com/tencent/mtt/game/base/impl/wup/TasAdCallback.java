/*
 * Turns the reply to the fetchAd request sent by GameWupRequester.reportAdClick into a
 * GameAdResponse. Only the first ad of the returned list is used. The callback is detached from
 * the request before the listener is notified. Each outcome produces at most one listener call:
 * onRequestError for transport or empty responses, onServerError for server codes or missing ad
 * data, and onResult otherwise.
 */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.a.GameAdPayload;
import com.tencent.mtt.game.base.a.GameAdResponse;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.impl.wup.MTT.QbgTasAdData;
import com.tencent.mtt.game.base.impl.wup.MTT.QbgTasAdRsp;
import com.tencent.mtt.game.base.impl.wup.MTT.QbgTasAdRspItem;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

class TasAdCallback implements WUPRequestCallback
{
	final GameWupRequester owner;

	final GameLoadCallback listener;

	final GameAdPayload adRequest;

	TasAdCallback(GameWupRequester owner, GameLoadCallback listener,
			GameAdPayload adRequest)
	{
		this.owner = owner;
		this.listener = listener;
		this.adRequest = adRequest;
	}

    @Override
    public IBinder asBinder()
    {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase arg)
    {
        if( arg == null )
            return;

        arg.setRequestCallback((WUPRequestCallback)null);
        listener.onRequestError(this.adRequest,arg.getErrorCode(),arg.getFailedReason());
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase result)
    {
        if( request == null )
            return;

        request.setRequestCallback((WUPRequestCallback)null);

        if( result == null )
        {
            listener.onRequestError(this.adRequest,request.getErrorCode(),"response is empty");
            return;
        }

        Object obj = result.get("stRsp");
        if( obj != null && obj instanceof QbgTasAdRsp )
        {
            // The do/while(false) wrapper lets each failure case break out after its single
            // listener call.
            do
            {
                QbgTasAdRsp rsp = (QbgTasAdRsp) obj;
                if( rsp.ret != 0 )
                {
                    listener.onServerError(this.adRequest, rsp.ret, rsp.msg);
                    break;
                }

                GameAdResponse result2 = new GameAdResponse();
                QbgTasAdRspItem tasAdRspContent = rsp.item;
                // A missing item, a null or empty ad list, or a null first entry is reported as a
                // server error with the message "No Data". rsp.ret is 0 at this point, because
                // nonzero codes were handled above.
                if (tasAdRspContent == null || tasAdRspContent.adDataList == null ||
                        tasAdRspContent.adDataList.size() <= 0 || tasAdRspContent.adDataList.get(0) == null) {
                    listener.onServerError(this.adRequest, rsp.ret, "No Data");
                    break;
                }

                QbgTasAdData tasAdData = tasAdRspContent.adDataList.get(0);
                // Any nonzero adFlag becomes 1, so 3 gives 1 and 0 stays 0.
                result2.adFlag = tasAdRspContent.adFlag != 0 ? 1 : 0;
                result2.adId = tasAdData.adId;
                result2.imgUrl = tasAdData.imageUrl;
                // expireTime is scaled from seconds to milliseconds in long arithmetic. For
                // example, 86400 becomes 86400000 without int overflow.
                result2.expireTimeMillis = tasAdData.expireTime * 1000L;
                result2.clickUrl = tasAdData.jumpUrl;
                result2.statUrl = tasAdData.reportUrl;
                result2.title = tasAdData.title;

                listener.onResult(this.adRequest, result2);
            } while( false );
        }
        else
        {
            listener.onResult(this.adRequest,null);
        }

    }

}
