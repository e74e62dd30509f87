package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.d.GameCryptoHelper;
import com.tencent.mtt.game.base.d.GameEventHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.GameUtils;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.login.LoadingDialog;
import com.tencent.mtt.game.internal.pay.MidasParams;
import com.tencent.mtt.game.internal.pay.PayHelper;
import com.tencent.mtt.game.internal.pay.recharge.ui.RechargeDialog;
import com.tencent.mtt.game.internal.pay.recharge.ui.RechargeOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeManager implements RechargeDialog.RechargeDialogListener, RechargeRequestManager.RechargeListener,RechargeRequestManager.RechargeHost {
	 private static RechargeManager instance;

	  private static String TAG = "RechargeManager";
	  private LoadingDialog loadingDialog;
	  private int selectedOption = -1;
	  private IGamePlayerDefaultServiceClient serviceClient;
	 private GameStartInfo startInfo;
	 private GameUserInfo userInfo;
	  RechargeSession session;
	  protected boolean cancelled;

	  private RechargeManager() {}

	  public static synchronized RechargeManager getInstance()
	  {
	    if (instance == null) {
	      instance = new RechargeManager();
	    }
	    return instance;
	  }

	  public static String buildRechargeUrl(String paramString1, String paramString2) {
	    return String.format("http://ag.pay.example/usercenter?ch=003503&qbid=%s&nickname=%s",
	        TextUtils.isEmpty("") ? "" : paramString1,
	        !TextUtils.isEmpty(paramString2) ? GameCryptoHelper.urlEncode(paramString2) : "");
	  }

	  private void onCancelled(Activity paramActivity, int paramInt) {
	    GameLogHelper.logEvent(TAG, "canceled : " + paramInt);
	    GameStatEventInfo localGameStatEventInfo = GameStatEventInfo.createErrorStatEvent(16, 0, paramInt, 0L);
	    GamePlayerStatistics.getInstance().statGameQuality(localGameStatEventInfo);
	    if (paramActivity != null)
	      GameUtils.postToast(paramActivity, GameResourceHelper.getText("game_player_recharge_cancel_toast"));
	  }

	  private void queryRechargeInfo(GameStartInfo paramGameStartInfo, GameUserInfo paramGameUserInfo, Activity paramActivity)
	  {
	    showLoading(paramActivity);
	    GameRankInfo localGameRankInfo = new GameRankInfo();
	    String str1 = paramGameStartInfo == null ? "" : paramGameStartInfo.gameId;
	    localGameRankInfo.gameId = str1;
	    String str2 = paramGameUserInfo != null ? paramGameUserInfo.qbId : "";
	    localGameRankInfo.qbId = str2;
	    RechargeCallback localRechargeCallback = new RechargeCallback(this, paramActivity, paramGameStartInfo, paramGameUserInfo);
	    GameEventHelper.reportRank(localGameRankInfo, localRechargeCallback);
	  }

	  final void reportFailure(Activity paramActivity, int paramInt1, int paramInt2, String paramString) {
	    GameLogHelper.logEvent(TAG, "failed : " + paramInt1 + "|" + paramInt2 + "|" + (paramString == null ? "" : paramString));
	    GameStatEventInfo localGameStatEventInfo = GameStatEventInfo.createErrorStatEvent(16, paramInt1 + 1800, paramInt2, paramString);
	    GamePlayerStatistics.getInstance().statGameQuality(localGameStatEventInfo);
	    String str1 = String.valueOf(paramInt1);
	    if (paramInt2 != 0)
	      str1 = str1 + "-" + String.valueOf(paramInt2);
	    String str2 = "";
	    if (paramInt1 == 22) {
	      Object[] args = new Object[] { str1 };
	      str2 = String.format(GameResourceHelper.getText("game_player_recharge_failed_need_relogin"), args);

	    }
 		else
	    {
	      Object[] args = new Object[] { str1 };
	      str2 = String.format(GameResourceHelper.getText("game_player_recharge_failed_toast"), args);

	    }
 		GameUtils.postToast(paramActivity, str2);
	  }

	  private void removeDialogView(RechargeDialog paramRechargeDialog) {
	    if ((paramRechargeDialog != null) && (paramRechargeDialog.getParent() != null))
	      ((ViewGroup)paramRechargeDialog.getParent()).removeView(paramRechargeDialog);
	  }

	  private void showLoading(Activity paramActivity)
	  {
	    if (paramActivity != null)
	      paramActivity.runOnUiThread(new RunOnActivity(this, paramActivity));
	  }

	  final void showRechargingDialog(Activity paramActivity)
	  {
	    if (this.loadingDialog == null) {
		      this.loadingDialog = new BackKeyView(this, paramActivity);

	    }
    	this.loadingDialog.setLoadingText(GameResourceHelper.getText("game_player_recharging"));
	    try {
	      this.loadingDialog.show();
	    } catch (Exception localException) {
	      localException.printStackTrace();
	    }
	  }

	  @Override
	  public MidasParams.MidasParamsResult getMidasParams(GameUserInfo paramGameUserInfo) {
	    return MidasParams.MidasParamsResult.create(this.serviceClient, paramGameUserInfo);
	  }

	  @Override
	  public  String getAppId(String paramString) {
	    if (this.serviceClient == null)
	      return "";

	    return this.serviceClient.getHostAppId(paramString);

	  }

	  void showRechargeOptions(Activity paramActivity)
	  {
	    GameLogHelper.logEvent(TAG, "showRechargeOptions");
	    hideLoading(paramActivity);
	    if (paramActivity != null)
	      paramActivity.runOnUiThread(new ShowOptionsTask(this, paramActivity));
	  }
	 
	
	  @Override
	  public void onRechargeError(Activity paramActivity, int paramInt1, int paramInt2, String paramString)
	  {
		  hideLoading(paramActivity);
		  reportFailure(paramActivity, paramInt1, paramInt2, paramString);
	  }
	  
	  void failWithMessage(Activity paramActivity, int paramInt, String paramString) {
		reportFailure(paramActivity, paramInt, 0, paramString);
	  }
	  
	  @Override
	  public void openPayPage(Activity paramActivity, String paramString1,
	      String paramString2, ValueCallback paramValueCallback)
	  {
	    GameLogHelper.logEvent(TAG, "doPayMidasOrder : " + paramString2);
	    if (this.cancelled) {
	      hideLoading(paramActivity);
	      onCancelled(paramActivity, 3);
	      return;
	    }
	    this.userInfo.tencentToken = paramString1;
	    PayHelper localPayHelper = new PayHelper(new RechargeCallback2(this,
	          paramActivity, paramValueCallback), paramActivity, this.serviceClient,
	        this.startInfo, this.userInfo);

		localPayHelper.requestMidasPay(paramString2, false);
	  }

	  public void startRecharge(GameStartInfo paramGameStartInfo,
			  IGamePlayerDefaultServiceClient paramIGamePlayerDefaultServiceClient,
	      GameUserInfo paramGameUserInfo, Activity paramActivity) {
	    if ((paramGameStartInfo == null) || (paramIGamePlayerDefaultServiceClient == null)) {
	      return;
	    }
	    this.startInfo = paramGameStartInfo;
	    this.serviceClient = paramIGamePlayerDefaultServiceClient;
	    this.userInfo = paramGameUserInfo;
	    this.cancelled = false;
	    GameStatEventInfo localGameStatEventInfo = GameStatEventInfo.createTriggerStatEvent(16);
	    GamePlayerStatistics.getInstance().statGameQuality(localGameStatEventInfo);
	    // Reuse the loaded options when they belong to the same game and user
	    if ((this.session != null) &&
	      (this.session.matches(paramGameStartInfo.gameId, paramGameUserInfo))) {
	      showRechargeOptions(paramActivity);
	      return;
	    }
	    queryRechargeInfo(paramGameStartInfo, paramGameUserInfo, paramActivity);
	  }

	  @Override
	  public void onConfirmed(RechargeDialog paramRechargeDialog)
	  {
	    GameLogHelper.logEvent(TAG, "onConfirmed");
	    removeDialogView(paramRechargeDialog);
	    Activity localActivity = paramRechargeDialog.getActivity();
	    if (this.session == null) {
	      failWithMessage(localActivity, 2, "");
	      return;
	    }

	    showLoading(localActivity);
	    new RechargeRequestManager(this, this.session, this.selectedOption).requestToken(localActivity, this);
	  }

	  @Override
	  public void onOptionSelected(RechargeDialog paramRechargeDialog,
	      int paramInt) {
	    GameLogHelper.logEvent(TAG, "onOptionSelected : " + paramInt);
	    if ((paramRechargeDialog == null) || (this.session == null))
	      return;
	    if (paramInt < 0) {
	      paramInt = 0;
	    }
	    int i = this.session.getAmountAt(paramInt);
	    if (i < 0) {
	      return;
	    }
	    paramRechargeDialog.selectOption(paramInt, String.valueOf(i));
	    this.selectedOption = paramInt;
	  }

	  @Override
	  public void fetchToken(String paramString1, String paramString2,
	      ValueCallback paramValueCallback) {
	    if (this.serviceClient != null)
	      this.serviceClient.getToken(paramString1, paramString2, paramValueCallback);
	    else
	      paramValueCallback.onReceiveValue(null);
	  }

	  void showRechargeDialog(Activity paramActivity) {
	    if (this.cancelled) {
	      onCancelled(paramActivity, 1);
	      return;
	    }
	    if ((paramActivity == null) || (this.session == null)) {
	      return;
	    }
	    List localList = this.session.getOptions();
	    if ((localList == null) || (localList.isEmpty())) {
	      return;
	    }
	    RechargeDialog localRechargeDialog = new RechargeDialog(paramActivity);
	    localRechargeDialog.setListener(this);
	    ArrayList localArrayList = new ArrayList();
	    for (Iterator localIterator = localList.iterator(); localIterator.hasNext(); )
	    	{
	      RechargeSession.RechargeOption localRechargeOption = (RechargeSession.RechargeOption)localIterator.next();
	      if (localRechargeOption != null)
	      {
	    	  localArrayList.add(new RechargeOptions.RechargeOptionItem(localRechargeOption.name, localRechargeOption.description));
	      }
	    }
	    localRechargeDialog.setOptions(localArrayList);
	    localRechargeDialog.setNickName(this.session.getNickName());
	    localRechargeDialog.setTitle(this.session.getTitle());
	    localRechargeDialog.setNote(this.session.getNote());
	    onOptionSelected(localRechargeDialog, this.selectedOption);
	    ((ViewGroup)paramActivity.getWindow().getDecorView()).addView(localRechargeDialog);
	    localRechargeDialog.setFocusableInTouchMode(true);
	    localRechargeDialog.requestFocusFromTouch();
	  }

	  @Override
	  public void onDialogCancelled(RechargeDialog paramRechargeDialog) {
		    removeDialogView(paramRechargeDialog);
		    onCancelled(paramRechargeDialog.getActivity(), 2);
	  }

	  @Override
	  public void refreshToken(String paramString1, String paramString2,
	      ValueCallback paramValueCallback) {
	    if (this.serviceClient != null)
	      this.serviceClient.getToken(paramString1, paramString2, paramValueCallback);
	    else
	      paramValueCallback.onReceiveValue(null);
	  }

	  void hideLoading(Activity paramActivity)
	  {
	    if (paramActivity != null)
	      paramActivity.runOnUiThread(new DismissLoadingTask(this, paramActivity));
	  }

	  void dismissLoadingDialog(Activity paramActivity)
	  {
	    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
	      this.loadingDialog.dismiss();
	      this.loadingDialog = null;
	    }
	  }

	  @Override
	  public void onNeedRelogin(Activity paramActivity)
	  {
	    hideLoading(paramActivity);
	    failWithMessage(paramActivity, 22, "");
	  }

	  @Override
	  public void onPayStart(Activity paramActivity) {
	    GameLogHelper.logEvent(TAG, "onRequestSuccess");
	  }

	  @Override
	  public void onRechargeSuccess(Activity paramActivity) {
	    GameLogHelper.logEvent(TAG, "onMidasFinished");
	    if (paramActivity != null) {
	      paramActivity.runOnUiThread(new RechargeSuccessToast(this, paramActivity));
	    }
	    GameStatEventInfo localGameStatEventInfo = GameStatEventInfo.createSuccessStatEvent(16);
	    GamePlayerStatistics.getInstance().statGameQuality(localGameStatEventInfo);
	  }

	  @Override
	  public void onRechargeCancel(Activity paramActivity) {
	    onCancelled(paramActivity, 4);
	  }
}
