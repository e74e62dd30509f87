/*
 * Hosts a game inside a full-screen view: it owns the loading screen, the game view, ad overlays,
 * the floating menu and its minimize button. run(GameStartInfo) registers statistics and passes
 * start data to GameConfig, and runPendingGame later builds the launch JSON and starts GamePlayer.
 * Loading progress arrives through onGamePrepareProgress until status 8 removes the loading screen
 * and posts menu and ad messages. Those messages, and the ad and floating-button work they
 * trigger, run in handleMessage on a main-looper Handler. Fields such as startInfo, runningGame,
 * gameMenu and loadingView are shared state that these callbacks set, read and reset.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.push.PushMessage;
import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;
import com.tencent.mtt.game.export.GamePlayerView;
import com.tencent.mtt.game.export.GameRuntimeEnv;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayer;
import com.tencent.mtt.game.export.IGamePlayerClient;
import com.tencent.mtt.game.export.IGamePlayerClientExtension;
import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.export.IGamePlayerMinButtonClickListener;
import com.tencent.mtt.game.export.IGamePlayerScreenChangeListener;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.IGamePlayerViewClient;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameInfo;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;
import com.tencent.mtt.game.internal.gameplayer.GamePlayer;
import com.tencent.mtt.game.internal.gameplayer.ad.AdFloatView;
import com.tencent.mtt.game.internal.gameplayer.ad.AdManager;
import com.tencent.mtt.game.internal.gameplayer.floating.widget.GameMenuController;
import com.tencent.mtt.game.internal.gameplayer.floating.widget.MenuPanel;
import com.tencent.mtt.game.internal.gameplayer.floating.widget.MinimizeContainer;
import com.tencent.mtt.game.internal.gameplayer.runningstat.RunningStatManager;
import com.tencent.mtt.game.internal.gameplayer.screen.FullScreenController;
import com.tencent.mtt.game.internal.gameplayer.utils.ScreenUtils;
import com.tencent.mtt.game.internal.gameplayer.utils.ThreadUtils;
import com.tencent.mtt.game.internal.player.PlayerService;
import com.tencent.mtt.game.internal.login.UserInfoManager;
import com.tencent.mtt.game.internal.pay.recharge.RechargeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class X5GamePlayerView extends GamePlayerView implements Handler.Callback, IGamePlayerClient,
		IGamePlayerScreenChangeListener, MenuPanel,
        MinimizeContainer.MinimizeListener, GameViewListener,
		LoadingListener, GameConfig.ConfigListener,
		InputMethodMonitor.InputMethodListener
{
	/**
	 * Message codes for handleMessage. Each is posted to the main-looper handler, so menu, ad and
	 * layout work runs on the UI thread even when the trigger comes from elsewhere.
	 */
	private static final int MSG_ADD_MENU = 1;
	private static final int MSG_ADD_BOTTOM_AD = 2;
	private static final int MSG_CREATE_MENU = 3;
	private static final int MSG_ATTACH_AD = 4;
	private static final int MSG_DETACH_AD = 5;
	private static final int MSG_SHOW_MINIMAP = 6;
	private static final int MSG_REFRESH_AD = 7;
	/**
	 * Kept for later use. fixInputMethodLeak casts it to Activity, so that cleanup only fully
	 * works when the view was built with an Activity.
	 */
	Context context;

	/**
	 * Set to null by removeLoadingView after loading finishes, so every caller null-checks it.
	 * isLoadingActive and the close flags depend on whether it is still attached.
	 */
	GamePlayerLoadingController loadingView;
	protected GameViewListener viewListener;
    protected IGamePlayerScreenChangeListener screenChangeListener;
    protected IGamePlayerMinButtonClickListener minButtonClickListener;

    protected MinimizeContainer menuButton;
	GameMenuController gameMenu;

	/**
	 * Launch JSON last passed to gamePlayer.run. retryLoad and closeGamePlayer reuse it, and
	 * onCustomEvent merges common params into it.
	 */
	private JSONObject runningGame;
	protected IGamePlayer gamePlayer;
	private IGamePlayerViewClient viewClient;
	IGamePlayerDefaultService defaultService;
	private GameRuntimeEnv runtimeEnv;
    private GameStartInfo startInfo;
	private String customData = ""; // 外部传入的自定义数据
	private String channel = "";
	
	private FullScreenController engine;
	private GameConfig config;
	/**
	 * Synchronized map from ad type (int keys autoboxed to Integer) to AdFloatView. attachAdView
	 * and detachAdView look views up here by type.
	 */
	Map adViews = Collections.synchronizedMap(new HashMap());
	/**
	 * Dimming overlay that exists only while a type 0 ad is shown. detachAdView removes it
	 * together with that ad.
	 */
	private View adMask = null;
	
	private View gameView;
	/**
	 * Layout of the attached game view. Its bottomMargin, when positive, reserves space for the
	 * bottom ad and decides whether attachAdView shows a type 1 ad at all.
	 */
	private FrameLayout.LayoutParams gameLayoutParams;

    protected InputMethodMonitor gameEventHandler;

	/**
	 * Set when the view is built. Both the success and error quality events measure their cost
	 * from it, and reportQualityError resets it to 0 so the error cost is sent only once.
	 */
	private long startTime = System.currentTimeMillis();
	Handler handler = new Handler(Looper.getMainLooper(), this);
	
	/**
	 * Set from loader status codes by setPhaseAndProgress: status 1 gives 2, status 2 gives 1,
	 * status 7 gives 3, and other codes keep the previous value.
	 */
	private int phase = 0; // 游戏启动阶段
	private int progress = -1; // 游戏启动阶段加载的进度，-1未获得进度

	/**
	 * Convenience constructor that builds a default runtime environment from the same context.
	 */
	public X5GamePlayerView(Context context)
	{
		this(context, new GameRuntimeEnv(context));
	}

	/**
	 * Attaches the loading view before GamePlayer exists, so the loading screen is the first child
	 * shown. config gets this view so it can call back, and viewListener points at this same
	 * instance.
	 */
	public X5GamePlayerView(Context context, GameRuntimeEnv runtimeEnv)
	{
		super(context);

		this.context = context;

		this.runtimeEnv = runtimeEnv;
		engine = new FullScreenController(this, runtimeEnv, this);

        gameEventHandler = new InputMethodMonitor(this, this);

        GameLogHelper.logEvent("QBGamePlayerView", "X5GamePlayerView ctx: " + this.context);

        setFocusableInTouchMode(true);
        setBackgroundColor(Color.WHITE);
		
		GameLogHelper.logEvent("TMY","gameplayerview before loadingview");
		initLoadingView();
		GameLogHelper.logEvent("TMY","gameplayerview after loadingview");
		gamePlayer = new GamePlayer(this.context, this);

		config = new GameConfig(context);
		config.setView(this);
		setViewListener(this);
	}

    /**
     * Called once loading reports status 5, so engine info is gathered for running statistics from
     * that point on.
     */
    private void registerStatListener()
    {
    	EngineInfoFetcher eicp = new EngineInfoFetcher(this);
    	RunningStatManager.getInstance().addListener(eicp);
    }
    
    /**
     * Asks the player through invokeMiscMethod. Returns "" when there is no player or the result
     * is not a String, so callers can append it without a null check.
     */
    private String getStartStep()
    {
    	String at = "";
    	if (gamePlayer != null)
    	{
        	Object result = gamePlayer.invokeMiscMethod("x5gameframework_getStartStep", null);
        	if (result != null && result instanceof String)
        	{
        		at = (String)result;
        	}
    	}
    	
    	return at;
    }
    
    /**
     * Same lookup pattern as getStartStep, returning "" when the player is missing or answers with
     * a non-String.
     */
    private String getPluginVersion()
    {
    	String at = "";
    	if (gamePlayer != null)
    	{
        	Object result = gamePlayer.invokeMiscMethod("x5gameframework_getPluginVersion", null);
        	if (result != null && result instanceof String)
        	{
        		at = (String)result;
        	}
    	}
    	
    	return at;
    }

	/**
	 * Sent when back is pressed during loading. It carries the current phase and an expand string
	 * of step, progress and plugin version. Example: status 2 with progress 40 leaves phase 1 and
	 * progress 40, so expand contains "progress:40".
	 */
	private void reportQualityError()
	{
        GameStatEventInfo info = GameStatEventInfo.createErrorStatEvent(10, 0);
        if (startTime > 0)
        {
        	info.cost = System.currentTimeMillis() - startTime;
        	startTime = 0;
        }
        String at = getStartStep();
        info.phase = phase;
        info.expand = buildExpandInfo("", at, progress, getPluginVersion());
        info.mIsSync = true;
        GamePlayerStatistics.getInstance().statGameQuality(info);
	}
	
	/**
	 * Joins only the non-empty parts, in a fixed order and separated by commas. The second
	 * argument receives the start-step string. Progress is left out when it is 0 or -1. Example:
	 * ("", "s3", 40, "") gives "stepStatus:s3,progress:40".
	 */
	private String buildExpandInfo(String oldExpand, String startTime, int expandProgress, String pluginVersion)
	{
		StringBuilder builder = new StringBuilder();
		
		if (!TextUtils.isEmpty(oldExpand))
		{
			builder.append("oldExpand:" + oldExpand);
		}
		if (!TextUtils.isEmpty(startTime))
		{
			if (builder.length() > 0)
			{
				builder.append(",");
			}
			builder.append("stepStatus:" + startTime);
		}
		if (expandProgress > 0)
		{
			if (builder.length() > 0)
			{
				builder.append(",");
			}
			builder.append("progress:" + expandProgress);
		}
		if (!TextUtils.isEmpty(pluginVersion))
		{
			if (builder.length() > 0)
			{
				builder.append(",");
			}
			builder.append("pluginVersion:" + pluginVersion);
		}
		
		return builder.toString();
	}
    
    /**
     * Does nothing when no ad is stored for the type or its view is already attached. Height keeps
     * the ad's aspect ratio at the chosen width. Example: a 640x100 ad at width 1080 gives
     * (int)(0.15625 * 1080) = 168 pixels.
     */
    private void attachAdView(int type)
	{
		GameLogHelper.logEvent("QBGamePlayerView", "doAttachAdFloatView:" + type);
		if (adViews != null && adViews.get(type) != null)
		{
			AdFloatView adFloatView = (AdFloatView) adViews.get(type);
			
			if (adFloatView.getParent() != null)
			{
				return;
			}
			
			FrameLayout.LayoutParams params = null;
			int gravity = Gravity.TOP;
			if (type == 1)
			{
				int width = GameServiceLocator.getInstance().getScreen().getPrimaryWidth();
				params = new FrameLayout.LayoutParams(width,
						(int)(adFloatView.getAdHeight() * 1.0f/ adFloatView.getAdWidth() * width));
				gravity = Gravity.BOTTOM;
			}
			else
			{
				int width =  GameServiceLocator.getInstance().getScreen().getPrimaryWidth();
				// Only display mode 1 keeps the primary width for centered ads; every other mode
				// uses the secondary screen width.
				if (config != null && config.getDisplayMode() != 1)
				{
					width = GameServiceLocator.getInstance().getScreen().getSecondaryWidth();
				}
				params = new FrameLayout.LayoutParams(width,
						(int)(adFloatView.getAdHeight() * 1.0f/ adFloatView.getAdWidth() * width));
				gravity = Gravity.CENTER;
			}
			params.gravity = gravity;

			// 游戏视图没有底部留白时不显示底部广告，只记录广告高度
			if (type == 1 && gameLayoutParams != null && gameLayoutParams.bottomMargin <= 0)
            {
				// doAttachGameView reads this stored height as the bottom margin the next time a
				// game view is attached.
				AdManager.getInstance().setBottomAdHeight(params.height);
				return;
            }
			
			// Inserted just below the current topmost child, not on top of it.
			addView(adFloatView, getChildCount() - 1, params);
			adFloatView.reportShow();
			
			// For type 0, the full-screen mask is added first, then the ad and the menu are
			// raised. The resulting stacking order is mask, then ad, then menu, so the menu stays
			// usable above the dimmed game.
			if (type == 0)
			{
				adMask = new AdMaskView(this, getContext());
				adMask.setBackgroundColor(Color.parseColor("#7f000000"));
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				addView(adMask, p);
				adFloatView.bringToFront();
				if (gameMenu != null)
				{
					gameMenu.bringToFront();
				}
			}
			else if (type == 1)
			{
				// 60秒后刷新广告
				Message msg = handler.obtainMessage(MSG_REFRESH_AD, type, 0);
				// The refresh message carries the type in arg1, and handleMessage routes it to
				// refreshAd.
				handler.sendMessageDelayed(msg, 60 * 1000);
			}
		}
	}
    
    /**
     * Maps loader status codes to a reporting phase and progress. Status 1 forces progress 0, and
     * codes other than 1, 2 and 7 leave both fields unchanged.
     */
    private void setPhaseAndProgress(int status, int progress)
	{
		switch (status)
		{
    		case 1:
    		{
    			this.phase = 2;
    			this.progress = 0;
    			break;
    		}
    		case 2:
    		{
    			this.phase = 1;
				this.progress = progress;
				break;
    		}
			case 7: {
				this.phase = 3;
				this.progress = progress;
				break;
			}
			default:
			{
				break;
			}
		}
	}

	/**
	 * A null view argument means the stored view for the type. If that view has no parent, the
	 * method returns early and the map entry stays. Removing a type 0 ad also removes the mask.
	 */
	private void detachAdView(int type, AdFloatView adFloatView)
	{
		if (adViews != null
				&& adViews.get(type) != null)
		{
			AdFloatView tmp = (AdFloatView) adViews.get(type);
			if(adFloatView == null)
				adFloatView = tmp;
			if (adFloatView.getParent() == null)
			{
				return;
			}
			removeView(adFloatView);
			adViews.remove(type);
			if(type == 0)
			{
                if(adMask != null && adMask.getParent() != null)
                {
                    removeView(adMask);
                    adMask = null;
                }
            }
		}
	}
	
	/**
	 * 修复输入法管理器对 context 中视图的引用泄漏
	 */
	private void fixInputMethodLeak(Context context)
    {
        // Each reflective step catches Throwable, so a missing hidden method or field, or a
        // non-Activity context, only prints a stack trace. windowDismissed is given the decor
        // view's window token before the cached view fields are cleared.
        if(context == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        try
        {
            Method m = imm.getClass().getMethod(
                    "windowDismissed", IBinder.class);
            m.invoke(imm, ((Activity)this.context).getWindow().getDecorView().getWindowToken());
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for(String s : arr)
        {
            try
            {
                Field f = imm.getClass().getDeclaredField(s);
                if (!f.isAccessible())
                {
                    f.setAccessible(true);
                }
                Object obj = f.get(imm);
                if (obj != null && obj instanceof View)
                {
                    View v = (View) obj;
                    // Clears only references to views of this context, so views that belong to
                    // other windows are left in place.
                    if(v.getContext() == context)
                        f.set(imm, null);
                    else
                    {
                    	GameLogHelper.logEvent("QBGamePlayerView", "fixInputMethodManagerLeak skip: " + v.getContext() + " - " + context + " - " + v);
                    }
                }

            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    
    /**
     * Null-safe wrapper; any exception from setting the flags is printed and ignored.
     */
    private void setSystemUiFlags(View decorView, final int flags){

        try
        {
            if (decorView!=null) {

                decorView.setSystemUiVisibility(flags);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
	/**
	 * Stores startInfo, which ads, menu creation and visitUserCenter read later. It registers id,
	 * channel and sandbox env with statistics, resets play time and sends the trigger event.
	 */
	private void registerGameStats(GameStartInfo gameStartInfo)
	{
        startInfo = gameStartInfo;
        String gamePkgName = startInfo.gameId;
        String ch = startInfo.ch;

        GamePlayerStatistics.getInstance().registerGame(gamePkgName);
        GamePlayerStatistics.getInstance().registerChannel(ch);
        GamePlayerStatistics.getInstance().registerSandboxEnv(startInfo.sandboxEnv);
        // reset playing time
        GamePlayerStatistics.getInstance().clearPlayTime();

        // 触发游戏器初始化统计事件
        GameStatEventInfo info = GameStatEventInfo.createTriggerStatEvent(10);
        info.gameId = gamePkgName;
        GamePlayerStatistics.getInstance().statGameQuality(info);
	}
	
	/**
	 * Needs startInfo to be set. The callback receives the type so the same ad slot can be
	 * refilled.
	 */
	private void refreshAd(int type)
	{

		GameLogHelper.logEvent("QBGamePlayerView", "doRefreshAd:" + type);
		AdManager.getInstance().fetchAdData(type, startInfo.gameId, startInfo.ch, new AdRefreshCallback(this, type));
	}
	
	@Override
	public void onInformationLoadStart()
	{
		if (loadingView != null)
		{
			loadingView.showInformationStart();
		}
	}

    @Override
	public void onCustomEvent(int type, Object data)
	{
    	// Only type 0 with a JSONObject payload is handled: it merges common params into
    	// runningGame. Other types are ignored.
    	if (type == 0)
    	{
    		if (data instanceof JSONObject)
    		{
    			GameEnvironment.addCommonParams(runningGame, (JSONObject)data);
    		}
    	}
	}

	@Override
	public void onContainerMoved(View container)
	{
        // Id 1000 is the id given to the minimize button in showFloatingButton. Without an
        // external listener it switches to screen mode 1; with one it hands over the engine's
        // current screen mode.
        switch (container.getId()) {
            case 1000:
                if (minButtonClickListener == null) {
                    swichScreenMode(1);
                } else {
                    minButtonClickListener.onMinButtonClick(engine.screenMode);
                }
                break;
            default:
                break;
        }
	}

	public void openGameMenuSection(PushMessage pm)
    {
        // Types 1 and 2 get an empty option and unknown types keep "". Only type 1 skips the
        // bubble, and nothing is shown before the menu exists.
        String option = "";
        switch(pm.type) {
            case 0:
                option = "usercenter";
                break;
            case 1:
            case 2:
                option = "";
                break;
            case 3:
                option = "community";
                break;
            case 4:
                option = "share";
                break;
            default:
                break;
        }
        if(pm.type != 1)
        {
            if(gameMenu != null)
                gameMenu.showBubble(pm.title, pm.content, option, pm.extra);
        }
    }

	public void setViewListener(GameViewListener listener) {
		 viewListener = listener;
	}

	@Override
	public void openUrl(String url) {
		doOpenUrl(url, gamePlayer.getRunningGame());
	}
	
	@Override
	public void updateEngineMode()
	{
		// Display mode 0 sets orientation 2 on the engine, and every other mode sets 3.
		int edgeMode = config.getDisplayMode();
		int orientation = 3;
		if(edgeMode == 0)
    		orientation = 2;
    	engine.setOrientation(orientation);
	}

    public void setImmersiveMode(View decorView) {

        // Applies the flags only when GameScreenMetrics reports a status bar height of at least
        // 19. The flag set hides both the status and navigation bars with sticky immersive
        // behavior.
        if (GameScreenMetrics.getStatusBarHeight() >= 19) {

            int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            setSystemUiFlags(decorView, flag);
        }
    }
	
	@Override
	public void openUrlInView(String url)
	{
		viewClient.doOpenUrl(url);
	}

	@Override
	public void runPendingGame()
	{
		if (loadingView != null)
		{
			loadingView.cancelInformationStart();
		}
		
		if (gamePlayer != null)
		{
			// json should be generated here
			runningGame = config.getLaunchParams();

			try
			{
				if (!TextUtils.isEmpty(customData))
				{
					runningGame.put("x5custom", customData);
				}
				else
				{
					runningGame.remove("x5custom");
				}

				if (!TextUtils.isEmpty(channel)) {
					runningGame.put("ch", channel);
				} else {
					runningGame.remove("ch");
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			gamePlayer.run(runningGame);

            // Runs after gamePlayer.run with a null second argument, on the same runningGame
            // object.
            GameEnvironment.addCommonParams(runningGame, null);
		}
	}
	 
    public void clearImmersiveMode(View decorView) {
 
        // Resets to visible only when one of the masked layout or hide flags is currently set, so
        // views already in normal mode are not touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && decorView != null) {
 
            if ((decorView.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | 0x00000004
                | 0x00000002)) != 0) {
                setSystemUiFlags(decorView, View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
 
    }
    
	@Override
	public void onGameStopped()
	{
		// Both this callback and onGameResumed only forward to the loading view, so they do
		// nothing once loading has been removed.
		if (loadingView != null)
		{
			loadingView.showInformationError();
		}
	}

	@Override
	public void onGameResumed()
	{
		if (loadingView != null)
		{
			loadingView.showCpuUnsupported();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// 执行back命令时候 如果当前的loadingView正在出现，需要上报异常，并退出
		if(gamePlayer != null 
				&& event.getAction() == KeyEvent.ACTION_DOWN 
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
	    		// Back pressed while loading is still attached sends the error event and exits the
	    		// player, consuming the key.
	    		if(isLoadingActive())
	    		{
	    			reportQualityError();
    				gamePlayer.exit();
    				return true;
	    		}
	    		boolean dispatched = false;
	    		if (gameView != null) {
	    			dispatched = gameView.dispatchKeyEvent(event);
	    		}

	    		// The game view gets the back key first. Only if it does not consume it does an
	    		// existing menu expand and consume it; without a menu the game's result is
	    		// returned.
	    		if(gameMenu != null) {
	    			if (!dispatched && event!= null && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	    					&& event.getAction() == KeyEvent.ACTION_DOWN) {
	    				gameMenu.toggleExpand(true);
	    				return true;
	    			}
	    		}

	    		return dispatched;
		}

        // Volume keys are not consumed here, so they fall through to the system. Back key-up
        // events and events with no player go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void doAttachGameView(View gameView, JSONObject json)
	{
        GameLogHelper.logEvent("QBGamePlayerView", "doAttachGameView");
		this.gameView = gameView;
        // Full-size and bottom-aligned. A bottom margin is reserved only when ads are enabled and
        // display mode is 1, so the bottom ad fits under the game.
        gameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gameLayoutParams.gravity = Gravity.BOTTOM;
        if(config != null && config.isAdEnabled() && config.getDisplayMode() == 1)
        {
            gameLayoutParams.bottomMargin = AdManager.getInstance().getBottomAdHeight();
        }
		if (gameView.getParent() == null)
		{
			// Index 0 puts the game under the loading view, ads and menu.
			addView(gameView, 0, gameLayoutParams);
		}
	}

	@Override
	public void doCloseGamePlayer(JSONObject json)
	{
        GameLogHelper.logEvent("QBGamePlayerView", "doCloseGamePlayer");
        GamePlayerStatistics.getInstance().deRegister();
        // The boolean is true when no loading view is attached. The screen mode is then reset to
        // 0, the input method references are cleared, and the menu is unregistered from user info
        // updates before being dropped.
        viewClient.doCloseGamePlayer(json, loadingView == null || !loadingView.isAttached());
        swichScreenMode(0);
        fixInputMethodLeak(context);
        
        // 取消注册
        UserInfoManager.getInstance().unregisterListener(gameMenu);
        gameMenu = null;
	}

	@Override
	public void doDetachGameView(View gameView, JSONObject json)
	{
		GameLogHelper.logEvent("QBGamePlayerView", "doDetachGameView");
		// Removes every child, including the loading view, ads and mask, not only the game view.
		removeAllViews();
        this.gameView = null;
	}

	@Override
	public boolean doOpenUrl(String url, JSONObject json)
	{
		return viewClient.doOpenUrl(url);
	}

	@Override
	public void doShare()
	{
		gamePlayer.doShare();
	}

	@Override
	public void doShowAd(int type)
	{
        GameLogHelper.logEvent("QBGamePlayerView", "doShowAd type:" + type);
		// Ads are blocked only when a config exists and disables them. Any view already shown for
		// this type is detached before new data is fetched.
		if (config != null && !config.isAdEnabled())
		{
			GameLogHelper.logEvent("QBGamePlayerView", "doShowAd Disabled");

			return;
		}

		detachAdView(type, null);
        AdManager.getInstance().fetchAdData(type,startInfo.gameId, startInfo.ch,
                new AdDataCallback(this, type));
	}

	@Override
	public boolean doShowGameMenu(JSONObject json)
	{
		// Returns false until the menu has been created after loading status 8.
		if (gameMenu != null)
		{
			gameMenu.toggleExpand(false);
			return true;
		}
		
		return false;
	}

    @Override
	public void exit()
	{
		gamePlayer.exit();
	}

	@Override
	public void onShow() {
        GameLogHelper.logEvent("QBGamePlayerView", "onInputMethodShow");
	}

	@Override
	public void onHide() {
        GameLogHelper.logEvent("QBGamePlayerView", "onInputMethodHide");
		// Reapplies immersive flags unconditionally, unlike applyImmersiveMode, which checks
		// full-screen mode first.
		setImmersiveMode(this);
	}

	@Override
	public GameInfo getGameInfo()
	{
		return gamePlayer.getGameInfo();
	}

	@Override
	public IGamePlayerService getGamePlayerService()
	{
		return gamePlayer.getGamePlayerService();
	}

	@Override
	public IGamePlayerViewClient getGamePlayerViewClient()
	{
		return viewClient;
	}

	@Override
	public JSONObject getRunningGame()
	{
		return gamePlayer.getRunningGame();
	}

	void removeLoadingView()
	{
		Log.d("QBGamePlayerView", "removeLoadingView");

		// After this, isLoadingActive returns false and progress updates skip the loading view
		// until initLoadingView creates a new one.
		if (loadingView != null)
		{
			loadingView.detachFrom((ViewGroup) this);
			loadingView = null;
		}
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		// The menu, bottom-ad relayout and create-menu cases return true. The ad, detach, minimap
		// and refresh cases fall through and return false after doing their work.
		if (msg.what == MSG_ADD_MENU)
		{
			if (menuButton != null)
			{
				menuButton.restore();
			}
			return true;
		}
		else if (msg.what == MSG_ADD_BOTTOM_AD)
		{
			if (getParent() != null)
			{
				getParent().requestLayout();
			}
			return true;
		}
		else if (msg.what == MSG_CREATE_MENU)
		{
			// Created only once per game. It needs an Activity context, startInfo and config. It
			// is registered for login updates before fetching user info through the default
			// service.
			if (gameMenu == null)
			{
				gameMenu = new GameMenuController((Activity) getContext(), startInfo, config.getMenuConfig(), this);
				// 注册菜单为登录回调接口
				UserInfoManager.getInstance().registerListener(gameMenu);
				gameMenu.fetchUserInfo(
						new GamePlayerViewChildCallback(this),
						defaultService);
			}

			return true;
		}
		else if (msg.what == MSG_ATTACH_AD)
		{
			attachAdView(msg.arg1);
		}
		else if (msg.what == MSG_DETACH_AD)
		{
			AdFloatView adFloatView = null;
			// An attached AdFloatView in obj selects that exact view; otherwise the stored view
			// for arg1 is detached.
			if(msg.obj != null && msg.obj instanceof AdFloatView) {
				adFloatView = (AdFloatView)msg.obj;
			}
			detachAdView(msg.arg1, adFloatView);
		}
		else if (msg.what == MSG_SHOW_MINIMAP)
		{
			// Shows the bottom ad right away only in display mode 1, and preloads ad data whenever
			// ads are enabled.
			if (config != null && config.isAdEnabled())
			{
				int edgeMode = config.getDisplayMode();
				if (edgeMode == 1)
				{
					doShowAd(1);
				}
                AdManager.getInstance().preloadAd(startInfo.gameId, startInfo.ch);

			}
			else
			{
				GameLogHelper.logEvent("QBGamePlayerView", "Ad Disabled");
			}

		}
		else if (msg.what == MSG_REFRESH_AD)
		{
			refreshAd(msg.arg1);
		}

		return false;
	}

	@Override
	public boolean handlePushMsg(PushMessage pm)
	{
		try
		{
			// getGameInfo and the lookups below may throw; any Throwable rejects the message.
			String gameId = getGameInfo().gameId;

			// 根据消息中黑白名单控制消息显示
			if(pm.filterType == 2)
			{
				// 黑名单中的游戏不显示消息
				if(pm.gameIds != null && pm.gameIds.contains(gameId))
				{
					GameLogHelper.logEvent("QBGamePlayerView", "pushMsg: Gameid not Accepted because of blacklist " + gameId + "-" + pm.gameIds);
					return false;
				}
			}
			else if(pm.filterType == 1)
			{
				// 只在白名单的游戏显示消息
				if(pm.gameIds != null && !pm.gameIds.contains(gameId))
				{
					GameLogHelper.logEvent("QBGamePlayerView", "pushMsg: Gameid not Accepted because of whitelist " + gameId + "-" + pm.gameIds);
					return false;
				}
			}

			// 有指定qbid
			if(!TextUtils.isEmpty(pm.qbId) && defaultService != null)
			{
				GameUserInfo userInfo = defaultService.getGameAuthInfo(gameId);
				if(userInfo == null || userInfo.valid == 1 || !pm.qbId.equals(userInfo.qbId))
				{
					GameLogHelper.logEvent("QBGamePlayerView", "pushMsg: Qbid not Accepted required:" + pm.qbId + " current:" + (userInfo != null ? userInfo.qbId : "null"));
					return false;
				}
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
			return false;
		}

		// true means the message was accepted. It is displayed later on the main thread by
		// PushMessageTask.
		ThreadUtils.runOnMainThread(new PushMessageTask(this, pm));

		return true;
	}
	
	void showLoadingView()
	{
		Log.d("QBGamePlayerView", "showLoadingView");
        if (loadingView != null)
		{
            loadingView.attachTo(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}
	
	@Override
	public Object invokeMiscMethod(String methodName, Bundle argMap)
	{
		return gamePlayer.invokeMiscMethod(methodName, argMap);
	}

	void initLoadingView()
	{
		// Reuses an existing controller and only creates a new one after removeLoadingView has
		// nulled it. The view is attached again either way.
		if (loadingView == null)
		{
			loadingView = new GamePlayerLoadingController(context);
			loadingView.setListener(this);
		}

		showLoadingView();
	}

	@Override
	public void retryLoad()
	{
		Log.d("QBGamePlayerView", "onRetryLoad");

		// With no loading view the error type is NONE, so the game is simply run again with the
		// last runningGame.
		GamePlayerLoadingController.ErrorType errorType = loadingView != null ? loadingView.getErrorType() : GamePlayerLoadingController.ErrorType.NONE;

		if (errorType == GamePlayerLoadingController.ErrorType.ERROR_GAME_IMFORATION)
		{
			config.reloadGameInfo();
		}
		else
		{

			if (gamePlayer != null)
			{
				gamePlayer.run(runningGame);
			}
		}
	}

	@Override
	public void rebootGame()
	{
        GameLogHelper.logEvent("QBGamePlayerView", "onRetryReboot");
		if(viewClient != null) {
			viewClient.doRebootGameActivity(null, true);
		}
	}

	@Override
	public void closeGamePlayer()
	{
		if (viewClient != null)
		{
			// The flag is true when no loading view is attached, matching doCloseGamePlayer.
			viewClient.doCloseGamePlayer(runningGame, loadingView == null || !loadingView.isAttached());
		}
	}

	public boolean isLoadingActive()
	{
		if (loadingView != null)
		{
			return loadingView.isAttached();
		}

		return false;
	}
	
	@Override
	public void openGameInfoPage()
	{
		// Only works from an Activity. When the running game and its user info are known it starts
		// recharge directly; otherwise it opens the recharge URL built with empty arguments
		// through the view client.
		if (getContext() != null && getContext() instanceof Activity)
		{
            if (defaultService != null)
            {
                GameStartInfo info = defaultService.getRunningGameInfo();
                if(info != null && !TextUtils.isEmpty(info.gameId))
                {
                    GameUserInfo userInfo = UserInfoManager.getInstance().getUserInfo(info.gameId);
                    if(userInfo != null)
                    {
                        RechargeManager.getInstance().startRecharge(info, defaultService.getClientInHost(), userInfo, (Activity) getContext());
                        return;
                    }
                }
            }
			doOpenUrl(RechargeManager.buildRechargeUrl("", ""), runningGame);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    // Lets the engine re-sync its rotation state with the new orientation.
	    engine.resumeRotateStatus(newConfig.orientation);
	}

    @Override
	public void onGamePrepareProgress(int statusCode, int progress, String addon,
                                      GameEngineLoaderDelegate engineLoaderDelegate, JSONObject obj)
	{

        GameLogHelper.logEvent("QBGamePlayerView", "onGamePrepareProgress status:" + statusCode + ", param:" + progress);
		GameLogHelper.logEvent("TMY","gameplayerview onGamePrepareProgress,status:" + statusCode + ", param:" + progress);
        // Phase and progress are updated before anything else, so a back press during loading
        // reports the latest values.
        setPhaseAndProgress(statusCode, progress);
        // Status 8 ends loading: the loading view is removed and the success event is sent with
        // the cost since construction.
        if (statusCode == 8)
        {
			GameLogHelper.logEvent("TMY","gameplayerview load finish");
            removeLoadingView();
            // 游戏器启动完成的时候触发统计。
            GameStatEventInfo info = GameStatEventInfo.createSuccessStatEvent(10);
            info.expand = getStartStep();
            // 游戏器启动时间统计
            info.cost =  System.currentTimeMillis() - startTime;
            GamePlayerStatistics.getInstance().statGameQuality(info);

            // The handler runs these in order, so the menu exists before ad code raises it above a
            // type 0 ad.
            handler.sendEmptyMessage(MSG_CREATE_MENU);
            handler.sendEmptyMessage(MSG_SHOW_MINIMAP);
        }
        else
        {
            // Every other status is forwarded to the loading view while it exists.
            if (loadingView != null)
            {
                loadingView.onPrepareProgress(statusCode, progress, addon, engineLoaderDelegate, obj);
            }
        }

        // Checked separately from status 8, so the statistics listener is registered whenever
        // status 5 arrives.
        if (statusCode == 5) {
            registerStatListener();
        }
	}

	@Override
    public void onHoverMenuStateChanged(boolean expanded) {
		gamePlayer.onHoverMenuStateChanged(expanded);
	}

	@Override
	public void onScreenChanged(int orientation, int currentScreenMode) {
	    // Modes 0 and 1 in landscape resume the game and schedule the floating button. Mode 2 in
	    // portrait or undefined orientation, with landscape locked, pauses and shows the button at
	    // once.
	    if(currentScreenMode == 0) {
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resume();
                scheduleFloatingButton();
            }
        } else if(currentScreenMode == 1) {
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resume();
                scheduleFloatingButton();
            }
        } else if(currentScreenMode == 2) {
            if(ScreenUtils.isLandscapeLocked(context) &&
                    (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED)) {
                pause();
                showFloatingButton();
            }
        }
        // Immersive state is refreshed for every change before the external listener is told.
        applyImmersiveMode();
        // call it after above anyway
        if(screenChangeListener != null) {
                screenChangeListener.onScreenChanged(orientation, currentScreenMode);
        }
	}

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	     // Immersive mode is reapplied when focus returns. Under the same status-bar check used by
	     // setImmersiveMode, the parent is asked to relayout through MSG_ADD_BOTTOM_AD.
	     if(hasFocus) {
	             applyImmersiveMode();
	             if (GameScreenMetrics.getStatusBarHeight() >= 19) {
	                     handler.sendEmptyMessage(MSG_ADD_BOTTOM_AD);
	             }
	     }
	}
	
	@Override
	public void openGameTopicCircle()
	{
		gamePlayer.openGameTopicCircle();
	}

	@Override
	public void shareGame()
	{
		if (gamePlayer != null)
		{
			gamePlayer.doShare();
		}
	}

	@Override
	public void pause()
	{
		gamePlayer.pause();
	}

	@Override
	public void openTopicCircle() {
		if (gamePlayer != null) {
			gamePlayer.openGameTopicCircle();
		}
	}

	@Override
	public void exitGame() {
		if (gamePlayer != null) {
			gamePlayer.exit();
		}
	}

	@Override
	public void resume()
	{
		// Rotation is restored from the current configuration before the player resumes.
		engine.resumeRotateStatus(context.getResources().getConfiguration().orientation);
		gamePlayer.resume();
	}

    @Override
	public void run(GameStartInfo startInfo) {

        // Ignores a null start info or an empty gameId.
        if (startInfo == null || TextUtils.isEmpty(startInfo.gameId)) {
            return;
        }
        if (gamePlayer != null && config != null) {
            // Action 1 resets menu, user info and player and shows loading again; action 0 stops
            // here; any other value continues without a reset.
            int action = config.resolveGameAction(startInfo.gameId);
            if (action == 1) {
                // 重置菜单和用户信息
                gameMenu = null;
                UserInfoManager.getInstance().clear();
                // 重新初始化视图
                gamePlayer.reset();
                initLoadingView();
            } else if (action == 0) {
                return;
            }
        }

        registerGameStats(startInfo);
        // call this after registerGameStats
        if (defaultService != null) {
            defaultService.onGameStart(startInfo);
        }

        // This method does not start the game. runPendingGame later builds the launch JSON using
        // the customData and channel stored here.
        config.updateStartInfo(startInfo);
        customData = startInfo.customData;     //set custom data
        channel = startInfo.ch;
    }

	@Override
	public void run(JSONObject json) {
        // Launches straight from JSON without going through config. Statistics get a start info
        // that holds only gameId, and that start info replaces startInfo for later ad and menu
        // use.
        if (json == null) {
            GameLogHelper.logEvent("QBGamePlayerView", "run: json is null");
            return;
        }
        GameLogHelper.logEvent("QBGamePlayerView", "run: json is " + json);
        // 重置菜单和用户信息
        gameMenu = null;
        UserInfoManager.getInstance().clear();
		runningGame = json;
        if (gamePlayer != null) {
			// 以json参数加载时，需要构造startinfo
			GameStartInfo startInfo = new GameStartInfo();
			startInfo.gameId = runningGame.optString("gameId", "");
			registerGameStats(startInfo);
            // call this after registerGameStats
			if (defaultService != null) {
				defaultService.onGameStart(startInfo);
			}
			gamePlayer.run(runningGame);
        } else {
            // Without a player the loading view shows an engine framework load error; this assumes
            // loadingView is still present.
            loadingView.showError(GamePlayerLoadingController.ErrorType.ENGINEFRAMEWORK_LOAD_ERROR, "");
        }
	}

	@Override
	public void visitUserCenter()
	{
		GameUserInfo gameUserInfo = UserInfoManager.getInstance().getUserInfo(startInfo.gameId);

		// Falls back to an empty openId and type -1 when the user has no stored info.
		String openId = "";
		int type = -1;
        if(gameUserInfo != null) {
			openId = gameUserInfo.tencentUin;
			type = gameUserInfo.type;
		}
		viewClient.doVisitUserCenter(type, openId);
	}

    @Override
	public void sendResultToGame(int resCode, JSONObject result)
	{
		if (gamePlayer != null)
		{
			Bundle args = new Bundle();
			args.putInt("result", resCode);
			// data is added only for a non-null result, so the game can receive a result code
			// alone.
			if(result != null)
				args.putString("data", result.toString());

			gamePlayer.invokeMiscMethod("onCustomResult", args);
		}
	}

	@Override
	public void setGamePlayerClientExtension(final IGamePlayerClientExtension gamePlayerClientExtension)
	{
		gamePlayer.setGamePlayerClientExtension(gamePlayerClientExtension);
	}
	
	@Override
	public void setGamePlayerServiceClient(final IGamePlayerDefaultServiceClient client)
	{
        // Each call creates a new PlayerService and passes it to the player. The view also uses it
        // for push filtering, menu user info and recharge.
        defaultService = new PlayerService(context, client);
		gamePlayer.setGamePlayerService(defaultService);
	}

	@Override
	public void setGamePlayerViewClient(IGamePlayerViewClient viewClient)
	{
		this.viewClient = viewClient;
	}

    @Override
    public void setMinButtonClickListener(IGamePlayerMinButtonClickListener listener) {
        this.minButtonClickListener = listener;
    }

    @Override
	public void setScreenChangedListener(IGamePlayerScreenChangeListener listener)
	{
		this.screenChangeListener = listener;
	}

    @Override
	public void swichScreenMode(int screenMode)
	{
		engine.setScreenMode(screenMode);
	}

	@Override
	public void onMenuShown()
	{
        Log.d("QBGamePlayerView", "onMenuShow");
		if(gamePlayer != null)
		{
			gamePlayer.onHoverMenuStateChanged(true);
		}
	}

	@Override
	public void onMenuClosed()
	{
        Log.d("QBGamePlayerView", "onMenuClose");

        if(gamePlayer != null)
		{
			gamePlayer.onHoverMenuStateChanged(false);
		}
	}

	@Override
	public void useLocalEngine(String versionId, String path)
	{
		gamePlayer.useLocalEngine(versionId, path);
	}

	public void showFloatingButton()
	{

		// Only env mode 1 uses the floating button. The button is built once, with id 1000 so
		// onContainerMoved recognises it.
		if(runtimeEnv.getEnvMode() != 1 ) {
			return;
		}
		if (menuButton == null) {
			menuButton = new MinimizeContainer(context, GameScreenMetrics.getDensity(),
                    this, gameMenu);
			menuButton.setId(1000);
		}
		// A pending delayed restore is cancelled so it cannot undo this minimize.
		handler.removeMessages(MSG_ADD_MENU);
		menuButton.minimize();
	}

	public void scheduleFloatingButton()
	{
		if(runtimeEnv.getEnvMode() != 1 ) {
			return;
		}
		// Restarts the one-second delay, so repeated calls push the restore back until no call
		// arrives for a second.
		handler.removeMessages(MSG_ADD_MENU);
		handler.sendEmptyMessageDelayed(MSG_ADD_MENU, 1000);
	}

	@Override
	public void onBeforeMinimize()
	{
		// Does nothing without a menu. showFloatingButton passes the gameMenu current at creation
		// time, and that may be null.
		if (gameMenu != null)
		{
			gameMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAfterRestore()
	{
		if (gameMenu != null)
		{
			gameMenu.setVisibility(View.VISIBLE);
		}
		// Dropped after restore, so the next showFloatingButton builds a new button with the
		// gameMenu current at that time.
		menuButton = null;
	}

	public void applyImmersiveMode() {
		// Full-screen mode sets the immersive flags; any other mode clears them.
		if(engine.isFullScreenMode()) {
			setImmersiveMode(this);
		} else {
			clearImmersiveMode(this);
		}
	}
}
