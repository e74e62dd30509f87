/*
 * Looks up a player by name and server code and passes a BoxCheckUserModel to the single
 * registered HttpResponseListener, so setHttpResponseListener must be called before
 * getUserPlayInfo. When the user extra "lol_player_check_model" is "1" and an activity exists, the
 * data comes from MatchInfoManager and is copied into the model. Otherwise an HTTP GET is made and
 * the first entry of the returned JSON object is parsed. The loading dialog is shown when the
 * request starts and hidden when it ends.
 */
package com.evvenix.lol.ui.matchrecord;

import android.app.Activity;
import android.webkit.URLUtil;

import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.model.BoxCheckUserModel;
import com.evvenix.lol.model.PlayerInfo;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.pelrodex.base.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LOLPlayerInfoCheck {
	private Activity mActivity;
	private MatchInfoManager mMatchInfoUtil;
	
	public MatchInfoManager getMatchInfoUtil() {
		return mMatchInfoUtil;
	}

	private LoadingProgressUtil mLoadingProgressUtil;

	private HttpResponseListener mHttpResponseListener;

	public interface HttpResponseListener
	{
		public void onSuccess(BoxCheckUserModel playerInfo);
	}

	public void setHttpResponseListener(HttpResponseListener listener)
	{
		mHttpResponseListener = listener;
	}

	public LOLPlayerInfoCheck(Activity activity)
	{
		// With a null activity both fields stay null, so lookups take the HTTP path and show no
		// dialog.
		if (activity == null) {
			return;
		}
		this.mActivity = activity;
		mLoadingProgressUtil = new LoadingProgressUtil(mActivity);
	}

	public void getUserPlayInfo(final String player_name, final String player_sn)
	{
		// Missing input ends the call with no listener callback at all.
		if (player_name==null || player_sn==null) {
			if (mLoadingProgressUtil != null) {
				mLoadingProgressUtil.hide();
			}
			return;
		}
		String locat_check_model = UserManager.getExtraInfo("lol_player_check_model");
		if(locat_check_model!=null&&locat_check_model.equals("1")&&mActivity!=null)
		{												
			mMatchInfoUtil=MatchInfoManager.getZdlInfo(mActivity,player_name,player_sn, new MatchInfoManager.OnResponseListener()
			{
				@Override
				public void onSuccess(Object obj)
				{
					PlayerInfo info=(PlayerInfo)obj;
					// Tier and tier description both take the rank level, and league points are
					// fixed at "0".
					BoxCheckUserModel result=new BoxCheckUserModel();
					result.setTier(info.getRank_level());
					result.setPn(player_name);
					result.setSn(player_sn);
					result.setLevel(info.getLevel());
					result.setLeague_points("0");		
					result.setTierDesc(info.getRank_level());
					result.setZdl(info.getZdl());				
					if (mHttpResponseListener != null)
					{
						mHttpResponseListener.onSuccess(result);
					}
				}

				@Override
				public void onFailed(int errorCode, String msg){}
			});
			
		}else{

			String checkUserUrl = LolClientApi.BOX_CHECK_USER_URL;

			String url = "http://lolbox.duowan.com/phone/apiCheckUser.php?action=getPlayersInfo&serverName=(param_serverName)&target=(param_target)";
			if (url != null) {
				if (URLUtil.isNetworkUrl(url)) {
					checkUserUrl = url;
				}
			}

			// The placeholders are replaced with the raw values: server "S1" and name "Abc" give
			// serverName=S1&target=Abc.
			checkUserUrl = checkUserUrl.replace("(param_serverName)", player_sn).replace("(param_target)", player_name);

			LolGameDao.get(BaseApplication.appContext, checkUserUrl, new HashMap<String, String>(), new LolApiListener() {
				@Override
				public void onResponse(String response) {

					BoxCheckUserModel result = null;
					// The body is decoded as a map. A null map or a failed entry parse leaves
					// result null, and the listener is still called; the caller reads that as not
					// found or offline.
					HashMap map = LolClientApi.parseJsonObject(response, HashMap.class);
					if (map != null) {
						Iterator it = map.entrySet().iterator();
						// only the first entry of the response is used
						if(it.hasNext())
						{
							try {
								result = LolClientApi.parseJsonObject(((Map.Entry) it.next()).getValue().toString(), BoxCheckUserModel.class);
							} catch (Exception e) {
								e.printStackTrace();
								result = null;
							}
						}
					}
					if (mLoadingProgressUtil != null) {
						mLoadingProgressUtil.hide();
					}

					if (mHttpResponseListener != null) {
						mHttpResponseListener.onSuccess(result);
					}
				}

				@Override
				public void onStart() {
					// Creates the dialog here if the constructor did not.
					if (mLoadingProgressUtil == null && mActivity != null) {
						mLoadingProgressUtil = new LoadingProgressUtil(mActivity);
						mLoadingProgressUtil.show();
					} else if (mLoadingProgressUtil != null) {
						mLoadingProgressUtil.show();
					}
				}

				@Override
				public void onErrorResponse(VolleyError err) {
					// An error only hides the dialog; the listener is not called.
					if (mLoadingProgressUtil != null) {
						mLoadingProgressUtil.hide();
					}
				}
			});
		
		}
	}
	
}
