/*
 * Base for login flows that drives a state machine over the STATUS_ constants, where each accepted
 * transition raises a numbered event. dispatchState runs an event directly when
 * GameUtils.checkThread() passes. Otherwise it posts the event to a main-looper handler.
 * Subclasses supply startLogin, handleResult and onRelease. Quick login and account saving run on
 * new background threads.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.utils.GameUtils;

public abstract class LoginController {

	public interface LoginListener {
		// 登录成功
		public void onSuccess();

		// 登录失败
		public void onRetry(int errorCode);

		// 登录失败
		public void onFailed();

		// 取消登录
		public void onCancelled();
	}

	protected final static byte STATUS_NULL = 0;
	protected final static byte STATUS_FIRST_TRY = 1;
	protected final static byte STATUS_RETRY = 2;
	protected final static byte STATUS_FINISH = 3;
	protected final static byte STATUS_LISTENER = 4;
	protected byte status = 0;

	public boolean autoRetry = true;

	protected Context context;
	protected LoginListener listener;
	protected int resultCode = 0;

	protected LoadingDialog loadingDialog;

	public LoginController(Context context) {
		this.context = context;
	}

	protected abstract void startLogin();

	protected abstract boolean handleResult(Object obj);

	protected abstract void onRelease();

    Handler handler = new StateHandler(this, Looper.getMainLooper());

    public void dispatchState(int stat) {
        if(GameUtils.checkThread()) {
            handleState(stat);
        } else {
            // Removing pending messages with the same number first collapses repeated events into
            // one.
            handler.removeMessages(stat);
            handler.sendEmptyMessage(stat);
        }
    }

    public void handleState(int stat) {
        // Event 0 notifies success, 1 failure, 2 retry and 3 cancellation, and 4 only dismisses
        // loading. Any other number is ignored.
        switch(stat) {
            case 0:
                notifySuccess();
                break;
            case 1:
                notifyFailed();
                break;
            case 2:
                notifyRetry();
                break;
            case 3:
                notifyCancelled();
                break;
            case 4:
                dismissLoading();
                break;
        }
    }

	/**
	 * 登录结果
	 */
	public void onLoginResult(String loginType, int result, Bundle data) {
		// Stored first so notifyRetry can pass it to the listener.
		resultCode = result;
		enterStatus(STATUS_LISTENER);
		// 该结果码时回到初始状态
		if (result == -7643123) {
			// The move to STATUS_NULL here always raises event 4, dismissing loading, because
			// status is no longer FIRST_TRY or RETRY.
			enterStatus(STATUS_NULL);
		}
	}

	/**
	 * 保存登录结果
	 */
	public void saveAccountInfo(final String loginType, final Object data) {
		// Saving starts only on the move from FIRST_TRY to RETRY, so a second save for the same
		// attempt is ignored.
		if (enterStatus(STATUS_RETRY)) {
			Thread tThread = new Thread(new SaveAccountTask(this, data, loginType), "account-save-info");
			tThread.start();
		}
	}

	/**
	 * 进入状态机的一种状态
	 */
	public boolean enterStatus(byte status) {
		// FIRST_TRY is allowed from NULL and raises event 0, and RETRY is allowed from FIRST_TRY
		// with no event. FINISH is allowed from RETRY and raises 1, and LISTENER from FIRST_TRY or
		// RETRY raises 2. NULL is always accepted and raises 3 from FIRST_TRY or RETRY, otherwise
		// 4. Rejected moves leave status unchanged.
		boolean ret = false;
        GameLogHelper.logEvent("WxLoginProxy", "enterStatus:"+status+", currentStatus:"+this.status);
		if (status == STATUS_FIRST_TRY) {
			if (this.status == STATUS_NULL) {
                dispatchState(0);
                ret = true;
			}
		} else if (status == STATUS_RETRY) {
			if (this.status == STATUS_FIRST_TRY) {
				ret = true;
			}
		} else if (status == STATUS_FINISH) {
			if (this.status == STATUS_RETRY) {
                dispatchState(1);
                ret = true;
			}
		} else if (status == STATUS_LISTENER) {
			if (this.status == STATUS_FIRST_TRY || this.status == STATUS_RETRY) {
                dispatchState(2);
                ret = true;
			}
		} else if (status == STATUS_NULL) {
			if (this.status == STATUS_FIRST_TRY || this.status == STATUS_RETRY) {
                dispatchState(3);
                ret = true;
			} else {
                dispatchState(4);
                ret = true;
			}
		}
		// The event is dispatched before status changes, so a listener run directly still sees the
		// old status.
		if (ret) {
			this.status = status;
		} else {
            GameLogHelper.logEvent("LoginController", "enterStatusFail:"+status+" currentStatus:"+this.status);
		}
		return ret;
	}

	protected void notifySuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	protected void notifyFailed() {
		dismissLoading();
		if (listener != null) {
			listener.onFailed();
		}
	}

	protected void notifyRetry() {
		dismissLoading();
		if (listener != null) {
			listener.onRetry(resultCode);
		}
	}

	protected void notifyCancelled() {
		dismissLoading();
		if (listener != null) {
			listener.onCancelled();
		}
	}

	/**
	 * 快速登录
	 */
	public void startQuickLogin() {
		if (enterStatus(STATUS_FIRST_TRY)) {
			Thread tThread = new Thread(new QuickLoginTask(this), "account-quick-normal");
			tThread.start();
		}
	}

	/**
	 * 取消登录
	 */
	public void cancel() {
		// The dialog is dismissed directly, and then the move to STATUS_NULL raises cancelled or
		// dismiss-loading.
		onRelease();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		enterStatus(STATUS_NULL);
	}

	/**
	 * 显示登录 loading
	 */
	protected void showLoading() {
        // Posted even on the main thread, so the dialog change runs after the current message
        // finishes.
        handler.post(new ShowLoadingTask(this));
	}

	public void dismissLoading() {
        handler.post(new DismissLoadingTask(this));
	}

}
