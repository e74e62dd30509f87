/*
 * Bridges JavaScript calls from a WebView page to native actions and posts replies back into the
 * page. Each @JavascriptInterface entry parses a JSON string into a map, checks its From value
 * with verifyCaller and reads ParamList. It then checks the requested name against the feature
 * list for featureType, runs a handler and replies through sendCallback, which posts a
 * JsCallbackRunnable to the WebView. Login and upOperate reply later: they park a one-shot
 * Callback2 in the static callbacksByType map, which invokeCallbacks drains when the result
 * arrives. Replies carry an action name, data, a feedback flag of "0" for success or "1"
 * otherwise, and an integer code.
 */
package com.pelrodex.view.webview.js;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.entity.ShareBaseBean;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SystemUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.GsonProvider;

public class JSCallHelper_new extends JsBridge {
    private static final String TAG = JSCallHelper_new.class.getSimpleName();


    /**
     * Chooses which JSCallFeature list gates the entry points; subclasses can change it. With the
     * default TYPE_COMMON, modifyTitle and sharePage are not listed, so those calls answer -3.
     */
    protected JSCallFeature.FeatureType featureType = JSCallFeature.FeatureType.TYPE_COMMON;


    /**
     * Shared by every helper instance rather than kept per page, and not synchronized. Each list
     * holds callbacks waiting for one result of that type, and invokeCallbacks empties it.
     */
    protected static Map<JSCallType, List<Callback2>> callbacksByType = new HashMap<>();


    /**
     * Stores the activity and WebView in inherited fields. The WebView is where sendCallback posts
     * replies, so with a null WebView every reply is only logged and dropped.
     */
    public JSCallHelper_new(Activity moActivity, WebView moWebView) {
        activity = moActivity;
        webView = moWebView;
    }

