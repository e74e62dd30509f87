/*
 * Drives a game loading screen: it picks one of two loading views by player mode, turns engine
 * preparation status codes into loading or error states on that view, and sends the view's button
 * clicks back out as close, reboot, retry, pause or resume calls. View updates that may need
 * delaying or cancelling go through a handler on the main looper. The same handler rotates splash
 * tips every three seconds while the loading state is visible. The loading or error state is not
 * kept here: it lives in the view and is read back through getErrorType and getLoadingStatus.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.game.base.c.AsyncWorker;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameSwitchHelper;
import com.tencent.mtt.game.export.IGamePlayerClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.internal.gameplayer.env.PlayerEnvironment;
import com.tencent.mtt.game.internal.gameplayer.tips.SplashTipsManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class GamePlayerLoadingController implements Handler.Callback, View.OnClickListener, SplashTipsManager.SplashTipsListener
{
    /**
     * Progress phases passed to the view; onClick reads PLUGIN_LOADING and PLUGIN_LOADING_PAUSE
     * back to choose between pausing and resuming.
     */
    enum LoadingState
    {
        NONE,IMFORATION_START,PLUGIN_LOADING,PLUGIN_LOADING_PAUSE,PLUGIN_INSTALLING,RUNTIME_GAME_LOADING
    }

    enum ViewState
    {
        NONE,GAME_LOADING,GAME_ERROR
    }

    /**
     * Set on the view by onPrepareProgress and the show methods; onClick and reportError branch on
     * the value the view returns.
     */
    enum ErrorType
    {
        NONE,PLUGIN_LOAD_ERROR,SPACE_NOT_ENOUGHT_ERROR,LOAD_ERROR,ERROR_GAME_IMFORATION,CPU_UNSUPPORT,ENGINEFRAMEWORK_LOAD_ERROR,RUNTIME_GAME_LOADING_ERROR,ENGINE_INIT_ERROR
    }

    /**
     * Message codes for the main-looper handler; most call sites remove pending messages of a kind
     * before sending, so only one of that kind is queued.
     */
    private static final int MSG_ON_INFORMATION_START = 0;
    private static final int MSG_ON_PLUGIN_INSTALLING = 1;
    private static final int MSG_ON_LOOP_UPDATE_TIPS = 2;
    private static final int MSG_ON_START_TIPS = 3;

    private LoadingViewBase loadingView;
    /**
     * Replaced on every onPrepareProgress call and may be null; onClick retries, pauses or resumes
     * through whichever delegate arrived last.
     */
    IGamePlayerClient.GameEngineLoaderDelegate engineDelegate;
    private Handler handler;
    LoadingListener listener;

    /**
     * Raw list filled from SplashTipsManager; each element is cast to String when shown.
     */
    private ArrayList tips;
    /**
     * Index of the next tip to show, wrapped to 0 whenever it reaches tips.size().
     */
    private int tipIndex;

    private boolean showTips;

    public GamePlayerLoadingController(Context context) {
        // The view type is fixed here for the controller's lifetime.
        if(PlayerEnvironment.isPlayerMode(context))
            loadingView = new GamePlayerLoadingView(context);
        else
            loadingView = new GameLoadingView(context);
        loadingView.setOnClickListener(this);
        handler = new Handler(Looper.getMainLooper(),this);
        // This is the only place the tips listener is registered.
        SplashTipsManager.getInstance().addListener(this);
        if(!PlayerEnvironment.isPlayerMode(context))
            AsyncWorker.getInstance().post(new ControllerInitTask(this));
        // True only when the sound switch is off and the ad switch is on.
        showTips = !GameSwitchHelper.isSoundEnabled()&& GameSwitchHelper.isAdEnabled();
    }

    @Override
    public void onTipsUpdated() {
        tips = SplashTipsManager.getInstance().getShuffledTips();
        GameLogHelper.logEvent("QBGamePlayerLoadingController","onTipsUpdate"+tips.size());
        // Tip rotation starts here only when showTips is false, the same condition attachTo uses.
        if(!showTips){
            handler.removeMessages(MSG_ON_START_TIPS);
            handler.sendEmptyMessage(MSG_ON_START_TIPS);
        }
    }

    public void showRuntimeLoading(int loadingProgress) {
        // Unlike attachTo and the tip callbacks, runtime loading starts tip rotation only when
        // showTips is true.
        if(showTips ){
            handler.removeMessages(MSG_ON_START_TIPS);
            handler.sendEmptyMessage(MSG_ON_START_TIPS);

        }
        loadingView.setLoadingStatus(LoadingState.RUNTIME_GAME_LOADING,null,loadingProgress);
    }


    /**
     * Negative statuses are errors, 1 to 3 are plugin install and download, and 4 to 7 are runtime
     * loading; any other value is ignored, apart from still replacing engineDelegate.
     */
    public void onPrepareProgress(int status, int progress, String message,IGamePlayerClient.GameEngineLoaderDelegate callback,JSONObject info)
    {
        GameLogHelper.logEvent("QBGamePlayerLoadingController", "onGamePrepareProgress status:" +status+", param:"+progress);
        engineDelegate = callback;
        switch(status)
        {
            // Each error case first cancels a pending installing message, so the delayed message
            // cannot cover the error a moment later.
            case -6:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                loadingView.setErrorText(ErrorType.ENGINE_INIT_ERROR, "");
                break;
            case -5:
            case -1:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                loadingView.setErrorText(ErrorType.PLUGIN_LOAD_ERROR, message);
                break;
            case -3:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                loadingView.setErrorText(ErrorType.SPACE_NOT_ENOUGHT_ERROR,"");
                break;
            case -2:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                loadingView.setErrorText(ErrorType.RUNTIME_GAME_LOADING_ERROR, message);
                break;
            // The installing state shows only after 1000 ms; if status 2, 5 or an error arrives
            // within that second it is never shown, but statuses 3, 4, 6 and 7 leave it pending.
            case 1:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                Message msg = handler.obtainMessage(MSG_ON_PLUGIN_INSTALLING);
                msg.obj = message;
                handler.sendMessageDelayed(msg,1000);
                break;
            case 2:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                // For status 2, progress carries the download size rather than a percentage, and
                // the bar starts at 0.
                loadingView.setSizeMb(progress);
                loadingView.setLoadingStatus(LoadingState.PLUGIN_LOADING,message,0);
                break;
            case 3:
                loadingView.setLoadingStatus(LoadingState.PLUGIN_LOADING, message,progress);
                break;
            // Status 5 cancels a pending installing message and then, like 4, shows runtime
            // loading at 0.
            case 5:
                handler.removeMessages(MSG_ON_PLUGIN_INSTALLING);
                // falls through
            case 4:
                showRuntimeLoading(0);
                break;
            case 6:
            case 7:
                showRuntimeLoading(progress);
                break;
            default:break;
        }
    }



    public void setListener(LoadingListener listener)
    {
        this.listener = listener;
    }


    public void attachTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams)
    {
        // The null-parent check turns a second attach into a no-op, so the view is never added
        // twice and tips are not restarted.
        if(loadingView.getParent() == null)
        {
            parent.addView(loadingView, layoutParams);
            if(!showTips){
                tips = SplashTipsManager.getInstance().getShuffledTips();
                handler.removeMessages(MSG_ON_START_TIPS);
                handler.sendEmptyMessage(MSG_ON_START_TIPS);
            }

        }
    }

    public void detachFrom(ViewGroup parent)
    {
       parent.removeView(loadingView);
        handler.removeMessages(MSG_ON_START_TIPS);
        // Because the listener is added only in the constructor, a detached controller gets no
        // further tip callbacks even if it is attached again.
        SplashTipsManager.getInstance().removeListener(this);
    }

    public void showError(ErrorType errorType,String errorMsg)
    {
        loadingView.setErrorText(errorType, errorMsg);
    }

    @Override
    public void onTipsLoaded() {
        tips = SplashTipsManager.getInstance().getShuffledTips();
        GameLogHelper.logEvent("QBGamePlayerLoadingController","onTipsLoaded"+tips.size());
        if(!showTips){
            handler.removeMessages(MSG_ON_START_TIPS);
            handler.sendEmptyMessage(MSG_ON_START_TIPS);
        }
    }

    public boolean isLoadingVisible()
    {
        // False once the view shows an error, which also stops the tip loop from rescheduling
        // itself.
        return loadingView.getVisibility() == View.VISIBLE && loadingView.getParent()!= null &&loadingView.getGameState() == ViewState.GAME_LOADING;
    }

    public ErrorType getErrorType()
    {
        return loadingView.getErrorType();
    }

    public boolean isAttached()
    {
        return loadingView.getParent() != null;
    }


    /**
     * Sends trigger stat event 10 with error code 1498, and sets its phase from the view's current
     * error type.
     */
    public void reportError() {
        GameStatEventInfo gameStatEventInfo = GameStatEventInfo.createTriggerStatEvent(10);
        gameStatEventInfo.errorCode = 1498;
        if(loadingView.getErrorType() == ErrorType.PLUGIN_LOAD_ERROR)
            gameStatEventInfo.phase = 1;
        else if(loadingView.getErrorType() == ErrorType.RUNTIME_GAME_LOADING_ERROR)
            gameStatEventInfo.phase = 3;
        else if(loadingView.getErrorType() != ErrorType.CPU_UNSUPPORT && loadingView.getErrorType() != ErrorType.ENGINEFRAMEWORK_LOAD_ERROR)
            gameStatEventInfo.phase = 0;
        GamePlayerStatistics.getInstance().statGameQuality(gameStatEventInfo);
    }

    public void showInformationError()
    {
        // Cancels a queued information-start update so it cannot replace the error once it arrives
        // on the main thread.
        handler.removeMessages(MSG_ON_INFORMATION_START);
        loadingView.setErrorText(ErrorType.ERROR_GAME_IMFORATION,"");
    }

    public void showInformationStart()
    {
        handler.removeMessages(MSG_ON_INFORMATION_START);
        // Posting instead of updating directly leaves a window in which cancelInformationStart or
        // showInformationError can still drop the update.
        handler.sendEmptyMessage(MSG_ON_INFORMATION_START);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_ON_INFORMATION_START:
                loadingView.setLoadingStatus(LoadingState.IMFORATION_START,"",0);
                return true;
            case MSG_ON_PLUGIN_INSTALLING:
                loadingView.setLoadingStatus(LoadingState.PLUGIN_INSTALLING, (String) msg.obj,0);
                return true;
            case MSG_ON_LOOP_UPDATE_TIPS:
                // Example: with 3 tips and tipIndex 2, tips[2] is shown, the index becomes 3 and
                // wraps to 0, and the next tick 3000 ms later shows tips[0].
                if (tips != null && tips.size() > 0)
                {
                    // Wraps first, because the list may have been replaced by a shorter one since
                    // the last tick.
                    if(tipIndex >= tips.size())
                        tipIndex = 0;
                    loadingView.setCustomText((String) tips.get(tipIndex));
                    tipIndex++;
                    if(tipIndex >= tips.size())
                        tipIndex = 0;
                    if (isLoadingVisible())
                        handler.sendEmptyMessageDelayed(MSG_ON_LOOP_UPDATE_TIPS, 3000);
                }
                break;
            case MSG_ON_START_TIPS :
                GameLogHelper.logEvent("QBGamePlayerLoadingController","handleMessage: MSG_ON_START_TIPS - "+tips);
                // The hasMessages check keeps a second start request from launching a parallel
                // rotation while one is already queued.
                if (tips != null && tips.size() > 0 && !handler.hasMessages(MSG_ON_LOOP_UPDATE_TIPS)){
                    GameLogHelper.logEvent("QBGamePlayerLoadingController","MSG_ON_START_TIPS" + tips.size());
                    handler.sendEmptyMessage(MSG_ON_LOOP_UPDATE_TIPS);
                }
                break;
            default:break;
        }
        return false;
    }

    public void cancelInformationStart()
    {
        handler.removeMessages(MSG_ON_INFORMATION_START);
    }

    public void showCpuUnsupported()
    {
        loadingView.setErrorText(ErrorType.CPU_UNSUPPORT,"");

    }

    @Override
    public void onClick(View v)
    {
        GameLogHelper.logEvent("QBGamePlayerLoadingController","onClick  mErrorType: " + loadingView.getErrorType()+" id"+v.getId());
        // View id 0 is the error-state button, whose action depends on the error type; id 2
        // toggles the plugin download between paused and running.
        if(v.getId() == 0)
        {
            switch(loadingView.getErrorType())
            {
                case SPACE_NOT_ENOUGHT_ERROR:
                case CPU_UNSUPPORT:
                    if (listener!=null)
                        listener.closeGamePlayer();
                    break;
                case ENGINE_INIT_ERROR:
                case ENGINEFRAMEWORK_LOAD_ERROR:
                    if (listener != null)
                        listener.rebootGame();
                    break;
                // Retry paths report the error first, but only when the object that will retry
                // exists; otherwise the click does nothing.
                case ERROR_GAME_IMFORATION:
                case LOAD_ERROR:
                    if (listener != null)
                    {
                        reportError();
                        listener.retryLoad();
                    }
                    break;
                case PLUGIN_LOAD_ERROR:
                case RUNTIME_GAME_LOADING_ERROR:
                    if (engineDelegate!=null)
                    {
                        reportError();
                        engineDelegate.retry();
                    }
                    break;
                default:break;
            }
        }else if(v.getId() == 2)
        {
            if (engineDelegate !=null)
            {
                GameLogHelper.logEvent("QBGamePlayerLoadingController", "onClick: "+loadingView.getLoadingStatus());
                // Any loading status other than these two makes the click do nothing.
                if(loadingView.getLoadingStatus() == LoadingState.PLUGIN_LOADING) {
                    engineDelegate.pauseDownload();
                } else if(loadingView.getLoadingStatus() == LoadingState.PLUGIN_LOADING_PAUSE){
                    engineDelegate.retry();
                }

            }
        }
    }


}
