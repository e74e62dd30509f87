package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.a.RechargeResponse;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

class RechargeCallback
  implements GameLoadCallback<GameRankInfo, RechargeResponse>
{
  final Activity activity;
  final RechargeManager manager;
  final GameStartInfo startInfo;
  final GameUserInfo userInfo;
  
  RechargeCallback(RechargeManager paramRechargeManager, Activity paramActivity, GameStartInfo paramGameStartInfo, GameUserInfo paramGameUserInfo)
  {
    this.manager = paramRechargeManager;
    this.activity = paramActivity;
    this.startInfo = paramGameStartInfo;
    this.userInfo = paramGameUserInfo;
  }
  
  @Override
  public void onError(GameRankInfo paramGameRankInfo)
  {
    this.manager.hideLoading(this.activity);
    this.manager.failWithMessage(this.activity, 4, "");
  }
  
  @Override
  public void onFailure(GameRankInfo paramGameRankInfo, int paramInt, String paramString)
  {
    this.manager.hideLoading(this.activity);
    this.manager.reportFailure(this.activity, 4, paramInt, paramString);
  }
  
  @Override
  public void onRequestFailure(GameRankInfo paramGameRankInfo, int paramInt, String paramString)
  {
    this.manager.hideLoading(this.activity);
    this.manager.reportFailure(this.activity, 4, paramInt, paramString);
  }
  
  @Override
  public void onSuccess(GameRankInfo paramGameRankInfo, RechargeResponse paramRechargeResponse)
  {
    this.manager.hideLoading(this.activity);
    this.manager.session = new RechargeSession(this.startInfo, this.userInfo, paramRechargeResponse.options);
    if ((this.manager.session == null) || (!this.manager.session.isAvailable())) {
      this.manager.failWithMessage(this.activity, 2, "");
      return;
    }
    this.manager.session.setRechargeInfo(paramRechargeResponse.title, paramRechargeResponse.subtitle, paramRechargeResponse.note);
    this.manager.showRechargeOptions(this.activity);
  }
}
