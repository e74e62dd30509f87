/*
 * Full-screen loading overlay for the game player that swaps between a loading panel (a
 * LoadingDrawable strip above a text label) and an error panel (a message beside a reload or close
 * button). Callers drive it through setLoadingStatus and setErrorText, which move gameStatus to
 * GAME_LOADING or GAME_ERROR through setGameStatus. setGameStatus swaps the panels, and
 * showErrorView picks the message and button label from the ErrorType. Each panel is built once,
 * lazily, then only detached and re-attached, so its views are reused across state changes. Taps
 * on child views first reach any listener given to setOnClickListener, then may restart loading.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerLoadingController.ErrorType;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerLoadingController.LoadingState;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerLoadingController.ViewState;

public class GamePlayerLoadingView extends LoadingViewBase implements View.OnClickListener {
	
	private TextView loadingText;
	private TextView errorText;
	private TextView retryButton;
	private View progressView;
	LoadingDrawable progressDrawable;
	protected LinearLayout errorContainer;
	private LinearLayout loadingContainer;
	/**
	 * Read once at construction; dpToPx relies on it.
	 */
	private float density = GameScreenMetrics.getDensity();
	protected final String spaceNotEnoughText = GameResourceHelper.getText("game_player_space_not_enough");
	protected final String pluginLoadingErrorText = GameResourceHelper.getText("game_player_plugin_loading_error");
	protected ErrorType errorStatus = ErrorType.NONE;//错误状态
	protected ViewState gameStatus = ViewState.NONE;//UI状态
	protected LoadingState loadingStatus = LoadingState.NONE;//加载状态
	private long loadStartTime;
	private Context context;
	/**
	 * Kept here rather than registered on this view, because the override below never calls super;
	 * onClick forwards child-view taps to it.
	 */
	private View.OnClickListener clickListener;
	
	/**
	 * Shows the loading panel at once, which also guarantees progressDrawable exists before any
	 * detach.
	 */
	public GamePlayerLoadingView(Context context) {
		super(context);
		this.context = context;
		this.setBackgroundDrawable(GameResourceHelper.getCachedDrawable("background_mainactivity"));
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		showLoadingView(true, true);
	}

	private int dpToPx(int dp){
		// Rounds to the nearest pixel: 4 dp at density 2.75 gives 11.0 + 0.5, truncated to 11 px.
		return (int)(dp * density + 0.5f);
	}

	protected void removeErrorRetryView() {
		GameLogHelper.logEvent("GamePlayerLoadingViewNew", "removeErrorRetryTextView");
		
		// errorStatus returns to NONE only when the error panel was actually attached; otherwise
		// the last error type is kept.
		if(errorContainer != null && errorContainer.getParent() != null) {
			removeView(errorContainer);
			errorStatus = ErrorType.NONE;
		}
	}

	@Override
	public void setSizeMb(float sizeMb) {
		
	}

	/**
	 * Only GAME_LOADING and GAME_ERROR change the panels; any other state is just recorded. The
	 * error branch draws the stored errorStatus, so a new error type must be stored first or
	 * passed to showErrorView afterwards, as setErrorText does.
	 */
	public void setGameStatus(ViewState status) {
		if(status == ViewState.GAME_LOADING) {
			removeErrorRetryView();
			showLoadingView(false, true);
		} else if(status == ViewState.GAME_ERROR) {
			removeLoadingView();
			showErrorView(errorStatus);
		}
		gameStatus = status;
	}
	
	public void showErrorView(ErrorType errorType) {
		removeLoadingView();
		errorStatus = errorType;
		
		if(errorText == null) {
			errorText = new TextView(context);
			errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			errorText.setTextColor(0xe6ffffff);
			errorText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The close label is the default and stays for CPU_UNSUPPORT and SPACE_NOT_ENOUGHT_ERROR;
		// every other type, including unmatched ones, switches to the reload label.
		String retryText = " 关闭 ";
		if(errorType == ErrorType.LOAD_ERROR) {
			errorText.setText("网络状况不佳，请检查网络");
			retryText = " 重新加载 ";
		} else if(errorType == ErrorType.ERROR_GAME_IMFORATION) {
			errorText.setText("游戏信息获取失败");
			retryText = " 重新加载 ";
		} else if(errorType == ErrorType.CPU_UNSUPPORT) {
			errorText.setText("该设备暂不能支持运行本游戏，欢迎体验其它游戏");
		} else if(errorType == ErrorType.PLUGIN_LOAD_ERROR) {
			errorText.setText("游戏引擎加载失败");
			retryText = " 重新加载 ";
		} else if(errorType == ErrorType.ENGINEFRAMEWORK_LOAD_ERROR) {
			errorText.setText("游戏引擎加载失败");
			retryText = " 重新加载 ";
		} else if(errorType == ErrorType.RUNTIME_GAME_LOADING_ERROR) {
			errorText.setText(pluginLoadingErrorText);
			retryText = " 重新加载 ";
		} else if(errorType == ErrorType.SPACE_NOT_ENOUGHT_ERROR) {
			errorText.setText(spaceNotEnoughText);
		} else if(errorType == ErrorType.ENGINE_INIT_ERROR) {
			errorText.setText("游戏引擎初始化失败 ");
			retryText = " 重新加载 ";
		} else {
			errorText.setText("加载失败");
			retryText = " 重新加载 ";
		}
		
		if(retryButton == null) {
			retryButton = new TextView(context);
			retryButton.setTextColor(0xff39c9ff);
			retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// onClick checks for id 0 to treat a tap as a retry.
			retryButton.setId(0);
			retryButton.setOnClickListener(this);
			retryButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		retryButton.setText(retryText);
		
		if(errorContainer == null) {
			errorContainer = new LinearLayout(context);
			errorContainer.setGravity(Gravity.CENTER);
			errorContainer.setOrientation(LinearLayout.HORIZONTAL);
			errorContainer.addView(errorText);
			errorContainer.addView(retryButton);
		}
		
		// Attached only while detached, so a repeated error just updates the existing text and
		// label in place.
		if(errorContainer.getParent() == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			errorContainer.setLayoutParams(params);
			addView(errorContainer);
		}
	}
	
	@Override
	public void setErrorText(ErrorType errorType, String errorText) {
		if(gameStatus != ViewState.GAME_ERROR) {
			setGameStatus(ViewState.GAME_ERROR);
		}
		GameLogHelper.logEvent("GamePlayerLoadingViewNew", "setErrorText " + errorType);
		if (errorType == ErrorType.CPU_UNSUPPORT || 
				errorType == ErrorType.ERROR_GAME_IMFORATION || 
				errorType == ErrorType.RUNTIME_GAME_LOADING_ERROR || 
				errorType == ErrorType.PLUGIN_LOAD_ERROR||
				errorType == ErrorType.LOAD_ERROR||
				errorType == ErrorType.ENGINEFRAMEWORK_LOAD_ERROR||
				errorType == ErrorType.SPACE_NOT_ENOUGHT_ERROR ||
				errorType == ErrorType.ENGINE_INIT_ERROR) {
			showErrorView(errorType);
		}
	}

	@Override
	public void setLoadingStatus(LoadingState status, String params, int progress) {
		// Stamped only on the first call.
		if(loadStartTime == 0) {
			loadStartTime = System.currentTimeMillis();
		}
		if(gameStatus != ViewState.GAME_LOADING) {
			GameLogHelper.logEvent("GamePlayerLoadingViewNew", "changeBasestatus");
			setGameStatus(ViewState.GAME_LOADING);
		}
		
		GameLogHelper.logEvent("GamePlayerLoadingViewNew", "setLoadingText " + status + " params " + params + " progress " + progress);
		if (status == LoadingState.IMFORATION_START) {
			removeErrorRetryView();
			showLoadingView(false, false);
		} else if (status == LoadingState.PLUGIN_LOADING) {
			if(loadingStatus == LoadingState.PLUGIN_LOADING_PAUSE) {
				
			}
		} else if (status == LoadingState.PLUGIN_INSTALLING 
				|| status == LoadingState.RUNTIME_GAME_LOADING) {
			if(loadingStatus == LoadingState.PLUGIN_LOADING_PAUSE) {
				
			}
		} else if (status == LoadingState.PLUGIN_LOADING_PAUSE) {
			if(loadingStatus == LoadingState.PLUGIN_LOADING) {
				
			}
		}
		loadingStatus = status;
	}
	
	@Override
	public void setCustomText(String customText) {
	}
	
	public void showLoadingView(boolean isInit, boolean showLogo) {
		// Clearing the error panel here also resets errorStatus when that panel was showing.
		removeErrorRetryView();
		if(loadingContainer == null) {
			loadingContainer = new LinearLayout(context);
			loadingContainer.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			loadingContainer.setLayoutParams(params);
			progressView = new View(context);
			
			progressDrawable = new LoadingDrawable();
			progressView.setBackgroundDrawable(progressDrawable);
			// The strip fills the container's width, and its height is the drawable's intrinsic
			// height.
			loadingContainer.addView(progressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, progressDrawable.getIntrinsicHeight()));
			loadingText = new TextView(context);
			loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			loadingText.setTextColor(0xe6ffffff);
			loadingText.setOnClickListener(this);
			// Id 1 matches neither branch in onClick, so taps on the label reach only
			// clickListener.
			loadingText.setId(1);
			loadingText.setText("加载中...");
			loadingText.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lParams.topMargin = dpToPx(4);
			loadingContainer.addView(loadingText, lParams);
			
		}
		
		// Re-attached only when detached, so repeated calls never add the container twice.
		if(loadingContainer.getParent() == null) {
			addView(loadingContainer);
		}
	}
	
	public void removeLoadingView() {
		GameLogHelper.logEvent("GamePlayerLoadingViewNew", "removeLoadingTextView");
		if(loadingContainer != null && loadingContainer.getParent() != null) {
			removeView(loadingContainer);
		}
	}
	
	@Override
	public ViewState getGameState() {
		return gameStatus;
	}
	
	@Override
	public ErrorType getErrorType() {
		return errorStatus;
	}
	
	@Override
	public LoadingState getLoadingStatus() {
		return loadingStatus;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach queues another GameLoginController to run 500 ms later.
		postDelayed(new GameLoginController(this), 500);
	}

	@Override
	public void onClick(View v) {
		// The external listener runs before the retry handling, so it still sees the old state.
		if (clickListener != null)
			clickListener.onClick(v);
		if (v.getId() == 0) {
			//重试
			GameLogHelper.logEvent("GamePlayerLoadingViewNew", "onRetryLoad");
			// Only these four error types restart loading; for CPU_UNSUPPORT,
			// SPACE_NOT_ENOUGHT_ERROR and the rest, the button tap goes only to clickListener.
			if(errorStatus == ErrorType.ERROR_GAME_IMFORATION 
					|| errorStatus == ErrorType.LOAD_ERROR 
					|| errorStatus == ErrorType.PLUGIN_LOAD_ERROR 
					|| errorStatus == ErrorType.RUNTIME_GAME_LOADING_ERROR) {
				setGameStatus(ViewState.GAME_LOADING);
			}

		} else if (v.getId() == 2) {
			GameLogHelper.logEvent("GameEngineLoadingView", "onClick: " + loadingStatus);
			
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// progressDrawable is non-null here because the constructor always builds the loading
		// panel.
		progressDrawable.stop();
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}
}
