/*
 * Drives an in-game recharge. startRecharge stores the game, the user and the service client, then
 * either reuses a matching RechargeSession or queries options through GameEventHelper.reportRank
 * with a RechargeOptionsCallback. Options appear as a RechargeDialog view added to the activity's
 * decor view. Confirming hands the session and the selected index to a RechargeRequestManager,
 * which calls back here to fetch tokens and to open the pay page through PayHelper. Loading
 * indicators are shown and hidden by posting runnables to the UI thread. The cancelled flag, reset
 * by startRecharge, turns later steps into a cancel report, and each outcome is recorded through
 * GamePlayerStatistics.
 */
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
	 /**
	  * The single shared instance; the session, the selected option and the loading dialog outlive
	  * each recharge through it.
	  */
	 private static RechargeManager instance;

	  private static String TAG = "RechargeManager";
	  private LoadingDialog loadingDialog;
	  /**
	   * Stays -1 until an option is picked; onOptionSelected maps negative values to index 0, so
	   * the first option is preselected.
	   */
	  private int selectedOption = -1;
	  private IGamePlayerDefaultServiceClient serviceClient;
	 private GameStartInfo startInfo;
	 private GameUserInfo userInfo;
	  /**
	   * Options for the last loaded game and user; startRecharge reuses it while matches() holds,
	   * and onConfirmed fails with type 2 while it is null.
	   */
	  RechargeSession session;
	  /**
	   * When set, showRechargeDialog reports cancel code 1 and openPayPage reports cancel code 3
	   * instead of continuing.
	   */
	  protected boolean cancelled;

	  private RechargeManager() {}

	  public static synchronized RechargeManager getInstance()
	  {
	    if (instance == null) {
	      instance = new RechargeManager();
	    }
	    return instance;
	  }

	  /**
	   * A non-empty nickname is URL-encoded before it goes into the query; an empty one leaves
	   * that parameter blank.
	   */
	  public static String buildRechargeUrl(String qbId, String nickName) {
	    return String.format("http://ag.pay.example/usercenter?ch=003503&qbid=%s&nickname=%s",
	        TextUtils.isEmpty("") ? "" : qbId,
	        !TextUtils.isEmpty(nickName) ? GameCryptoHelper.urlEncode(nickName) : "");
	  }

	  /**
	   * The cancel code names the step: 1 before the dialog, 2 when the dialog is dismissed, 3
	   * before paying, 4 when the payment is cancelled. The code is recorded as a stat event, and
	   * a toast is posted only when an activity exists.
	   */
	  private void onCancelled(Activity activity, int cancelCode) {
	    GameLogHelper.logEvent(TAG, "canceled : " + cancelCode);
	    GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(16, 0, cancelCode, 0L);
	    GamePlayerStatistics.getInstance().statGameQuality(statEvent);
	    if (activity != null)
	      GameUtils.postToast(activity, GameResourceHelper.getText("game_player_recharge_cancel_toast"));
	  }

	  /**
	   * Loading is shown before the asynchronous query; missing start or user info sends empty
	   * game or qb ids.
	   */
	  private void queryRechargeInfo(GameStartInfo startInfo, GameUserInfo userInfo, Activity activity)
	  {
	    showLoading(activity);
	    GameRankInfo rankInfo = new GameRankInfo();
	    String gameId = startInfo == null ? "" : startInfo.gameId;
	    rankInfo.gameId = gameId;
	    String qbId = userInfo != null ? userInfo.qbId : "";
	    rankInfo.qbId = qbId;
	    RechargeOptionsCallback callback = new RechargeOptionsCallback(this, activity, startInfo, userInfo);
	    GameEventHelper.reportRank(rankInfo, callback);
	  }

	  /**
	   * The stat event offsets the error type by 1800. The toast code is the type alone, or
	   * type-code when errorCode is non-zero: type 22 with code 5 gives "22-5". Type 22 uses the
	   * relogin text and all other types use the generic failure text.
	   */
	  final void reportFailure(Activity activity, int errorType, int errorCode, String errorMsg) {
	    GameLogHelper.logEvent(TAG, "failed : " + errorType + "|" + errorCode + "|" + (errorMsg == null ? "" : errorMsg));
	    GameStatEventInfo statEvent = GameStatEventInfo.createErrorStatEvent(16, errorType + 1800, errorCode, errorMsg);
	    GamePlayerStatistics.getInstance().statGameQuality(statEvent);
	    String codeText = String.valueOf(errorType);
	    if (errorCode != 0)
	      codeText = codeText + "-" + String.valueOf(errorCode);
	    String toast = "";
	    if (errorType == 22) {
	      Object[] args = new Object[] { codeText };
	      toast = String.format(GameResourceHelper.getText("game_player_recharge_failed_need_relogin"), args);

	    }
 		else
	    {
	      Object[] args = new Object[] { codeText };
	      toast = String.format(GameResourceHelper.getText("game_player_recharge_failed_toast"), args);

	    }
 		GameUtils.postToast(activity, toast);
	  }

	  /**
	   * The dialog is a View inside the decor view, so closing it means detaching it from its
	   * parent; a null or detached dialog is ignored.
	   */
	  private void removeDialogView(RechargeDialog dialog) {
	    if ((dialog != null) && (dialog.getParent() != null))
	      ((ViewGroup)dialog.getParent()).removeView(dialog);
	  }

	  /**
	   * With no activity nothing is shown.
	   */
	  private void showLoading(Activity activity)
	  {
	    if (activity != null)
	      activity.runOnUiThread(new RunOnActivity(this, activity));
	  }

	  /**
	   * Reuses the current loading dialog or creates a BackKeyView; dismissLoadingDialog clears
	   * the field, so the next call builds a fresh one. Exceptions from show are printed and
	   * ignored.
	   */
	  final void showRechargingDialog(Activity activity)
	  {
	    if (this.loadingDialog == null) {
		      this.loadingDialog = new BackKeyView(this, activity);

	    }
    	this.loadingDialog.setLoadingText(GameResourceHelper.getText("game_player_recharging"));
	    try {
	      this.loadingDialog.show();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }

	  @Override
	  public MidasParams.MidasParamsResult getMidasParams(GameUserInfo userInfo) {
	    return MidasParams.MidasParamsResult.create(this.serviceClient, userInfo);
	  }

	  /**
	   * Without a service client it returns an empty string.
	   */
	  @Override
	  public  String getAppId(String loginType) {
	    if (this.serviceClient == null)
	      return "";

	    return this.serviceClient.getHostAppId(loginType);

	  }

	  /**
	   * Loading is hidden first, then ShowOptionsTask builds the dialog on the UI thread.
	   */
	  void showRechargeOptions(Activity activity)
	  {
	    GameLogHelper.logEvent(TAG, "showRechargeOptions");
	    hideLoading(activity);
	    if (activity != null)
	      activity.runOnUiThread(new ShowOptionsTask(this, activity));
	  }
	 
	
	  @Override
	  public void onRechargeError(Activity activity, int errorType, int errorCode, String errorMsg)
	  {
		  hideLoading(activity);
		  reportFailure(activity, errorType, errorCode, errorMsg);
	  }
	  
	  void failWithMessage(Activity activity, int errorType, String errorMsg) {
		reportFailure(activity, errorType, 0, errorMsg);
	  }
	  
	  /**
	   * Called by RechargeRequestManager once a token and a pay URL exist. A cancel set in the
	   * meantime stops here with code 3. Otherwise the token is stored on userInfo, which is
	   * passed to PayHelper along with a RechargePayCallback wrapping this activity and callback.
	   */
	  @Override
	  public void openPayPage(Activity activity, String token,
	      String payUrl, ValueCallback callback)
	  {
	    GameLogHelper.logEvent(TAG, "doPayMidasOrder : " + payUrl);
	    if (this.cancelled) {
	      hideLoading(activity);
	      onCancelled(activity, 3);
	      return;
	    }
	    this.userInfo.tencentToken = token;
	    PayHelper payHelper = new PayHelper(new RechargePayCallback(this,
	          activity, callback), activity, this.serviceClient,
	        this.startInfo, this.userInfo);

		payHelper.requestMidasPay(payUrl, false);
	  }

	  /**
	   * Missing start info or a missing service client makes the call a no-op, with no stat and no
	   * toast.
	   */
	  public void startRecharge(GameStartInfo startInfo,
			  IGamePlayerDefaultServiceClient serviceClient,
	      GameUserInfo userInfo, Activity activity) {
	    if ((startInfo == null) || (serviceClient == null)) {
	      return;
	    }
	    this.startInfo = startInfo;
	    this.serviceClient = serviceClient;
	    this.userInfo = userInfo;
	    this.cancelled = false;
	    GameStatEventInfo statEvent = GameStatEventInfo.createTriggerStatEvent(16);
	    GamePlayerStatistics.getInstance().statGameQuality(statEvent);
	    // Reuse the loaded options when they belong to the same game and user
	    if ((this.session != null) &&
	      (this.session.matches(startInfo.gameId, userInfo))) {
	      showRechargeOptions(activity);
	      return;
	    }
	    queryRechargeInfo(startInfo, userInfo, activity);
	  }

	  /**
	   * The dialog view is removed first, so a missing session leaves only the failure toast.
	   * Otherwise loading shows while RechargeRequestManager requests a token for the selected
	   * option, with this manager as both host and listener.
	   */
	  @Override
	  public void onConfirmed(RechargeDialog dialog)
	  {
	    GameLogHelper.logEvent(TAG, "onConfirmed");
	    removeDialogView(dialog);
	    Activity activity = dialog.getActivity();
	    if (this.session == null) {
	      failWithMessage(activity, 2, "");
	      return;
	    }

	    showLoading(activity);
	    new RechargeRequestManager(this, this.session, this.selectedOption).requestToken(activity, this);
	  }

	  /**
	   * A negative index becomes 0, and an index with no option (amount -1) leaves the selection
	   * unchanged. Example: with three options, index -1 selects option 0 and index 5 does
	   * nothing.
	   */
	  @Override
	  public void onOptionSelected(RechargeDialog dialog,
	      int index) {
	    GameLogHelper.logEvent(TAG, "onOptionSelected : " + index);
	    if ((dialog == null) || (this.session == null))
	      return;
	    if (index < 0) {
	      index = 0;
	    }
	    int amount = this.session.getAmountAt(index);
	    if (amount < 0) {
	      return;
	    }
	    dialog.selectOption(index, String.valueOf(amount));
	    this.selectedOption = index;
	  }

	  /**
	   * Without a service client the callback receives null at once, so the requester still gets
	   * an answer; refreshToken follows the same path.
	   */
	  @Override
	  public void fetchToken(String loginType, String uin,
	      ValueCallback callback) {
	    if (this.serviceClient != null)
	      this.serviceClient.getToken(loginType, uin, callback);
	    else
	      callback.onReceiveValue(null);
	  }

	  /**
	   * Runs on the UI thread through ShowOptionsTask. Each session option becomes a name and
	   * description item. The saved selection is applied again before the view is attached to the
	   * decor view and given focus.
	   */
	  void showRechargeDialog(Activity activity) {
	    if (this.cancelled) {
	      onCancelled(activity, 1);
	      return;
	    }
	    if ((activity == null) || (this.session == null)) {
	      return;
	    }
	    List options = this.session.getOptions();
	    if ((options == null) || (options.isEmpty())) {
	      return;
	    }
	    RechargeDialog dialog = new RechargeDialog(activity);
	    dialog.setListener(this);
	    ArrayList items = new ArrayList();
	    for (Iterator iterator = options.iterator(); iterator.hasNext(); )
	    	{
	      RechargeSession.RechargeOption option = (RechargeSession.RechargeOption)iterator.next();
	      if (option != null)
	      {
	    	  items.add(new RechargeOptions.RechargeOptionItem(option.name, option.description));
	      }
	    }
	    dialog.setOptions(items);
	    dialog.setNickName(this.session.getNickName());
	    dialog.setTitle(this.session.getTitle());
	    dialog.setNote(this.session.getNote());
	    onOptionSelected(dialog, this.selectedOption);
	    ((ViewGroup)activity.getWindow().getDecorView()).addView(dialog);
	    dialog.setFocusableInTouchMode(true);
	    dialog.requestFocusFromTouch();
	  }

	  /**
	   * Dismissal of the dialog reports cancel code 2.
	   */
	  @Override
	  public void onDialogCancelled(RechargeDialog dialog) {
		    removeDialogView(dialog);
		    onCancelled(dialog.getActivity(), 2);
	  }

	  @Override
	  public void refreshToken(String loginType, String uin,
	      ValueCallback callback) {
	    if (this.serviceClient != null)
	      this.serviceClient.getToken(loginType, uin, callback);
	    else
	      callback.onReceiveValue(null);
	  }

	  void hideLoading(Activity activity)
	  {
	    if (activity != null)
	      activity.runOnUiThread(new DismissLoadingTask(this, activity));
	  }

	  /**
	   * Runs on the UI thread because hideLoading posts it; clearing the field makes
	   * showRechargingDialog build a new dialog next time.
	   */
	  void dismissLoadingDialog(Activity activity)
	  {
	    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
	      this.loadingDialog.dismiss();
	      this.loadingDialog = null;
	    }
	  }

	  /**
	   * Type 22 selects the relogin toast in reportFailure.
	   */
	  @Override
	  public void onNeedRelogin(Activity activity)
	  {
	    hideLoading(activity);
	    failWithMessage(activity, 22, "");
	  }

	  @Override
	  public void onPayStart(Activity activity) {
	    GameLogHelper.logEvent(TAG, "onRequestSuccess");
	  }

	  /**
	   * The success toast is posted to the UI thread, and the success stat is recorded even when
	   * there is no activity.
	   */
	  @Override
	  public void onRechargeSuccess(Activity activity) {
	    GameLogHelper.logEvent(TAG, "onMidasFinished");
	    if (activity != null) {
	      activity.runOnUiThread(new RechargeSuccessToast(this, activity));
	    }
	    GameStatEventInfo statEvent = GameStatEventInfo.createSuccessStatEvent(16);
	    GamePlayerStatistics.getInstance().statGameQuality(statEvent);
	  }

	  /**
	   * A cancel inside the payment flow reports code 4.
	   */
	  @Override
	  public void onRechargeCancel(Activity activity) {
	    onCancelled(activity, 4);
	  }
}
