/*
 * Starts the payment chosen from an order response and reports its outcome to the PayCallback.
 * requestMidasPay and requestWxPay only pack their inputs into a message for a main-looper
 * Handler, so handleMessage runs the payment on the main thread: code 0 for Midas, 1 for WeChat.
 * Midas uses the host's native SDK when the host supports it and has an offer id; otherwise it
 * uses a PayWebViewDialog. The native callbacks and the dialog's onResult all end in onPayFinish.
 */
package com.tencent.mtt.game.internal.pay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mtt.game.base.d.GameCryptoHelper;
import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.export.utils.info.GameStatEventInfo;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

public class PayHelper implements Handler.Callback, PayWebViewDialog.PayCallback {

    private Context context;
    PayCallback payCallback;
    private Handler handler;
    private IGamePlayerDefaultServiceClient serviceClient;
    private GameStartInfo startInfo;
    GameUserInfo userInfo;
    private PayWebViewDialog dialog;
    private boolean payInProgress;

    public PayHelper(PayCallback payCallback, Context context, IGamePlayerDefaultServiceClient serviceClient, GameStartInfo startInfo, GameUserInfo userInfo) {
        this.context = context;
        this.payCallback = payCallback;
        this.serviceClient = serviceClient;
        this.startInfo = startInfo;
        this.userInfo = userInfo;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
	public void onRetry() {
		if (payCallback != null) {
			payCallback.onRetryPay();
		}
	}

    /**
     * -1 is a cancel, 0 a success, -3 an auth failure, and anything else an error carrying errCode
     * and msg. For example, result -2 with errCode 1001 calls onError(1001, msg) and records a
     * type 9 stat with code 1000 and extra code 1001.
     */
    void onPayFinish(int result, String msg, int errCode) {
        GameLogHelper.logEvent("Game3rdPartyPayHelper", "onPayFinish: "
                + result
                + "  "
                + msg);
        GameStatEventInfo statEvent;
        if (result == -1) {
            if (payCallback != null) {
                payCallback.onCancel();
            }
            statEvent = GameStatEventInfo.createErrorStatEvent(
                    9,
                    0);
        } else if (result == 0) {
            if (payCallback != null) {
                payCallback.onPaySucceeded(0);
            }
            statEvent = GameStatEventInfo.createSuccessStatEvent(9);
        } else {
            if (payCallback != null) {
                if (result == -3) {
                    payCallback.onAuthInvalid();
                } else {
                    payCallback.onError(errCode, msg);
                }
            }

            statEvent = GameStatEventInfo.createErrorStatEvent(
                    9,
                    1000);
            statEvent.expand = msg;
            statEvent.extraErrCode = errCode;
        }
        GamePlayerStatistics.getInstance().statGameQuality(statEvent);
    }
    
	/**
	 * Values for the WeChat flow; GamePayOrderHelper fills prepayId with the order's payParam and
	 * sign with its payUrl.
	 */
	private class WxPayParams {
		public String prepayId;
		public String sign;
	}

	public void requestWxPay(String prepayId, String sign) {
		WxPayParams params = new WxPayParams();
		params.prepayId = prepayId;
		params.sign = sign;

		Message msg = handler.obtainMessage(1);
		msg.obj = params;
		handler.sendMessage(msg);
	}

	private class MidasPayParams {
		public boolean useWebPay;
		public String openId;
		public String token;
		public String payParams;
        public int loginType;
        public boolean skipAccount;
        public String url;
	}

	/**
	 * A pay string containing "params=" is treated as a URL. It becomes the dialog's base URL, and
	 * its params query value, passed through GameCryptoHelper.digestString, becomes payParams. If
	 * that throws, the whole string is used instead. Otherwise the string itself is payParams and
	 * the URL is empty.
	 */
	public void requestMidasPay(String params, boolean skip) {
		MidasPayParams midasParam = new MidasPayParams();
		midasParam.skipAccount = skip;
		if (params.contains("params=")) {
            midasParam.url = params;
            Uri uri = Uri.parse(params);
            if (uri != null) {
                try {
                    midasParam.payParams = GameCryptoHelper.digestString(uri.getQueryParameter("params"));
                } catch (Throwable t) {
                    t.printStackTrace();
                    midasParam.payParams = params;
                }
            } else {
                midasParam.payParams = params;
            }
        } else {
            midasParam.payParams = params;
            midasParam.url = "";
        }
		// The native Midas path needs both host support and a non-empty offer id; if either is
		// missing, the web dialog is used.
		if (serviceClient.getHostMidasSupport()
				&& !TextUtils.isEmpty(serviceClient.getHostMidasOfferId())) {
			midasParam.useWebPay = false;
		} else {
			midasParam.useWebPay = true;
		}
        // With skip set, openId, token and loginType stay null and 0, so the native call receives
        // a null openId and the dialog syncs no cookies.
        if (!midasParam.skipAccount) {
            midasParam.openId = userInfo.tencentUin;
            midasParam.token = userInfo.tencentToken;
            midasParam.loginType = userInfo.type;
        }

		Message msg = handler.obtainMessage(0);
		msg.obj = midasParam;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			MidasPayParams params = (MidasPayParams) msg.obj;
            GameStatEventInfo statEvent = GameStatEventInfo.createTriggerStatEvent(9);
            if (userInfo != null) {
                statEvent.qbopenid = userInfo.qbOpenId;
                statEvent.loginType = userInfo.type;
            }
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);

            // A second web request is dropped while a dialog is still showing.
            if (params.useWebPay) {
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
                if (payInProgress) {
                    return true;
                }
                dialog = new PayWebViewDialog(context);
                dialog.setCallback(this);
                dialog.setBaseUrl(params.url);
                if (!params.skipAccount) {
                    dialog.syncCookies(params.openId, params.token, params.loginType);
                }
                dialog.prepare();
			} else {
                // onRetryPay is signalled to the caller before the native SDK takes over; the
                // WeChat branch does the same.
                onRetry();
                // Sandbox is used when the environment is non-zero or the start info sets
                // sandboxEnv to 1.
                boolean midasSandboxEnv = startInfo != null && startInfo.sandboxEnv == 1;
                boolean sandboxEnv = GameEnvironment.getEnvironment() != 0 || midasSandboxEnv;
				serviceClient.doPayMidasOrder(
						userInfo != null ? userInfo.getLoginTypeString() : null, 
						params.openId,
						serviceClient.getHostMidasOfferId(),
						params.payParams, 
						sandboxEnv,
						new MidasPayCallback(this));
			}
			return true;
		} else if (msg.what == 1) {
            onRetry();
            GameStatEventInfo statEvent = GameStatEventInfo.createTriggerStatEvent(9);
            if (userInfo != null) {
                statEvent.qbopenid = userInfo.qbOpenId;
                statEvent.loginType = userInfo.type;
            }
            GamePlayerStatistics.getInstance().statGameQuality(statEvent);

            boolean sandboxEnv = startInfo != null && startInfo.sandboxEnv == 1;
            sandboxEnv = GameEnvironment.getEnvironment() != 0 || sandboxEnv;
			WxPayParams params = (WxPayParams) msg.obj;
			serviceClient.doPayWxPayOrder(
					params.prepayId, 
					params.sign,
					sandboxEnv,
					new WxPayCallback(this));
			return true;
		}
		return false;
	}

	@Override
	public void onResult(int result, String msg, int errCode) {
		onPayFinish(result, msg, errCode);
	}
	
	@Override
	public boolean isDone() {
		if (payCallback != null) {
			return payCallback.isDone();
		}
		return false;
	}

	@Override
	public boolean interceptSms(String num, String body) {
		if (serviceClient != null) {
			return serviceClient.shouldOverrideSmsBehavior(num, body);
		}
		return false;
	}
}