    /**
     * Creates the list for a type on first use, then appends, so several pending callbacks of one
     * type queue in insertion order.
     */
    private static void addCallback(JSCallType callType, Callback2 callback) {
        List<Callback2> callbacks = callbacksByType.get(callType);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbacksByType.put(callType, callbacks);
        }
        callbacks.add(callback);
    }

    /**
     * Calls each pending callback of the type once with the given data and code, removing it
     * through the iterator as it goes. So a callback fires at most once, and a second call for the
     * same type finds an empty list.
     */
    public static void invokeCallbacks(JSCallType callType, String data, int code) {
        List<Callback2> callbacks = callbacksByType.get(callType);
        if (callbacks != null) {
            for (Iterator<Callback2> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                Callback2 callback = iterator.next();
                callback.onResult(data, code);
                iterator.remove();
            }
        }
    }


    /**
     * Defers the reply by registering a ResultCallback for NATIVE_UPOPERATE that carries the API
     * name and JS callback name, then hands the params to handleEmptyEvent. nativeOnItemClick
     * returns right after this, so the page hears back only when invokeCallbacks(NATIVE_UPOPERATE,
     * ...) runs.
     */
    private void handleUpOperate(Map<String, Object> paramsMap, String jsApiName, String callbackMethodName) {
        addCallback(JSCallType.NATIVE_UPOPERATE, new ResultCallback(this, jsApiName, callbackMethodName));
        handleEmptyEvent(paramsMap);
    }


    /**
     * Accepts a call only when From contains the marker substring; otherwise it replies with code
     * -2 and feedback "1" and returns false. Each entry point calls this before reading ParamList.
     */
    private boolean verifyCaller(String jsApi, String from, String callbackMethodName) {//校验调用合法性
        if (TextUtils.isEmpty(from) || !from.contains("evvenixJSSDK")) {
            sendCallback(jsApi, callbackMethodName, "0", "1", -2);
            return false;
        }
        return true;
    }


    /**
     * Base handlers like this one report success with code 0 without acting; subclasses can
     * override them to do the work.
     */
    protected int handleOpenLive(Map<String, Object> paramsMap) {
        return 0;
    }

    protected int handleOpenSnatch(Map<String, Object> paramsMap) {
        String data_id = (String) paramsMap.get("dataId");
        return 0;
    }


    public int handleOpenDownloader(Map<String, Object> paramsMap) {
        return 0;
    }


    /**
     * Routes to the news host's image list page, passing ParamList's dataId as topic_id and game
     * as game_alias. It navigates from BaseActivity.currentActivity, not the helper's activity,
     * and returns 0 whether or not the values are present.
     */
    public int handleOpenNewsAlbum(Map<String, Object> paramsMap) {
        String data_id = (String) paramsMap.get("dataId");
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", data_id);
        bundle.putString("game_alias", (String) paramsMap.get("game"));
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostNews,
                "/imageListDetail", bundle);
        return 0;
    }


    /**
     * Both currency pages ignore the params and always report 0.
     */
    public int openMyCurrencyPage(Map<String, Object> stringObjectMap) {
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostUser,
                "/openMyCurrency");
        return 0;
    }


    public int openMakeCurrencyPage(Map<String, Object> stringObjectMap) {

        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostUser,
                "/makeMyCurrency");
        return 0;
    }

    /**
     * Any code outside 0, -1, -2, -3, -4 and -9, for example -5, gets an empty string.
     */
    protected String getResultMessage(int resultCode) {
        switch (resultCode) {
            case 0:
                return "ok";
            case -1:
                return "user has cancled";
            case -2:
                return "parameter error";
            case -3:
                return "unsupported methods";
            case -4:
                return "user logined";
            case -9:
                return "unknown error";
            default:
                return "";
        }
    }


    /**
     * JavascriptInterface methods run on a WebView background thread, so the reply is posted to
     * the WebView's thread inside a JsCallbackRunnable rather than run here. With no WebView or an
     * empty callback name the reply is only logged and dropped, so a rejected call that had no
     * callback name gets no answer.
     */
    protected void sendCallback(String action, String callbackMethod, String data, String err, int code) {
        if (webView == null || TextUtils.isEmpty(callbackMethod)) {
            Log.e(TAG, "jsCallback error[no callbackMethod]");
            return;
        }
        webView.post(new JsCallbackRunnable(this, callbackMethod, data, err, action, code));
    }


    /**
     * Builds the full user-info reply that nativeGetData sends when it gets no ParamList. Keys
     * come from extractFieldName, so getClientTime gives clientTime. org.json's put removes a key
     * whose value is null, so missing profile fields are left out. Any exception stops the
     * filling, and the keys added so far are still returned.
     */
    protected String buildUserInfoJson2() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSCallFeature.extractFieldName("getDeviceId"), UserSession.getInstance().getDeviceId());
            jsonObject.put(JSCallFeature.extractFieldName("getClientTime"), String.valueOf(System.currentTimeMillis()));
            jsonObject.put(JSCallFeature.extractFieldName("getUserId"), JsUserInfo.getInstance().getUserInfo().getUser_id());
            jsonObject.put(JSCallFeature.extractFieldName("getToken"), JsUserInfo.getInstance().getUserInfo().getToken());
            jsonObject.put(JSCallFeature.extractFieldName("getAppVersion"), String.valueOf(UserSession.getInstance().getPhone()));
            jsonObject.put(JSCallFeature.extractFieldName("getOsVersion"), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(JSCallFeature.extractFieldName("getNickname"), JsUserInfo.getInstance().getUserInfo().getNickname());
            jsonObject.put(JSCallFeature.extractFieldName("getPhone"), JsUserInfo.getInstance().getUserInfo().getPhone());
            jsonObject.put(JSCallFeature.extractFieldName("getQq"), JsUserInfo.getInstance().getUserInfo().getQq());
            jsonObject.put(JSCallFeature.extractFieldName("getAvatar"), JsUserInfo.getInstance().getUserInfo().getAvatar());
            jsonObject.put(JSCallFeature.extractFieldName("getSex"), JsUserInfo.getInstance().getUserInfo().getSex());
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * These handlers take no action here and report success with code 0; subclasses can override
     * them.
     */
    protected int handleVipExperience() {
        return 0;
    }

    protected int handleWish() {
        return 0;
    }


    protected int handleVipHome() {

        return 0;
    }

    /**
     * Ignores the page's params, navigates from the current activity and always reports 0.
     */
    public int openGameCenter() {//打开游戏中心
        RouterUtil.navigate(BaseActivity.currentActivity, RouterConfig.routerHostUser,
                "/gameCenter");
        return 0;

    }

    public int handleMiguMember() {
        return 0;
    }

    public int handleMiguPay() {
        return 0;
    }

    /**
     * 攻略专区的点击，空实现方法,子类实现
     */
    protected void handleStrategy(Map<String, Object> paramsMap) {
    }

    /**
     * Uses nativeOnItemClick as the action name in its error replies. A present map ParamList is
     * passed to handleReservedThree, and no reply is sent after that.
     */
    @JavascriptInterface
    public void nativeComment(String jsonStr) {
        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "nativeOnItemClick";
        String from = (String) paramsMap.get("From");
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }
        Map<String, Object> dataParamsMap;
        try {
            // A ParamList that is not a map fails this cast with ClassCastException and, like a
            // missing one, is answered with -2.
            dataParamsMap = (Map<String, Object>) paramsMap.get("ParamList");
            if (dataParamsMap == null) {
                sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
                return;
            }
        } catch (Exception e) {
            sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
            return;
        }
        handleReservedThree(dataParamsMap);
    }

    /**
     * Without ParamList it replies with the whole user-info object under action nativeGetData.
     * With a list, only its first name is answered and the reply action is that name; e.g.
     * ["getOsVersion"] gives {"osVersion":"<SDK_INT>"}. The feature list is not consulted here, so
     * names such as getImei are served for every featureType.
     */
    @JavascriptInterface
    public void nativeGetData(String jsonStr) throws JSONException {
        Logger.debug("evvenix_jssdk", "nativeGetData:" + jsonStr);
        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "nativeGetData";
        String from = (String) paramsMap.get("From");
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }

        String callbackData;
        String action;

        ArrayList<String> apiList;
        try {
            // A ParamList that is not an ArrayList throws ClassCastException here and is answered
            // with -2.
            if (paramsMap.get("ParamList") != null) {
                apiList = (ArrayList<String>) paramsMap.get("ParamList");
            } else {
                apiList = null;
            }
        } catch (Exception e) {
            sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
            return;
        }
        if (apiList == null) {
            callbackData = buildUserInfoJson2();
            action = jsApiName;
        } else {
            JSONObject jsonObject = new JSONObject();
            // Only the first element is read. An empty list leaves action null and falls into the
            // error reply below.
            if (apiList.size() > 0) {
                String api = apiList.get(0);
                action = api;
                String value = null;
                if ("getDeviceId".equals(api)) {
                    value = UserSession.getInstance().getDeviceId();
                } else if ("getClientTime".equals(api)) {
                    value = String.valueOf(System.currentTimeMillis());
                } else if ("getUserId".equals(api)) {
                    value = JsUserInfo.getInstance().getUserInfo().getUser_id();
                } else if ("getToken".equals(api)) {
                    value = JsUserInfo.getInstance().getUserInfo().getToken();
                } else if ("getAppVersion".equals(api)) {
                    value = String.valueOf(UserSession.getInstance().getPhone());
                } else if ("getOsVersion".equals(api)) {
                    value = String.valueOf(Build.VERSION.SDK_INT);
                } else if ("getNickname".equals(api)) {
                    value = JsUserInfo.getInstance().getUserInfo().getNickname();
                } else if ("getPhone".equals(api)) {
                    value = JsUserInfo.getInstance().getUserInfo().getPhone();
                } else if ("getQq".equals(api)) {
                    value = JsUserInfo.getInstance().getUserInfo().getQq();
                } else if ("getAvatar".equals(api)) {
                    value = JsUserInfo.getInstance().getUserInfo().getAvatar();
                } else if ("getSex".equals(api)) {
                    value = String.valueOf(JsUserInfo.getInstance().getUserInfo().getSex());
                } else if ("getGame".equals(api)) {
                    value = UserSession.getInstance().getCityCode();
                } else if ("getImei".equals(api)) {
                    value = SystemUtil2.getDeviceId(activity);
                } else if ("getAndroidId".equals(api)) {
                    value = SystemUtil2.getAndroidId(activity);
                }
                // Unknown names and empty values add nothing, which leaves the object empty.
                if (!TextUtils.isEmpty(value)) {
                    jsonObject.put(JSCallFeature.extractFieldName(api), value);
                }
            } else {
                action = null;
            }
            if (jsonObject.length() > 0) {
                callbackData = jsonObject.toString();
            } else {
                callbackData = null;
            }
        }
        int resultCode;
        String callFeedback = "0";
        // Empty data becomes a -2 reply with feedback "1", data "0" and action reset to
        // nativeGetData. It comes from an unknown name, an empty value, an empty list or an empty
        // user-info object.
        if (TextUtils.isEmpty(callbackData)) {
            callFeedback = "1";
            resultCode = -2;
            action = jsApiName;
            callbackData = "0";
        } else {
            resultCode = 0;
        }
        sendCallback(action, callbackMethodName, callbackData, callFeedback, resultCode);
    }

    /**
     * When signed out, it posts RegisterRunnable to the WebView and queues a LoginCallback under
     * NATIVE_LOGIN, which answers once invokeCallbacks(NATIVE_LOGIN, ...) runs. When already
     * signed in per UserSession, it replies at once with -4.
     */
    @JavascriptInterface
    public void nativeLogin(String jsonStr) {
        Logger.debug("evvenix_jssdk", "nativeLogin:" + jsonStr);

        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "login";
        String from = (String) paramsMap.get("From");
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }

        boolean userLogin = UserSession.getInstance().isLoggedIn();
        if (!userLogin) {
            webView.post(new RegisterRunnable(this));
            addCallback(JSCallType.NATIVE_LOGIN, new LoginCallback(this, callbackMethodName));
        } else {
            sendCallback(jsApiName, callbackMethodName, "0", "1", -4);
        }
    }

    /**
     * modifyTitle must be in the current feature list, else the answer is -3. A ParamList without
     * a title key answers -2; otherwise handleUnknownString decides the code. Feedback becomes "0"
     * only for code 0, and the data sent is always "0".
     */
    @JavascriptInterface
    public void nativeModifyTitle(String jsonStr) {
        Logger.debug("evvenix_jssdk", "nativeModifyTitle:" + jsonStr);
        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "modifyTitle";
        String from = (String) paramsMap.get("From");
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }

        String callFeedback = "1";
        int resultCode;

        List<Object> jsList = JSCallFeature.getFeatureList(featureType);
        if (jsList == null || !jsList.contains(jsApiName)) {
            resultCode = -3;
        } else {
            Map<String, Object> dataParamsMap;
            try {
                dataParamsMap = (Map<String, Object>) paramsMap.get("ParamList");
            } catch (Exception e) {
                sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
                return;
            }
            resultCode = -2;
            String title = null;
            if (dataParamsMap != null && dataParamsMap.containsKey("title")) {
                title = (String) dataParamsMap.get("title");
                resultCode = handleUnknownString(title);
            }
            if (resultCode == 0) {
                callFeedback = "0";
            }
        }
        sendCallback(jsApiName, callbackMethodName, "0", callFeedback, resultCode);
    }

    /**
     * Dispatches on ParamList.dataType after checking it against the feature list, so a null or
     * unlisted type answers -3 and never reaches a handler. The reply's action is the dataType
     * itself, not nativeOnItemClick.
     */
    @JavascriptInterface
    public void nativeOnItemClick(String jsonStr) {
        Logger.debug("evvenix_jssdk", "nativeOnItemClick:" + jsonStr);

        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "nativeOnItemClick";
        String from = (String) paramsMap.get("From");//所有接口的from字段一样
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }

        Map<String, Object> dataParamsMap;
        try {
            dataParamsMap = (Map<String, Object>) paramsMap.get("ParamList");
            if (dataParamsMap == null) {
                sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
                return;
            }
        } catch (Exception e) {
            sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
            return;
        }

        int resultCode;
        String dataType = (String) dataParamsMap.get("dataType");
        String callFeedback = "1";
        List<Object> jsList = JSCallFeature.getFeatureList(featureType);
        if (jsList == null || !jsList.contains(dataType)) {
            resultCode = -3;
        } else {

            // Branches are tested in order and the first equal name wins; each sets the code the
            // page receives.
            if ("openInner".equals(dataType)) {
                resultCode = openWebView(dataParamsMap);
            } else if ("openOuter".equals(dataType)) {
                resultCode = openExternalUrl(dataParamsMap);
            } else if ("openDynamicTopic".equals(dataType)) {
                resultCode = openDynamicTopic(dataParamsMap);
            } else if ("openTopic".equals(dataType)) {
                resultCode = openTopic(dataParamsMap);
            } else if ("openNews".equals(dataType)) {
                resultCode = openNews(dataParamsMap);
            } else if ("openUserCenter".equals(dataType)) {
                resultCode = openUserCenter(dataParamsMap);
            } else if ("openAlbum".equals(dataType)) {
                resultCode = openAlbum(dataParamsMap);
            } else if ("showImage".equals(dataType)) {
                resultCode = handleImage(dataParamsMap);
            } else if ("playVideo".equals(dataType)) {
                resultCode = handleVideo(dataParamsMap);
            } else if ("downloadVideo".equals(dataType)) {
                resultCode = handleVideoDownload(dataParamsMap);
            } else if ("openVideoSource".equals(dataType)) {
                resultCode = handleVideoSource(dataParamsMap);
            } else if ("openCompetitionDetail".equals(dataType)) {
                resultCode = openLolMatch(dataParamsMap);
            } else if ("copyContent".equals(dataType)) {
                resultCode = handleCopy(dataParamsMap);
            } else if ("reply".equals(dataType)) {
                resultCode = handleReservedEight(dataParamsMap);
            } else if ("upOperate".equals(dataType)) {
                // Returns without replying, because the callback registered by handleUpOperate
                // answers later.
                handleUpOperate(dataParamsMap, dataType, callbackMethodName);
                return;
            } else if ("showTips".equals(dataType)) {
                resultCode = handleCopyWithUtil(dataParamsMap);
            } else if ("guessBet".equals(dataType)) {
                resultCode = handleGuessBet(dataParamsMap);
            } else if ("guessRank".equals(dataType)) {
                resultCode = handleGuessRank(dataParamsMap);
            } else if ("openDownloader".equals(dataType)) {
                resultCode = handleOpenDownloader(dataParamsMap);
            } else if ("openCharge".equals(dataType)) {
                resultCode = handleReservedSix(dataParamsMap);
            } else if ("openCompetitionGroup".equals(dataType)) {
                resultCode = handleCompetitionGroup(dataParamsMap);
            } else if ("openSnatch".equals(dataType)) {
                resultCode = handleOpenSnatch(dataParamsMap);
            } else if ("openLive".equals(dataType)) {
                resultCode = handleOpenLive(dataParamsMap);
            } else if ("openFeedback".equals(dataType)) {
                resultCode = handleReservedOne(dataParamsMap);
            } else if ("expressionExchange".equals(dataType)) {
                // handleExpressionExchange returns nothing, so the call is reported as success.
                handleExpressionExchange(dataParamsMap);
                resultCode = 0;
            } else if ("openBetTip".equals(dataType)) {
                resultCode = handleReservedFive(dataParamsMap);
            } else if ("openBetSelect".equals(dataType)) {
                resultCode = handleReservedFour(dataParamsMap);
            } else if ("migu_game_member".equals(dataType)) {
                resultCode = handleMiguMember();
            } else if ("migu_game_pay".equals(dataType)) {
                resultCode = handleMiguPay();
            } else if ("openTencetGame".equals(dataType)) {
                resultCode = handleReservedSeven(dataParamsMap);
            } else if ("openGameCenter".equals(dataType)) {
                resultCode = openGameCenter();
            } else if ("openVipHome".equals(dataType)) {
                resultCode = handleVipHome();
            } else if ("openVipExperience".equals(dataType)) {
                resultCode = handleVipExperience();
            } else if ("openWish".equals(dataType)) {
                resultCode = handleWish();
            } else if ("uploadVote".equals(dataType)) {
                resultCode = handleUnsupportedEvent(dataParamsMap);
            } else if ("openNewsAlbum".equals(dataType)) {
                resultCode = handleOpenNewsAlbum(dataParamsMap);
            } else if ("openMakeCurrency".equals(dataType)) {
                resultCode = openMakeCurrencyPage(dataParamsMap);
            } else if ("openMyCurrency".equals(dataType)) {
                resultCode = openMyCurrencyPage(dataParamsMap);
            } else {
                // Listed names without their own branch land here; e.g. dataType login, listed for
                // TYPE_COMMON, goes to handleReservedTwo.
                List<Object> featureList = JSCallFeature.getFeatureList(featureType);
                if (featureList != null && featureList.contains(dataType)) {
                    resultCode = handleReservedTwo(dataParamsMap);
                } else {
                    resultCode = -3;
                }
            }
            if (resultCode == 0) {
                callFeedback = "0";
            }
        }
        sendCallback(dataType, callbackMethodName, "0", callFeedback, resultCode);
    }

    /**
     * Answers -3 unless sharePage is in the current list, which among the lists here holds only
     * for TYPE_NEWS and TYPE_WEB_PLAY. Unlike the other entry points, it returns silently when
     * parseParams yields null.
     */
    @JavascriptInterface
    public void nativeSharePage(String jsonStr) {
        Logger.debug("evvenix_jssdk", "nativeSharePage:" + jsonStr);
        Map<String, Object> paramsMap = parseParams(jsonStr);
        if (paramsMap == null) {
            return;
        }
        String jsApiName = "sharePage";
        String from = (String) paramsMap.get("From");
        Object dataParams = paramsMap.get("ParamList");
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }
        int resultCode;
        String callFeedback = "1";

        List<Object> jsList = JSCallFeature.getFeatureList(featureType);
        if (jsList == null || !jsList.contains(jsApiName)) {
            resultCode = -3;
        } else {
            // Fields are read in the order url, title, title_long, imgLink, desc, and getString
            // throws on a missing key. A failure part-way leaves a bean holding only the earlier
            // fields; e.g. a payload lacking imgLink keeps url and both titles. A failure before
            // the bean exists passes null, and handleShare decides the code either way.
            ShareBaseBean shareBaseBean = null;
            try {
                JSONObject dataJson = new JSONObject((Map) dataParams);
                shareBaseBean = new ShareBaseBean();
                shareBaseBean.setUrl(dataJson.getString("url"));
                shareBaseBean.setTitle(dataJson.getString("title"));
                shareBaseBean.setTitle_long(dataJson.getString("title_long"));
                shareBaseBean.setImgLink(dataJson.getString("imgLink"));
                shareBaseBean.setDesc(dataJson.getString("desc"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultCode = handleShare(shareBaseBean);
            if (resultCode == 0) {
                callFeedback = "0";
            }
        }
        sendCallback(jsApiName, callbackMethodName, "0", callFeedback, resultCode);
    }

    /**
     * Gated like nativeOnItemClick, but any listed dataType goes to handleStrategy and is reported
     * as 0 whatever that method does; the base handleStrategy is empty.
     */
    @JavascriptInterface
    public void nativeStrategy(String jsonStr) {
        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "nativeOnItemClick";
        String from = (String) paramsMap.get("From");//所有接口的from字段一样
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }

        Map<String, Object> dataParamsMap;
        try {
            dataParamsMap = (Map<String, Object>) paramsMap.get("ParamList");
            if (dataParamsMap == null) {
                sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
                return;
            }
        } catch (Exception e) {
            sendCallback(jsApiName, callbackMethodName, "0", "1", -2);
            return;
        }

        int resultCode;
        String dataType = (String) dataParamsMap.get("dataType");
        String callFeedback = "1";
        List<Object> jsList = JSCallFeature.getFeatureList(featureType);
        if (jsList == null || !jsList.contains(dataType)) {
            resultCode = -3;
        } else {
            handleStrategy(dataParamsMap);
            resultCode = 0;
        }
        if (resultCode == 0) {
            callFeedback = "0";
        }
        sendCallback(dataType, callbackMethodName, "0", callFeedback, resultCode);
    }

    /**
     * Tells the page which names the current featureType supports. supportList is the feature list
     * as a JSON array, including duplicates such as openNews, which appears twice for TYPE_NEWS.
     * If building the object throws, the exception is swallowed and no reply is sent.
     */
    @JavascriptInterface
    public void nativeSupportFeatures(String jsonStr) {
        Logger.debug("evvenix_jssdk", "nativeSupportFeatures:" + jsonStr);
        Map<String, Object> paramsMap = parseParams(jsonStr);
        String jsApiName = "getSupportFeatures";
        String from = (String) paramsMap.get("From");
        String callbackMethodName = (String) paramsMap.get("CallbackMethodName");
        if (!verifyCaller(jsApiName, from, callbackMethodName)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "Andriod");
            jsonObject.put("version", UserSession.getInstance().getPhone());
            jsonObject.put("supportList", new JSONArray(JSCallFeature.getFeatureList(featureType)));
            sendCallback(jsApiName, callbackMethodName, jsonObject.toString(), "0", 0);
        } catch (Exception e) {

        }
    }

    /**
     * Keys of callbacksByType, one per kind of deferred reply.
     */
    public enum JSCallType {
        NATIVE_LOGIN,
        NATIVE_UPOPERATE
    }

    /**
     * Receives one deferred result, passed by invokeCallbacks before the callback is removed.
     */
    public interface Callback2 {
        public void onResult(String data, int code);
    }
}
