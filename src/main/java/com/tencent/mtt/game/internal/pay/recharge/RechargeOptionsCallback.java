/*
 * Handles the answer to a recharge-options request for one activity. Each outcome first hides the
 * manager's loading UI, and both failure callbacks report code 4 to the manager. A response
 * becomes the manager's session and, if usable, opens the options screen. The fields hold what the
 * session needs.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.a.RechargeResponse;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

class RechargeOptionsCallback
  implements GameLoadCallback<GameRankInfo, RechargeResponse>
{
  final Activity activity;
  final RechargeManager manager;
  final GameStartInfo startInfo;
  final GameUserInfo userInfo;
  
  RechargeOptionsCallback(RechargeManager manager, Activity activity, GameStartInfo startInfo, GameUserInfo userInfo)
  {
    this.manager = manager;
    this.activity = activity;
    this.startInfo = startInfo;
    this.userInfo = userInfo;
  }
  
  @Override
  public void onError(GameRankInfo request)
  {
    this.manager.hideLoading(this.activity);
    // onError carries no code or message, so it goes through failWithMessage with empty text,
    // while the other two failures pass on the server's code and message.
    this.manager.failWithMessage(this.activity, 4, "");
  }
  
  @Override
  public void onFailure(GameRankInfo request, int errorCode, String errorMsg)
  {
    this.manager.hideLoading(this.activity);
    this.manager.reportFailure(this.activity, 4, errorCode, errorMsg);
  }
  
  @Override
  public void onRequestFailure(GameRankInfo request, int errorCode, String errorMsg)
  {
    this.manager.hideLoading(this.activity);
    this.manager.reportFailure(this.activity, 4, errorCode, errorMsg);
  }
  
  @Override
  public void onSuccess(GameRankInfo request, RechargeResponse response)
  {
    this.manager.hideLoading(this.activity);
    this.manager.session = new RechargeSession(this.startInfo, this.userInfo, response.options);
    // If isAvailable is false, the call fails with 2 and returns before setRechargeInfo and
    // showRechargeOptions, but the new session stays in manager.session.
    if ((this.manager.session == null) || (!this.manager.session.isAvailable())) {
      this.manager.failWithMessage(this.activity, 2, "");
      return;
    }
    this.manager.session.setRechargeInfo(response.title, response.subtitle, response.note);
    this.manager.showRechargeOptions(this.activity);
  }
}
