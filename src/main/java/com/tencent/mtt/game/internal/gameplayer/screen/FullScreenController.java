/*
 * Moves a game view between three screen modes and keeps the host's full-screen and orientation
 * requests in step with it. setScreenMode is the entry point: it picks the action from the current
 * and requested mode, calls the runtime environment and the view helpers, then stores the new mode
 * and tells the listener. The environment mode gates this: in environment mode 2 mode changes are
 * ignored, only environment mode 1 moves the view between parents, and environment mode 0 always
 * counts as full screen. The last orientation given to setOrientation is kept and requested again
 * whenever mode 1 is entered.
 */
package com.tencent.mtt.game.internal.gameplayer.screen;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.mtt.game.export.GameRuntimeEnv;
import com.tencent.mtt.game.export.IGamePlayerScreenChangeListener;

public class FullScreenController {
    public GameRuntimeEnv runtimeEnv;
    public View view;
    public IGamePlayerScreenChangeListener listener;

    /**
     * Current screen mode; starts at 0 and is changed only by setScreenMode.
     */
    public int screenMode = 0;
    /**
     * Orientation to request on entering mode 1; -1 until setOrientation is first called.
     */
    public int orientation = -1;


    public FullScreenController(
            View view,
            GameRuntimeEnv runtimeEnv,
            IGamePlayerScreenChangeListener listener
    ) {
        this.runtimeEnv = runtimeEnv;
        this.listener = listener;
        this.view = view;
    }


    public void attachToDecorView() {
        if (runtimeEnv.getEnvMode() != 1) {
            return;
        }
        // Null when the runtime context is not an Activity, in which case the view is left where
        // it is.
        ViewGroup decorView = getDecorView2();
        if (decorView != null) {
            ViewParent parent = view.getParent();
            // Already attached here; adding it again would fail, since an Android view can have
            // only one parent.
            if (parent == decorView) {
                return;
            }
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(view, layoutParams);
            // Raises the view above the page content already inside the decor view.
            view.bringToFront();
        }

    }


    public void setScreenMode(int mode) {

        // In environment mode 2 the call returns before the mode is stored, so the listener is not
        // told.
        if (runtimeEnv.getEnvMode() == 2) {
            return;
        }

        // Chooses by old mode, then new mode. For example, going from 0 to 1 requests full screen,
        // requests the stored orientation and attaches the view to the decor view. Going from 2 to
        // 1 only makes the view visible again, because mode 2 hid it rather than detaching it.
        switch (screenMode) {
            case 1:
                switch (mode) {
                    case 0:
                        runtimeEnv.requstFullScreen(-1);
                        runtimeEnv.requestOrientation(1);
                        detachView();
                        break;
                    case 1:
                        break;
                    case 2:
                        runtimeEnv.requstFullScreen(-1);
                        runtimeEnv.requestOrientation(1);
                        hideView();
                        break;
                }
                break;
            case 2:
                switch (mode) {
                    case 0:
                        detachView();
                        break;
                    case 1:
                        runtimeEnv.requstFullScreen(2);
                        runtimeEnv.requestOrientation(orientation);
                        showView();
                        break;
                    case 2:
                        break;
                }
                break;
            case 0:
                switch (mode) {
                    case 0:
                        break;
                    case 1:
                        runtimeEnv.requstFullScreen(2);
                        runtimeEnv.requestOrientation(orientation);
                        attachToDecorView();
                        break;
                    case 2:
                        hideView();
                        break;
                }
                break;
        }
        // Runs for every call that passes the environment check, even when the mode is unchanged,
        // so the listener can receive equal old and new values.
        int oldMode = screenMode;
        screenMode = mode;
        listener.onScreenChanged(oldMode, screenMode);
    }


    public void detachView() {
        if (runtimeEnv.getEnvMode() != 1) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }


    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            // Applies the orientation now only when full screen is in effect, the same test as
            // isFullScreenMode. Otherwise it is only stored for the next switch to mode 1.
            if (runtimeEnv.getEnvMode() == 0 ||
                    (runtimeEnv.getEnvMode() == 1 && screenMode == 1)
            )
                runtimeEnv.requestOrientation(orientation);
        }
        this.orientation = orientation;
    }

    public void showView() {
        view.setVisibility(View.VISIBLE);
    }

    public void resumeRotateStatus(int orientation) {
        // Asks the runtime to restore the player's rotation state, and only in environment mode 1.
        if (runtimeEnv.getEnvMode() != 1) {
            return;
        }
         runtimeEnv.resumePlayerRotateStatus();
    }


    public void hideView() {
        view.setVisibility(View.GONE);
    }

    public ViewGroup getDecorView2() {
        Context context = runtimeEnv.getContext();
        ViewGroup result;
        if (context instanceof Activity) {
            result = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            if (result instanceof ViewGroup) {
                return result;
            }
        }
        return null;
    }

    /***
     * 是否处于全屏模式
     * @return true 全屏 false 非全屏
     */
    public boolean isFullScreenMode() {
        // Environment mode 0 reports full screen whatever screenMode is, and environment mode 1
        // only while screenMode is 1. Every other case is not full screen.
        if (runtimeEnv.getEnvMode() == 0) {
            return true;
        } else if (runtimeEnv.getEnvMode() == 1 && screenMode == 1) {
            return true;
        }
        return false;
    }
}
