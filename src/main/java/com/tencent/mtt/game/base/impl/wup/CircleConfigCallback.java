/*
 * Delivers the reply to the circle configuration query sent by GameWupRequester.reportAdInfo to a
 * GameLoadCallback. Every notification carries the original GameAdInfo so the listener can match
 * it to its request. Transport failures become onRequestError; a missing or unexpected response
 * body becomes onResult with null.
 */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.data.CircleConfigInfo;
import com.tencent.mtt.game.base.a.GameAdInfo;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.impl.wup.MTT.CircleConfigDetailRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * 查询圈子配置信息回调
 */
class CircleConfigCallback implements WUPRequestCallback
{
    final GameWupRequester owner;

    final GameLoadCallback listener;

    final  GameAdInfo configRequest;

    CircleConfigCallback(GameWupRequester owner,
            GameLoadCallback listener, GameAdInfo configRequest)
    {
        this.owner = owner;
        this.listener = listener;
        this.configRequest = configRequest;
    }

    @Override
    public IBinder asBinder()
    {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase OnNewResProgressCallBack)
    {
        // A null request has no error code to read, so on this path the listener is not notified
        // at all.
        if (OnNewResProgressCallBack == null)
        {
            return;
        }

        listener.onRequestError(this.configRequest, OnNewResProgressCallBack.getErrorCode(),
                   OnNewResProgressCallBack.getFailedReason());
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase result)
    {
        if (request == null)
        {
            return;
        }

        if (result == null)
        {
            listener.onRequestError(this.configRequest, request.getErrorCode(), "response is empty");
            return;
        }

        // The server structure is read under the key "resp". A missing entry or any other type
        // falls through to the else branch.
        Object obj = result.get("resp");
        if (obj != null && obj instanceof CircleConfigDetailRsp)
        {
            CircleConfigDetailRsp rsp = (CircleConfigDetailRsp) obj;
            CircleConfigInfo configInfo = new CircleConfigInfo();
            // Only extInfo is copied. When there is no config block, the listener still gets a
            // non-null CircleConfigInfo whose extInfo keeps its default.
            if (rsp.config != null)
            {
                configInfo.extInfo = rsp.config.extInfo;
            }
            listener.onResult(this.configRequest, configInfo);
        }
        else
        {
            listener.onResult(this.configRequest, null);
        }

    }
}
