/*
 * Fetches player statistics by loading server pages into a hidden WebView, running a scraping
 * script in the page once it finishes, and receiving the script's JSON through a JavaScript
 * bridge. Each public static factory creates a fresh manager, so every request has its own
 * WebView, activity and listener. getWebInfo fills a URL template chosen by a type flag, while
 * getMatchDetailWebInfo loads a caller-supplied URL as is; both attach the same bridge and send
 * the same extra request headers. The bridge hands the JSON to MatchInfoHelper on the UI thread
 * and reports the parsed model, or a failure code, to OnResponseListener; stop() halts loading and
 * drops the listener.
 */
package com.evvenix.lol.ui.matchrecord;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenix.lol.model.PlayerInfo;
import com.evvenix.lol.model.PlayerMatch;
import com.evvenix.lol.model.PlayerMatchDetail;
import com.evvenix.lol.model.PlayerRankDataModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfoManager {
	/**
	 * URL template whose "(param_x)" tokens are replaced in getWebInfo; any token left unfilled is
	 * then erased by a regex, so an unused parameter becomes an empty query value.
	 */
	private static final String ZDL_DEFULT_URL = "http://zdl.mbox.duowan.com/phone/playerDetailNew.php?lolboxAction=(param_action)&sn=(param_sn)&pn=(param_target)&sk=(param_sk)&v=(param_v)&timestamp=(param_time)";
	private static final String MATCH_LIST_DEFULT_URL = "http://zdl.mbox.duowan.com/phone/matchListNew.php?sn=(param_sn)&pn=(param_pn)&v=(param_v)&hero=(param_hero)&timestamp=(param_time)";
	private static final String HERO_TOP_PLAYER_URL = "http://zdl.mbox.duowan.com/phone/heroTop10PlayersNew.php?lolboxAction=toHeroTop10Players&hero=(param_hero)&timestamp=(param_time)";
	/**
	 * JSON array of key/value pairs that both load methods turn into extra HTTP headers for the
	 * page request; the second entry sends its header with an empty value.
	 */
	private static final String AGENT_DEFULT="[{\"key\":\"Dw-Ua\",\"value\":\"lolbox&2.0.9b-209&adr&duowan\"},{\"key\":\"x-requested-with\",\"value\":\"\"}]";
	/**
	 * Scraping script for the player detail page; "#*#" and "##*" are markers that onPageFinished
	 * swaps for getElementById and innerHTML before injection. Spans are read in groups of four
	 * per row, and the result goes to Methods.setData as a JSON string. Any script error sends an
	 * empty string instead, which the bridge reports as code 405.
	 */
	private static final String GET_REDUCED_DATA_JS = "(function main(){var data;try{data={\"等级\":\"\",\"赞\":\"\",\"拉黑\":\"\",\"首胜\":\"\",\"匹配\":{},\"排位\":{},\"战力\":{},\"常用英雄\":[],\"常用英雄名\":[],\"头像\":\"\"};c;var c=document.#*#(\"content\");if(c){var l=c.getElementsByTagName(\"span\")}if(l&&l.length>0){for(var k=0;k<l.length;k+=4){data[\"匹配\"][l[k].##*]={\"胜率\":l[k+1].##*,\"胜场\":l[k+2].##*,\"负场\":l[k+3].##*}}}showData(\"rank_tab\");if(l&&l.length>0){for(var k=0;k<l.length;k+=4){data[\"排位\"][l[k].##*]={\"胜率\":l[k+1].##*,\"胜场\":l[k+2].##*,\"段位\":l[k+3].##*}}}showData(\"zdl_tab\");if(l&&l.length>0){for(var k=0;k<l.length;k+=4){data[\"战力\"]={\"总分\":l[k].##*,\"基础分\":l[k+1].##*,\"胜率加成\":l[k+2].##*,\"胜场加成\":l[k+3].##*}}}var cy=document.#*#(\"mostUsedHeroes\").getElementsByTagName(\"img\");if(cy&&cy.length>0){for(var k=0;k<cy.length;k++){data[\"常用英雄\"][k]=cy[k].attributes[\"src\"].value;data[\"常用英雄名\"][k]=cy[k].attributes[\"alt\"].value}}var p=document.getElementsByTagName(\"p\");if(!!p){data[\"首胜\"]=p[0].childNodes[0].nodeValue}if(document.#*#(\"level\")!=null){data[\"等级\"]=document.#*#(\"level\").##*}if(document.#*#(\"good\")!=null){data[\"赞\"]=document.#*#(\"good\").##*}if(document.#*#(\"blocked\")!=null){data[\"拉黑\"]=document.#*#(\"blocked\").##*}var avatar=document.#*#(\"battle-info-head\").getElementsByTagName(\"img\");if(avatar.length>0){data[\"头像\"]=avatar[0].attributes[\"src\"].value}}catch(e){window.Methods.setData(\"\");return}window.Methods.setData(JSON.stringify(data))})();";
	/**
	 * Reads each child of the recentMatches element into a match entry. shareKey is the onclick
	 * handler with its location.href wrapper stripped, leaving the detail page URL that is later
	 * passed to getPlayMatchDetail. heroName is cut out of the icon path.
	 */
	private static final String GET_MATCH_DATA_JS = "(function main(){var data=[];try{var body=document.getElementById(\"recentMatches\");if(!!body){var list=body.children;if(list&&list.length>0){for(var k=0;k<list.length;k++){var tmp={};tmp.shareKey=list[k].attributes[\"onclick\"].value.replace(\"javascript:location.href='\",\"\").replace(\"';\",\"\");tmp.hero=list[k].children[0].children[0].attributes[\"src\"].value;tmp.heroName=list[k].children[0].children[0].attributes[\"src\"].value.replace(\"http://lolbox.duowan.com/images/champions/\",\"\").replace(\"_24x24.jpg\",\"\");tmp.type=list[k].children[1].innerHTML;tmp.result=list[k].children[2].innerHTML;tmp.time=list[k].children[3].children[0].innerHTML;data.push(tmp)}}}}catch(e){window.Methods.setMatchData(\"\")}window.Methods.setMatchData(JSON.stringify(data))})();";
	/**
	 * Splits the detail page's li rows by position: rows in the first half go to winner and the
	 * rest go to loser. With 10 rows, indices 0 to 4 are winners because i < 5. Images inside a
	 * clearfix parent are collected as icon; the other images after the hero portrait are
	 * collected as item names, taken from the path after "zb/".
	 */
	private static final String GET_MATCH_DETAIL_DATA_NEW_JS = "(function main(){var data={\"winner\":[],\"loser\":[],\"score\":[]};try{data.gameTime=document.getElementsByClassName(\"game-time\")[0].innerHTML;data.score.push(document.getElementsByClassName(\"kill\")[0].innerHTML);data.score.push(document.getElementsByClassName(\"gold\")[0].innerHTML);var list=document.getElementsByTagName(\"li\");if(list&&list.length>0){for(var i=0;i<list.length;i++){var tmp={};var t_div1=list[i].children[0];var t_div2=list[i].children[1];var imgs1=t_div1.getElementsByTagName(\"img\");if(imgs1&&imgs1.length>0){tmp.heroName=imgs1[0].attributes[\"src\"].value.replace(\"http://img.lolbox.duowan.com/champions/\",\"\").replace(\"_40x40.jpg\",\"\");tmp.hero=imgs1[0].attributes[\"src\"].value;tmp.zb=[];tmp.icon=[];for(var k=1;k<imgs1.length;k++){if(imgs1[k].parentElement.className==\"clearfix\"){tmp.icon.push(imgs1[k].attributes[\"src\"].value)}else{tmp.zb.push(imgs1[k].attributes[\"src\"].value.split(\"zb/\").pop().replace(\"_24x24.jpg\",\"\"))}}}var span1=t_div1.getElementsByTagName(\"span\");if(span1&&span1.length>0){tmp.name=span1[1].innerHTML;tmp.score=span1[2].innerHTML}else{tmp.name=\"\";tmp.score=\"\"}var imgs2=t_div2.getElementsByTagName(\"img\");if(imgs2&&imgs2.length>0){tmp.skill=[];for(var j=0;j<imgs2.length;j++){tmp.skill.push(imgs2[j].attributes[\"src\"].value)}}var dts=t_div2.getElementsByTagName(\"span\");if(dts&&dts.length>0){tmp.details=[];for(var n=0;n<dts.length;n++){tmp.details.push(dts[n].innerHTML)}}if(i<(list.length/2)){data.winner.push(tmp)}else{data.loser.push(tmp)}}}}catch(e){window.Methods.setDetailData(\"\");return}window.Methods.setDetailData(JSON.stringify(data))})();";
	/**
	 * Takes the hero name and the 10 characters at offsets 6 to 15 of the third space-separated
	 * word of the first h3. It then reads entries 1 to 10 of recentMatches, skipping entry 0, and
	 * sends the result to Methods.setPlayerRankData.
	 */
	private static final String GET_HERO_TOP_PLAYER_JS = "(function main(){var data={\"hero\":\"\",\"top10\":[],\"lastUpdate\":\"\"};try{var h3=document.getElementsByTagName(\"h3\");h3=h3[0].innerHTML.split(\" \");data.hero=h3[1];data.lastUpdate=h3[2].substring(6,16);var ul=document.getElementById(\"recentMatches\");var li=ul.children;if(li.length>0){for(var i=1;i<11;i++){var tmp={};tmp.url=li[i].attributes[\"onclick\"].value.replace(\"javascript:location.href='\",\"\").replace(\"v=0'\",\"v=0\");tmp.server=li[i].children[0].innerHTML;tmp.player=li[i].children[1].innerHTML;tmp.tier=li[i].children[2].innerHTML;data.top10.push(tmp)}}}catch(e){window.Methods.setPlayerRankData(\"\")}window.Methods.setPlayerRankData(JSON.stringify(data))})();";

	/**
	 * Created anew on each load call and used by the page callbacks to inject the script; stop()
	 * acts on the latest one.
	 */
	private WebView mWebView;
	private Activity activity;
	/**
	 * Read by the bridge on the UI thread; stop() sets it to null so that later bridge results are
	 * dropped.
	 */
	private OnResponseListener listener;

	/**
	 * Private, so instances come only from the static factories, which start the load before
	 * returning.
	 */
	private MatchInfoManager() {

	}

	/**
	 * 获取玩家的战力信息
	 */
	public static MatchInfoManager getZdlInfo(Activity activity,
			CharSequence target, CharSequence sn,
			OnResponseListener listener) {
		// The returned manager is the handle the caller needs for stop(); results arrive later
		// through the listener, not through the return value.
		MatchInfoManager manager = new MatchInfoManager();
		manager.getWebInfo(SETTYPE_ZDL, activity, new String[] { target.toString(), sn.toString()	}, listener);
		return manager;
	}
	
	public static MatchInfoManager getPlayMatchList(Activity activity,
			CharSequence pn, CharSequence sn,
			OnResponseListener listener) {
		MatchInfoManager manager = new MatchInfoManager();
		// Exceptions thrown while building the URL or WebView, such as one from a null pn or sn,
		// are printed and the manager is still returned, so the listener may never be called.
		try {
			manager.getWebInfo(SETTYPE_MATCH_LIST, activity, new String[]{pn.toString(),sn.toString()}, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manager;
	}
	/**
	 * Works like the two-argument variant but also filters by hero; an empty hero leaves the hero
	 * query value blank.
	 */
	public static MatchInfoManager getPlayMatchList(Activity activity,
			CharSequence pn, CharSequence sn,CharSequence hero,
			OnResponseListener listener) {
		MatchInfoManager manager = new MatchInfoManager();
		try {
			manager.getWebInfo(SETTYPE_MATCH_LIST, activity, new String[]{pn.toString(),sn.toString(),hero.toString()}, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manager;
	}
	
	
	/**
	 * Loads the top-player list for one hero; the result is delivered as a PlayerRankDataModel.
	 */
	public static MatchInfoManager getHeroMatchList(Activity activity,
							CharSequence hero,OnResponseListener listener) {
			MatchInfoManager manager = new MatchInfoManager();
			try {
				manager.getWebInfo(SETTYPE_HERO_TOP_PLAYER, activity, new String[]{hero.toString()}, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return manager;
		}

	/**
	 * Selectors for getWebInfo: each one picks both the URL template and, in onPageFinished, the
	 * script to inject.
	 */
	private static final int SETTYPE_ZDL = 0;
	private static final int SETTYPE_MATCH_LIST = 1;
	private static final int SETTYPE_HERO_TOP_PLAYER = 2;
	/**
	 * 按类型加载页面并抓取数据
	 * @param flag 
	 * 0 ： ZDL
	 * 1： MATCH_LIST
	 * 2：HERO_TOP_PLAYER
	 */
	private void getWebInfo(int flag,final Activity activity,
			final String[] params, final OnResponseListener listener) {
		// Stored on the instance because the bridge class reads activity and listener from these
		// fields rather than from the parameters.
		this.activity = activity;
		this.listener = listener;
		//0 :战力
		String url = null;
		if(flag==SETTYPE_ZDL){
			// URLUtil.isNetworkUrl(null) returns false, so the condition selects ZDL_DEFULT_URL;
			// the other two branches behave the same way with their own templates.
			url = (null != ZDL_DEFULT_URL && URLUtil
					.isNetworkUrl(null)) ? null : ZDL_DEFULT_URL;
			url = url.replace("(param_target)", params[0])
					.replace("(param_sn)", params[1]).
					replace("(param_action)", "toPlayerDetail").
					replace("(param_time)", String.valueOf(new Date().getTime()));
			// Clears leftover tokens such as (param_sk) and (param_v), so "sk=(param_sk)" becomes
			// "sk=". The pattern matches "(param_" up to the next ")".
			url = url.replaceAll("\\(param_[^\\)]*\\)", "");
		}else if(flag==SETTYPE_MATCH_LIST){
			url = (null != MATCH_LIST_DEFULT_URL && URLUtil
					.isNetworkUrl(null)) ? null : MATCH_LIST_DEFULT_URL;
			
			url = url.replace("(param_pn)", params[0])
					.replace("(param_sn)", params[1]);
			
			// The hero is filled only when a third, non-empty argument is given. Otherwise the
			// token survives until the replaceAll below blanks it, which gives "hero=".
			if(params.length==3&&!TextUtils.isEmpty(params[2])){
				url=url.replace("(param_hero)",params[2]);
			}
			
			url = url.replace("(param_time)", String.valueOf(new Date().getTime()));
			url = url.replaceAll("\\(param_[^\\)]*\\)", "");
		}else if(flag==SETTYPE_HERO_TOP_PLAYER){
			
			url=(null != HERO_TOP_PLAYER_URL && URLUtil
					.isNetworkUrl(null)) ? null : HERO_TOP_PLAYER_URL;
			
			url=url.replace("(param_hero)", params[0]);
			url = url.replace("(param_time)", String.valueOf(new Date().getTime()));
			url = url.replaceAll("\\(param_[^\\)]*\\)", "");
		}

		// Runs the scraping script only after the page has loaded, because the script reads the
		// finished DOM; it is injected through a javascript: URL on the same WebView.
		final WebViewClient client = new WebViewClient() {

			// Set by onReceivedError so that, if the page finishes after a failed load, the script
			// is not injected.
			private boolean isError = false;

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				if (!isError) {
					if(flag==SETTYPE_ZDL){
						if (TextUtils.isEmpty(GET_REDUCED_DATA_JS)) {
							String js = "".replace("##*",
									"innerHTML").replace("#*#", "getElementById");
							mWebView.loadUrl("javascript:" + js);
						} else {
							// Swaps the markers in the script for the DOM calls before injecting
							// it.
							String js = GET_REDUCED_DATA_JS.replace("##*",
									"innerHTML").replace("#*#", "getElementById");
							mWebView.loadUrl("javascript:" + js);
						}
					}else if(flag==SETTYPE_MATCH_LIST){
						if(!TextUtils.isEmpty(GET_MATCH_DATA_JS)){
							mWebView.loadUrl("javascript:"+GET_MATCH_DATA_JS);
						}else{
							mWebView.loadUrl("javascript:"+GET_MATCH_DATA_JS);
						}
						
					}else if(flag==SETTYPE_HERO_TOP_PLAYER){
						if(TextUtils.isEmpty(GET_HERO_TOP_PLAYER_JS)){
							mWebView.loadUrl("javascript:"+GET_HERO_TOP_PLAYER_JS);
						}else{
							mWebView.loadUrl("javascript:"+GET_HERO_TOP_PLAYER_JS);
						}
					}
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isError = true;
				// Reports code 404 whatever errorCode the WebView gave.
				listener.onFailed(404,  "数据请求失败，请稍后重新尝试！");
			}

		};
		// The WebView is hidden and is not attached to any layout here; it serves only to run the
		// page and its scripts.
		mWebView = new WebView(activity);
		mWebView.setVisibility(View.GONE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes JavaScriptInterface to page scripts as window.Methods, the name every scraping
		// script calls back on.
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
		mWebView.setWebViewClient(client);
		mWebView.requestFocus();
		HashMap<String, String> map = new HashMap<String, String>();
		// Parses the header list; if the list is malformed, the error is printed and the request
		// proceeds with whatever headers were added before it.
		String agent = AGENT_DEFULT;
		if (!TextUtils.isEmpty(agent)) {
			try {
				JSONArray array = new JSONArray(agent);
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					map.put(json.optString("key"), json.optString("value"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Starts the asynchronous load; the flow continues in onPageFinished or onReceivedError.
		mWebView.loadUrl(url, map);
	}

	/**
	 * shareKey is the detail page URL taken from a match list entry, and it is loaded without
	 * changes.
	 */
	public static MatchInfoManager getPlayMatchDetail(Activity activity,
			String shareKey, OnResponseListener listener) {
		MatchInfoManager manager = new MatchInfoManager();
		manager.getMatchDetailWebInfo(activity, shareKey, listener);
		return manager;
	}

	/**
	 * Same setup as getWebInfo, but the page URL comes from the caller and the injected script is
	 * always GET_MATCH_DETAIL_DATA_NEW_JS.
	 */
	private void getMatchDetailWebInfo(final Activity activity,
			final String url, final OnResponseListener listener) {
		this.activity = activity;
		this.listener = listener;
		final WebViewClient client = new WebViewClient() {

			private boolean isError = false;

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// As in getWebInfo, injection is skipped after a load error.
				if (!isError) {
					if (TextUtils.isEmpty(GET_MATCH_DETAIL_DATA_NEW_JS)) {
						mWebView.loadUrl("javascript:"+GET_MATCH_DETAIL_DATA_NEW_JS);
					} else {
						mWebView.loadUrl("javascript:"+GET_MATCH_DETAIL_DATA_NEW_JS);
					}
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isError = true;
				listener.onFailed(404, "数据请求失败，请稍后重新尝试！");
			}

		};
		mWebView = new WebView(activity);
		mWebView.setVisibility(View.GONE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
		mWebView.setWebViewClient(client);
		mWebView.requestFocus();
		HashMap<String, String> map = new HashMap<String, String>();
		String agent = AGENT_DEFULT;
		try {
			JSONArray array = new JSONArray(agent);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				map.put(json.optString("key"), json.optString("value"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mWebView.loadUrl(url, map);
	}

	/**
	 * Receives the scripts' JSON strings. Calls from page scripts arrive off the UI thread, so
	 * each method posts its work to the activity's UI thread before touching the listener. All
	 * four methods map an empty string to 405 and a null parse result to 406, and otherwise pass
	 * the parsed object to onSuccess.
	 */
	private class JavaScriptInterface {

		@JavascriptInterface
		public void setData(final String data) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (listener != null) {
						if (TextUtils.isEmpty(data)) {
							listener.onFailed(405, "数据请求失败，请稍后重新尝试！");
						} else {
							// The caller of getZdlInfo receives a PlayerInfo in onSuccess and must
							// cast the Object.
							PlayerInfo playerInfo = MatchInfoHelper.parserZdl(data);
							if (playerInfo == null) {
								listener.onFailed(406, "暂时无法获取数据，请稍后重新尝试！");
							} else {
								listener.onSuccess(playerInfo);
							}
						}
					}
				}
			});
		}

		@JavascriptInterface
		public void setMatchData(final String data) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						if (TextUtils.isEmpty(data)) {
							listener.onFailed(405, "数据请求失败，请稍后重新尝试！");
						} else {
							// Callers of getPlayMatchList receive an ArrayList of PlayerMatch.
							ArrayList<PlayerMatch> list = MatchInfoHelper.parserMatchList(data);
							if (list == null) {
								listener.onFailed(406, "暂时无法获取数据，请稍后重新尝试！");
							} else {
								listener.onSuccess(list);
							}
						}
					}
				}
			});
		}

		@JavascriptInterface
		public void setDetailData(final String data) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						if (TextUtils.isEmpty(data)) {
							listener.onFailed(405, "数据请求失败，请稍后重新尝试！");
						} else {
							// Callers of getPlayMatchDetail receive a PlayerMatchDetail.
							PlayerMatchDetail pmd = MatchInfoHelper.parserMatchDetail(data);
							if(pmd==null){
								listener.onFailed(406, "暂时无法获取数据，请稍后重新尝试！");
							}else{
								listener.onSuccess(pmd);
							}
						}
					}
				}
			});
		}
		
		@JavascriptInterface
		public void setPlayerRankData(final String data){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						if (TextUtils.isEmpty(data)) {
							listener.onFailed(405, "数据请求失败，请稍后重新尝试！");
						} else {
							// Callers of getHeroMatchList receive a PlayerRankDataModel.
							PlayerRankDataModel m = MatchInfoHelper.parserPlayerRankData(data);
							if(m==null){
								listener.onFailed(406, "暂时无法获取数据，请稍后重新尝试！");
							}else{
								listener.onSuccess(m);
							}
						}
					}
				}
			});
		}
		
		
	}

	/**
	 * Codes passed to onFailed: 404 when the page load fails, 405 when the script returned
	 * nothing, and 406 when MatchInfoHelper could not parse the result.
	 */
	public interface OnResponseListener {
		public void onFailed(int code, String msg);

		public void onSuccess(Object object);
	}

	/**
	 * Halts the current load and clears the listener, so the bridge's null check ignores results
	 * that arrive later; if no WebView was created, nothing is changed.
	 */
	public void stop() {
		if (mWebView != null) {
			mWebView.stopLoading();
			listener = null;
		}
	}

}
