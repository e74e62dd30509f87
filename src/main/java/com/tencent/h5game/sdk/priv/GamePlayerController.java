/*
 * Drives a game player view inside a host activity, which forwards its lifecycle calls here.
 * onCreate makes the window full screen, creates the player view, registers this object as its
 * client and starts the game named in the launch intent. Later intents either pass custom data to
 * the running game, close the activity, or restart it when a different game id arrives; a restart
 * sets restarting, after which doCloseGamePlayer and onDestroy leave the view alone. The
 * needReboot flag chooses whether a restart kills the process and relaunches through an alarm, or
 * starts the intent again as a new task. Immersive mode is reapplied on resume, on new intents and
 * shortly after focus gain, and cleared on pause.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtt.game.base.impl.wup.MTT.QBOpenToastMsgInfo;
import com.tencent.mtt.game.base.push.PushMessage;
import com.tencent.mtt.game.export.GamePlayerEngine;
import com.tencent.mtt.game.export.GamePlayerView;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerViewClient;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.x5gamesdk.common.utils.LogUtils;
import com.tencent.x5gamesdk.tbs.common.report.SessionTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayerController implements IGamePlayerViewClient
{
  GamePlayerView playerView = null;
  Activity activity = null;
  private boolean closed;
  /**
   * The game currently running; set only by the first intent that carries a game id and kept
   * across later intents, which are compared against it.
   */
  private GameStartInfo startInfo;
  private IGamePlayerDefaultServiceClient serviceClient = null;
  /**
   * Set once a different game id triggers a restart; from then on doCloseGamePlayer is ignored and
   * onDestroy skips exit because the view was already exited.
   */
  private boolean restarting;
  private boolean needReboot = false;
  /**
   * Starts true, so pushes are accepted before the first onStart; onStop clears it and pushMessage
   * refuses messages while it is false.
   */
  private boolean started = true;

  public GamePlayerController(Activity activity, IGamePlayerDefaultServiceClient defaultClient)
  {
    try
    {
      this.activity = activity;
      this.serviceClient = defaultClient;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    SessionTracker.getInstance().startSession();
  }

  public GameStartInfo getStartInfo() {
    return startInfo;
  }

  public void onNewIntent(Intent intent) {
    LogUtils.debug("X5GamePlayerActivity", "onNewIntent:" + intent);
    if (this.playerView != null)
      enterImmersiveMode(this.playerView);
    parseStartIntent(intent);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // -3: PixelFormat.TRANSLUCENT
    activity.getWindow().setFormat(-3);
    LogUtils.debug("X5GamePlayerActivity", "onCreate start " + this);
    // Order matters: the full-screen flag is set before the view is attached, and the view must
    // exist before parseStartIntent, which calls run or sendResultToGame on it.
    initFullWindow();
    createPlayerView();
    parseStartIntent(activity.getIntent());
  }

  void createPlayerView() {
    this.playerView = GamePlayerEngine.getInstance().getGamePlayerManager().createGamePlayerView(activity);
    activity.setContentView(this.playerView);
    this.playerView.setGamePlayerViewClient(this);
    this.playerView.setGamePlayerServiceClient(this.serviceClient);
  }

  private void initFullWindow()
  {
    LogUtils.debug("X5GamePlayerActivity", "initFullWindow");
    Window window = activity.getWindow();
    if ((window != null) && (window.getAttributes() != null))
    {
      WindowManager.LayoutParams params = window.getAttributes();
      // 1024: FLAG_FULLSCREEN
      params.flags |= 1024;
      window.setAttributes(params);
    }
  }

  private void applySystemUiVisibility(View view, int flags) {
    try {
      if (view != null)
        view.setSystemUiVisibility(flags);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void enterImmersiveMode(View decorView)
  {
    // 5894: immersive sticky, fullscreen, hidden navigation with stable layout
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && 
      (decorView != null)) {
      applySystemUiVisibility(decorView, 5894);
    }
  }

  public void exitImmersiveMode(View decorView)
  {
    // 0x706: fullscreen and hidden navigation flags without the sticky bit
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && 
      (decorView != null) && ((decorView.getSystemUiVisibility() & 0x706) != 0))
      applySystemUiVisibility(decorView, 0);
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    LogUtils.debug("X5GamePlayerActivity", "onWindowFocusChanged:" + hasFocus);

    // new Handler() binds to the calling thread's looper, so this must be called on a looper
    // thread such as the UI thread; each focus gain posts another 200 ms task and earlier ones are
    // not cancelled.
    if (hasFocus)
      new Handler().postDelayed(new FullscreenRunnable(this), 200L);
  }

  public void onResume()
  {
    LogUtils.debug("X5GamePlayerActivity", "onResume");
    if (this.playerView != null) {
      this.playerView.resume();
      enterImmersiveMode(this.playerView);
    }
  }

  public void onPause()
  {
    LogUtils.debug("X5GamePlayerActivity", "onPause");
    if (this.playerView != null)
      exitImmersiveMode(this.playerView);
  }

  public void onStop()
  {
    LogUtils.debug("X5GamePlayerActivity", "onStop");
    this.started = false;
    if (this.playerView != null)
      this.playerView.pause();
  }

  public void onStart()
  {
    LogUtils.debug("X5GamePlayerActivity", "onStart");
    this.started = true;
    if (this.playerView != null)
      this.playerView.resume();
  }

  public void onDestroy()
  {
    LogUtils.debug("X5GamePlayerActivity", "onDestroy " + this);
    // A restart has already exited the view in handleStartInfo, and a close has already gone
    // through doCloseGamePlayer, so exit is skipped in both cases.
    if ((this.restarting) || (this.closed))
      return;
    if (this.playerView != null)
      this.playerView.exit();
  }

  public void exitPlayer()
  {
    if (this.playerView != null)
      this.playerView.exit();
  }

  public boolean pushMessage(QBOpenToastMsgInfo message)
  {
    LogUtils.debug("X5GamePlayerActivity", "pushMsg Received.");
    // Refuses with false between onStop and onStart, before the view exists, or for a null
    // message.
    if ((!this.started) || (this.playerView == null) || (message == null)) {
      LogUtils.debug("X5GamePlayerActivity", "pushMsg: Activity not Resume");
      return false;
    }
    PushMessage msgInfo = new PushMessage();
    // Only msgType 0 to 5 is copied; any other value, such as 9, leaves type at PushMessage's
    // default. showType likewise copies only 1 and 2, and level is copied only when it is 0.
    switch (message.msgType)
    {
    case 0:
      msgInfo.type = 0;
      break;
    case 1:
      msgInfo.type = 1;
      break;
    case 2:
      msgInfo.type = 2;
      break;
    case 3:
      msgInfo.type = 3;
      break;
    case 4:
      msgInfo.type = 4;
      break;
    case 5:
      msgInfo.type = 5;
    }

    switch (message.showType)
    {
    case 1:
      msgInfo.showType = 1;
      break;
    case 2:
      msgInfo.showType = 2;
    }

    if (message.level == 0)
      msgInfo.level = 0;
    msgInfo.title = message.title;
    msgInfo.content = message.content;
    msgInfo.iconUrl = message.iconUrl;
    msgInfo.url = message.url;
    msgInfo.extra = message.extra;
    msgInfo.msgId = message.msgId;
    return this.playerView.handlePushMsg(msgInfo);
  }

  private void parseStartIntent(Intent intent)
  {
    GameStartInfo startInfo = new GameStartInfo();
    // If intent is null the first lookup throws before any field is set, so handleStartInfo
    // receives an empty game id and finishes the activity.
    try
    {
      String gameId = intent.getStringExtra("GameAppid");
      startInfo.gameId = gameId;
      startInfo.ch = intent.getStringExtra("GameCh");
      String customData = intent.getStringExtra("GameX5Custom");
      startInfo.customData = customData;
      boolean isSandbox = intent.getBooleanExtra("GameSandbox", false);
      startInfo.sandboxEnv = (isSandbox ? 1 : 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    handleStartInfo(startInfo, intent);
  }

  private void handleStartInfo(GameStartInfo startInfo, Intent intent) {
    if (startInfo == null) {
      return;
    }

    // First case: a game is running, the new intent names no game or the same one ignoring case,
    // and it carries custom data. The data is wrapped under msg and sent to the running game; for
    // example, running g1 with intent G1 and data x delivers x without a restart.
    if ((this.startInfo != null) && (!TextUtils.isEmpty(this.startInfo.gameId)) && ((TextUtils.isEmpty(startInfo.gameId)) || (startInfo.gameId.equalsIgnoreCase(this.startInfo.gameId))) && (!TextUtils.isEmpty(startInfo.customData)))
    {
      JSONObject out = new JSONObject();
      try {
        out.put("msg", startInfo.customData);
      }
      catch (JSONException e)
      {
      }
      this.playerView.sendResultToGame(0, out);
      return;
    }if (TextUtils.isEmpty(startInfo.gameId)) {
      this.activity.finish();
      return;
    }
    // A running game and a different id by exact equals triggers a restart, while the same id
    // without custom data falls through and nothing changes; running g1 with intent g2 exits the
    // view and reboots, but intent g1 does nothing.
    if ((this.startInfo != null) && (!TextUtils.isEmpty(this.startInfo.gameId))) {
      if (!this.startInfo.gameId.equals(startInfo.gameId))
      {
        this.restarting = true;
        if (this.playerView != null) {
          this.playerView.exit();
        }
        doRebootGameActivity(intent, this.needReboot);
      }
    } else {
      this.startInfo = startInfo;
      this.playerView.run(this.startInfo);
    }
  }

  public void setNeedReboot() {
    this.needReboot = true;
  }

  @Override
  public void doCloseGamePlayer(JSONObject result, boolean isError)
  {
    if (this.restarting) {
      return;
    }

    if (this.closed)
      return;
    this.closed = true;

    this.activity.finish();
    if (this.needReboot) {
      // Posts on the main looper explicitly, so this works from any calling thread; the task runs
      // 100 ms after finish is requested.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new PostCloseRunnable(this), 100L);
    }
  }

  @Override
  public boolean doOpenUrl(String url)
  {
    if (this.serviceClient != null) {
      return this.serviceClient.doOpenUrl(url);
    }

    return false;
  }

  @Override
  public void doRebootGameActivity(Intent intent, boolean isRebootProc)
  {
    if (intent == null) {
      intent = this.activity.getIntent();
    }

    if (isRebootProc) {
      try {
        // The relaunch fires 300 ms after now by wall-clock time; FLAG_CANCEL_CURRENT cancels any
        // matching pending intent with request code 0 first, so repeated reboots keep only the
        // latest one.
        AlarmManager mgr = (AlarmManager)this.activity.getSystemService("alarm");
        PendingIntent pi = PendingIntent.getActivity(this.activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300L, pi);
      }
      catch (Throwable e) {
        e.printStackTrace();
      }
      // Kills this process right after finishing; the alarm set above is what brings the activity
      // back, in a fresh process.
      this.activity.finish();
      android.os.Process.killProcess(android.os.Process.myPid());
    } else {
      // The application context is taken before finish and used to start a copy of the intent,
      // which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity context.
      Context context = this.activity.getApplicationContext();
      this.activity.finish();
      try {
        Intent launchIntent = new Intent(intent);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
      }
      catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void doCreateGameShortcut(String shortcutId, Bitmap iconBitmap, String shortcutTitle)
  {
    if (this.serviceClient != null)
      this.serviceClient.doCreateShortcut(shortcutId, iconBitmap, shortcutTitle, new GameShortcutCallback(this));
  }

  @Override
  public void doVisitUserCenter(int userId, String nick)
  {
    if (this.serviceClient != null)
      this.serviceClient.doVisitUserCenter(userId, nick);
  }
}
