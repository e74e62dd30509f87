/*
 * Abstract RelativeLayout listing what a loading screen offers its controller: setters for
 * download size, error, status and custom text, getters for the current view, error and loading
 * states, and a click-listener hook.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

abstract public class LoadingViewBase extends RelativeLayout {

    public LoadingViewBase(Context context) {
        super(context);
    }

    public abstract void setSizeMb(float sizeMb);

    public abstract void setErrorText(GamePlayerLoadingController.ErrorType errorType, String info);

    public abstract void setLoadingStatus(GamePlayerLoadingController.LoadingState status, String progressTips, int progress);

    public abstract void setCustomText(String text);

    public abstract GamePlayerLoadingController.ViewState getGameState();

    public abstract GamePlayerLoadingController.ErrorType getErrorType();

    public abstract GamePlayerLoadingController.LoadingState getLoadingStatus();

    /**
     * Redeclared abstract so each subclass must decide how to store the listener instead of
     * inheriting View's registration.
     */
    @Override
    public abstract void setOnClickListener(View.OnClickListener l);
}
