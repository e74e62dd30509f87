/*
 * Exposes host account, sharing, shortcut, user-center and payment services to the game service
 * through one instance built by init, which skips creation when both the wx and qq app ids are
 * empty. Each call forwards to the account bridge, action handler or pay center supplied at init.
 * If that component is null, asynchronous calls get a JSON result of -100 with msg host no impl,
 * and synchronous queries get an empty string or false. The login type strings wx and qq become
 * numeric host types only when the matching app id is set; otherwise the caller gets a -2 invalid
 * login type result. Asynchronous answers return through callback wrappers built from this bridge
 * and the caller's callback.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HostBridge extends GameService.GameServiceStub implements GameProxy {
  private static HostBridge instance = null;

  private String wxAppId = "";
  private String qqAppId = "";
  private HostAccountBridge accountManager = null;
  private HostActionHandler shareCenter = null;
  private PayCenter payCenter = null;

  public static void init(Context context, String wxAppId, String qqAppId, HostAccountBridge accountManager, HostActionHandler shareCenter, PayCenter payCenter)
  {
    // When both ids are empty nothing changes, so getInstance keeps returning the previous
    // instance, or null if init never built one.
    if ((TextUtils.isEmpty(wxAppId)) && (TextUtils.isEmpty(qqAppId))) {
      return;
    }
    // Each successful init builds a fresh instance, so components given to an earlier call are
    // dropped; a null component leaves that field null.
    instance = new HostBridge();
    instance.wxAppId = wxAppId;
    instance.qqAppId = qqAppId;
    if (accountManager != null) {
      instance.accountManager = accountManager;
    }
    if (shareCenter != null) {
      instance.shareCenter = shareCenter;
    }
    if (payCenter != null)
      instance.payCenter = payCenter;
  }

  public static HostBridge getInstance()
  {
    return instance;
  }

  private HostBridge() {
  }

  // 2 = WeChat, 1 = QQ, -1 = unsupported or not configured
  private int loginTypeOf(String loginType) {
    // Matching is case-sensitive and requires the id to be configured; for example, wx with an
    // empty wxAppId gives -1 even though the type is known.
    if (("wx".equals(loginType)) && (!TextUtils.isEmpty(this.wxAppId))) {
      return 2;
    }
    if (("qq".equals(loginType)) && (!TextUtils.isEmpty(this.qqAppId))) {
      return 1;
    }
    return -1;
  }

  @Override
  public String getAppId(String appType)
    throws RemoteException
  {
    if (this.accountManager == null)
      return "";
    // The logged-in type uses the same 2 and 1 numbering, and -1 lets either id through; after a
    // qq login, getAppId for wx returns an empty string while getAppId for qq returns qqAppId.
    int curType = this.accountManager.getLoggedInType();
    if ("wx".equals(appType)) {
      if ((curType == 2) || (curType == -1))
        return this.wxAppId;
      return "";
    }
    if ("qq".equals(appType)) {
      if ((curType == 1) || (curType == -1))
        return this.qqAppId;
      return "";
    }
    return "";
  }

  @Override
  public void login(Context activeContext, String loginType, ValueCallback callback)
  {
    if (this.accountManager == null) {
      // login answers with JSONObject values through ValueCallback, while the token methods below
      // send their failures as strings through ResultCallback.
      callback.onReceiveValue(hostNotImplJson());
      return;
    }

    int loginTypeValue = loginTypeOf(loginType);
    if (loginTypeValue != -1) {
      LoginCallback loginCallback = new LoginCallback(this, callback);
      if (this.accountManager != null)
        this.accountManager.login(activeContext, loginTypeValue, loginCallback);
      return;
    }
    callback.onReceiveValue(failJson("invalid login type"));
  }

  @Override
  public void getExistAccount(String loginType, ResultCallback callback)
    throws RemoteException
  {
    JSONObject out = null;
    if (this.accountManager == null) {
      out = hostNotImplJson();
    } else {
      int loginTypeValue = loginTypeOf(loginType);
      if (loginTypeValue != -1) {
        // The return covers both branches, so for a valid type the answer comes only through
        // ExistAccountCallback, and the code below runs only for the failure results.
        if (this.accountManager != null) this.accountManager.getExistAccount(loginTypeValue, new ExistAccountCallback(this, callback)); return;
      }
      out = failJson("invalid login type");
    }
    callback.onResult(out.toString());
  }

  @Override
  public void getToken(String loginType, String openId, ResultCallback callback)
    throws RemoteException
  {
    if (this.accountManager == null) {
      callback.onResult(hostNotImplJson().toString());
      return;
    }

    int loginTypeValue = loginTypeOf(loginType);
    if (loginTypeValue != -1)
      this.accountManager.getToken(loginTypeValue, openId, new GetTokenCallback(this, callback));
    else
      callback.onResult(failJson("invalid login type").toString());
  }

  @Override
  public void refreshToken(String loginType, String openId, ResultCallback callback)
    throws RemoteException
  {
    if (this.accountManager == null) {
      callback.onResult(hostNotImplJson().toString());
      return;
    }

    int loginTypeValue = loginTypeOf(loginType);
    if (loginTypeValue != -1)
      this.accountManager.refreshToken(loginTypeValue, openId, new RefreshTokenCallback(this, callback));
    else
      callback.onResult(failJson("invalid login type").toString());
  }

  @Override
  public String getOtherToken(String loginType, String openId, String key)
    throws RemoteException
  {
    if (this.accountManager == null) {
      return "";
    }
    int loginTypeValue = loginTypeOf(loginType);
    if (loginTypeValue == -1) {
      return "";
    }
    // token kind: 1 = payToken, 2 = pfkey, 3 = pf
    int tokenType;
    // Keys match ignoring case, so PFKEY maps to 2; any other key, like an invalid login type,
    // yields an empty string.
    if ("payToken".equalsIgnoreCase(key)) {
      tokenType = 1;
    } else if ("pfkey".equalsIgnoreCase(key)) {
      tokenType = 2;
    } else if ("pf".equalsIgnoreCase(key)) {
      tokenType = 3;
    } else {
      return "";
    }
    return this.accountManager.getOtherToken(loginTypeValue, openId, tokenType);
  }

  @Override
  public void createShortcut(String loginType, Bitmap loginButtonBmp, String loginButtonText, ResultCallback callback) throws RemoteException {
    if (this.shareCenter == null) {
      callback.onResult(hostNotImplJson().toString());
      return;
    }

    if (this.shareCenter != null)
      this.shareCenter.addShortcut(loginType, loginButtonBmp, loginButtonText, new CreateShortcutCallback(this, callback));
  }

  @Override
  public void share(Context context, int channel, String title, String url, String actionUrl, String imageUri, int scene, ValueCallback callback)
  {
    if (this.shareCenter == null) {
      callback.onReceiveValue(hostNotImplJson());
      return;
    }

    // The handler receives url before title, the reverse of this method's parameter order.
    if (this.shareCenter != null)
      this.shareCenter.share(context, channel, url, title, actionUrl, imageUri, scene, new ShareCallback(this, callback));
  }

  @Override
  public boolean isTypeSupported(String loginType) throws RemoteException {
    if (this.shareCenter == null) {
      return false;
    }
    return this.shareCenter.hasShortcut(loginType);
  }

  @Override
  public boolean isFeatureSupported() throws RemoteException {
    if (this.shareCenter == null) {
      return false;
    }
    return this.shareCenter.isShortcutSupported();
  }

  @Override
  public void visitUserCenter(int userId, String nick) throws RemoteException {
    if (this.shareCenter == null) {
      return;
    }
    this.shareCenter.visitUserCenter(userId, nick);
  }

  @Override
  public boolean supportUserCenter() throws RemoteException {
    if (this.shareCenter == null) {
      return false;
    }
    return this.shareCenter.supportUserCenter();
  }

  @Override
  public boolean doOpenUrl(String url) throws RemoteException {
    if (this.shareCenter == null) {
      return false;
    }
    return this.shareCenter.doOpenUrl(url);
  }

  @Override
  public boolean hasPayCenter() throws RemoteException {
    return this.payCenter != null;
  }

  @Override
  public String getMidasOfferId() throws RemoteException {
    if (this.payCenter != null) {
      return this.payCenter.getHostMidasOfferId();
    }
    return "";
  }

  @Override
  public String getPf(String extraData) throws RemoteException {
    if (this.payCenter != null) {
      return this.payCenter.getPf(extraData);
    }
    return "";
  }

  @Override
  public void pay(Context activeContext, String loginType, String openId, String appId, boolean showQueryTips, ValueCallback callback)
  {
    if (this.payCenter == null) {
      callback.onReceiveValue(hostNotImplJson());
      return;
    }

    if (this.payCenter != null)
      this.payCenter.pay(activeContext, loginType, openId, appId, showQueryTips, new PayCallback(this, callback));
  }

  /**
   * Uses -2, the same code as failJson; with a null exception message the msg key is left out,
   * since JSONObject.put with a null value removes the name.
   */
  public static JSONObject exceptionJson(Throwable error) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("result", -2);
      obj.put("msg", error.getMessage());
    } catch (JSONException jse) {
      jse.printStackTrace();
    }
    return obj;
  }

  /**
   * -100 marks a missing host component, distinct from the -1 host errors and -2 failures that
   * errorJson produces.
   */
  private static JSONObject hostNotImplJson() {
    JSONObject out = new JSONObject();
    try {
      out.put("result", -100);
      out.put("msg", "host no impl");
    } catch (JSONException jse) {
      jse.printStackTrace();
    }
    return out;
  }

  public static JSONObject failJson(String msg) { return errorJson(msg, false); }

  public static JSONObject errorJson(String msg, boolean hostError) {
    JSONObject obj = new JSONObject();
    try {
      obj.put("result", hostError ? -1 : -2);
      obj.put("msg", msg);
    } catch (JSONException jse) {
      jse.printStackTrace();
    }
    return obj;
  }
}
