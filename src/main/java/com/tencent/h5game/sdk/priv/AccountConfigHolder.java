/*
 * Keeps the wx and qc app ids, the wx secret and one IHostAccountManager per login type, and
 * routes each account call to the manager chosen by an integer type: 2 picks the wx manager, 1 the
 * qc manager, any other value none. When no manager matches, login, getExistAccount and
 * refreshToken answer their callback at once with null, getToken with an empty string, and
 * getOtherToken returns an empty string. Managers come either from the setters or from
 * initAccountManagers, which tries the built-in proxies by reflection and then falls back to
 * AccountManagerFactory for qc. A mandatory manager fills both slots and makes the per-type
 * manager setters do nothing.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.interfaces.IHostAccountManager;
import com.tencent.h5game.sdk.interfaces.IMandatoryHostAccountManager;

import java.lang.reflect.Method;

public class AccountConfigHolder implements IAccountConfigProvider, HostAccountBridge {
	private String wxAppId = "";
	private String wxAppSecret = "";
	private String qcAppId = "";
	private IHostAccountManager wxManager = null;
	private IHostAccountManager qcManager = null;
	private IMandatoryHostAccountManager mandatoryManager = null;

	private Context context;

	public AccountConfigHolder(Context context) {
		this.context = context;
	}

	@Override
	public int getLoggedInType() {
		// Only a mandatory manager can report the host's logged-in type, so -1 is returned until
		// setMandatoryAccountManager has succeeded.
		if (mandatoryManager == null) {
			return -1;
		}

		return mandatoryManager.getHostLoggedInType();
	}

	@Override
	public void getExistAccount(int loginType, ValueCallback callback) {
		IHostAccountManager manager = getManagerForType(loginType);
		if (manager != null) {
			manager.getExistAccount(loginType, callback);
		} else {
			callback.onReceiveValue(null);
		}

	}

	@Override
	public String getOtherToken(int tokenType, String token, int loginType) {
		IHostAccountManager manager = getManagerForType(tokenType);
		if (manager != null) {
			return manager.getOtherToken(tokenType, token, loginType);
		} else {
			return "";
		}
	}

	@Override
	public String getQcAppId() {
		return qcAppId;
	}

	@Override
	public String getWxAppId() {
		return wxAppId;
	}

	@Override
	public String getWxAppSecret() {
		return wxAppSecret;
	}

	/**
	 * Call after the setters: each reflective proxy is tried only when its app id is non-empty and
	 * its slot is still empty. A failing class lookup or invocation is printed and leaves that
	 * slot as it was.
	 */
	public void initAccountManagers() {
		// Looper.prepare throws if the thread already has a Looper, hence the check; on a plain
		// worker thread this gives it one before the proxies are created.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		if (!TextUtils.isEmpty(wxAppId) && wxManager == null) {
			try {
				Class cls = Class.forName("com.tencent.h5game.sdk.wxsupply.BuiltinWXAPIProxy");
				Method method = cls.getMethod("createInstance", Context.class, IAccountConfigProvider.class);
				// The static createInstance receives this holder as its IAccountConfigProvider, so
				// the proxy can read the ids and secret back from it.
				Object instance = method.invoke(null, context, this);
				if (instance != null && instance instanceof IHostAccountManager) {
					wxManager = (IHostAccountManager) instance;
				}
			} catch (Throwable ignore) {
				ignore.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(qcAppId) && qcManager == null) {
			try {
				Class cls = Class.forName("com.tencent.h5game.sdk.qcsupply.BuiltinQCAPIProxy");
				Method method = cls.getMethod("createInstance", Context.class, IAccountConfigProvider.class);
				Object instance = method.invoke(null, context, this);
				if (instance != null && instance instanceof IHostAccountManager) {
					qcManager = (IHostAccountManager) instance;
				}
			} catch (Throwable ignore) {
				ignore.printStackTrace();
			}
		}

		// The qc slot is never left empty after this method: without a setter or proxy manager,
		// the factory's manager is used and qcAppId is replaced with the fixed id that
		// getAppIdForType also falls back to.
		if (qcManager == null) {
			qcManager = AccountManagerFactory.create(context);
			qcAppId = "YOUR_QC_APP_ID";
		}
	}

	/**
	 * Takes effect only when both ids are non-empty and the manager is non-null; otherwise nothing
	 * changes. The one manager then serves both types and also answers getLoggedInType.
	 */
	public void setMandatoryAccountManager(String wxAppId, String qcAppId, IMandatoryHostAccountManager accountManager) {
		if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(qcAppId) && accountManager != null) {
			this.wxAppId = wxAppId;
			this.qcAppId = qcAppId;
			wxManager = accountManager;
			qcManager = accountManager;
			mandatoryManager = accountManager;
		}

	}

	public void setQcAccountManager(String qcAppId, IHostAccountManager accountManager) {
		if (!TextUtils.isEmpty(qcAppId) && accountManager != null && mandatoryManager == null) {
			this.qcAppId = qcAppId;
			qcManager = accountManager;
		}

	}

	/**
	 * Changes only the id and leaves the qc manager slot alone, so initAccountManagers can still
	 * try the qc proxy for this id.
	 */
	public void setQcAppId(String qcAppId) {
		if (!TextUtils.isEmpty(qcAppId)) {
			this.qcAppId = qcAppId;
		}

	}

	public void setWxAccountManager(String wxAppId, IHostAccountManager accountManager) {
		if (!TextUtils.isEmpty(wxAppId) && accountManager != null && mandatoryManager == null) {
			this.wxAppId = wxAppId;
			wxManager = accountManager;
		}

	}

	/**
	 * Both values must be non-empty or neither is stored; a non-empty id here also lets
	 * initAccountManagers try the wx proxy.
	 */
	public void setWxCredentials(String wxAppId, String wxAppSecret) {
		if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(wxAppSecret)) {
			this.wxAppId = wxAppId;
			this.wxAppSecret = wxAppSecret;
		}

	}

	@Override
	public void getToken(int tokenType, String code, ValueCallback callback) {
		IHostAccountManager manager = getManagerForType(tokenType);
		if (manager != null) {
			manager.getToken(tokenType, code, callback);
		} else {
			callback.onReceiveValue("");
		}

	}

	@Override
	public void login(Context context, int loginType, ValueCallback callback) {
		IHostAccountManager manager = getManagerForType(loginType);
		if (manager != null) {
			manager.login(context, loginType, callback);
		} else {
			callback.onReceiveValue(null);
		}

	}

	@Override
	public void refreshToken(int refreshTokenType, String loginType, ValueCallback callback) {
		IHostAccountManager manager = getManagerForType(refreshTokenType);
		if (manager != null) {
			manager.refreshToken(refreshTokenType, loginType, callback);
		} else {
			callback.onReceiveValue(null);
		}

	}

	/**
	 * Type 1 gives qcAppId when a qc manager exists, else the fixed id; type 2 gives wxAppId when
	 * a wx manager exists, else null; any other type gives null. Example: before any setup, type 1
	 * returns the fixed id and type 2 returns null.
	 */
	public String getAppIdForType(int type) {
		if (type == 1) {
			return qcManager != null ? qcAppId : "YOUR_QC_APP_ID";
		} else if (type == 2) {
			return wxManager != null ? wxAppId : null;
		} else {
			return null;
		}
	}

	private IHostAccountManager getManagerForType(int type) {
		return type == 2 ? wxManager : (type == 1 ? qcManager : null);
	}
}
