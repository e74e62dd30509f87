/*
 * Converts the reply to the queryGradeRebate request sent by GameWupRequester.reportRank into a
 * RechargeResponse for a GameLoadCallback. Both callback methods first detach this object from the
 * request and then make at most one listener call, always with the original GameRankInfo.
 * Transport failures and empty responses become onRequestError, and nonzero server codes become
 * onServerError. A body of the wrong type gives onResult with null.
 */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.a.RechargeResponse;
import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.impl.wup.MTT.PaymentGradeRebateInfo;
import com.tencent.mtt.game.base.impl.wup.MTT.PaymentQueryGradeRebateRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

import java.util.ArrayList;

/**
 * 获取分层返利描述信息回调
 */
class PaymentRebateCallback implements WUPRequestCallback
{
    final GameWupRequester owner;

    final GameLoadCallback listener;

    final GameRankInfo rebateRequest;

    PaymentRebateCallback(GameWupRequester owner,
            GameLoadCallback listener, GameRankInfo rebateRequest)
    {
        this.owner = owner;
        this.listener = listener;
        this.rebateRequest = rebateRequest;
    }

    @Override
    public IBinder asBinder()
    {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase OnNewResProgressCallBack)
    {
        if (OnNewResProgressCallBack == null)
        {
            return;
        }
        // Clears the request's callback before the listener runs. onResponse does the same, so
        // after either outcome the request no longer refers to this object.
        OnNewResProgressCallBack.setRequestCallback((WUPRequestCallback) null);
        listener.onRequestError(this.rebateRequest,
                   OnNewResProgressCallBack.getErrorCode(),
                   OnNewResProgressCallBack.getFailedReason());
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase result)
    {
        if (request == null)
        {
            return;
        }
        request.setRequestCallback((WUPRequestCallback) null);

        if (result == null)
        {
            listener.onRequestError(this.rebateRequest, request.getErrorCode(), "response is empty");
            return;
        }

        Object obj = result.get("stRsp");
        if (obj != null && obj instanceof PaymentQueryGradeRebateRsp)
        {
            PaymentQueryGradeRebateRsp rsp = (PaymentQueryGradeRebateRsp) obj;
            if (rsp.ret != 0)
            {
                listener.onServerError(this.rebateRequest, rsp.ret, rsp.msg);
            }
            else
            {
                RechargeResponse result2 = new RechargeResponse();
                result2.title = rsp.title;
                result2.detailUrl = rsp.detailUrl;
                result2.desc = rsp.desc;
                // The list is always created, so the listener gets an empty list rather than null
                // when the server sends no rebates.
                result2.rebateList = new ArrayList<RechargeResponse.RebateItem>();
                if (rsp.rebateList != null)
                {
                    for (PaymentGradeRebateInfo infoTemp : rsp.rebateList)
                    {

                        // Null entries are skipped, so the result can hold fewer items than the
                        // server list.
                        if (infoTemp == null)
                            continue;

                        RechargeResponse.RebateItem item = new RechargeResponse.RebateItem();
                        item.desc = infoTemp.desc;
                        item.grade = infoTemp.grade;
                        // The amount is narrowed to int by a cast before being stored.
                        item.amount = (int) infoTemp.amount;
                        item.rate = infoTemp.rate;
                        result2.rebateList.add(item);
                    }
                }
                listener.onResult(this.rebateRequest, result2);
            }
        }
        else
        {
            listener.onResult(this.rebateRequest, null);
        }
    }
}
