/*
 * Shows the bound summoner's profile card and, when the device is shaken or the image is tapped,
 * asks the box API for that summoner's current match; a non-empty reply opens AgainstActivity with
 * the returned JSON. The summoner name and server name are copied from LolBindInfoManager and
 * EquipmentCache in onActivityCreated and again in reloadUserInfo. updateUserInfo then switches
 * between the unbound and bound layouts and starts or stops the shake detector to match.
 * initMatchQuery refreshes the stored profile (power, tier, icon) through MatchQuery and redraws
 * the card. The static lastQueryTime is shared by every instance and decides which message an
 * empty reply shows.
 */
package com.evvenix.lol.ui.matchrecord;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.BindStatus;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.R;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.BoxCheckUserModel;
import com.evvenix.lol.model.UserLolInfo;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.pelrodex.user.personalhome.activity.GamingInformationHomeActivity;
import com.evvenix.lol.widget.ShakeDetector;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.Header;

public class LuYiLuFragment extends Fragment {

	Activity activity;
	private boolean firstLoad = true;

	/**
	 * Cached copies used by the shake and tap handlers; areaName is the server name resolved from
	 * the bound area code and is sent as serverName in the match query.
	 */
	private String summonerName;
	private String areaName;
	
	private LoadingDialog loadingDialog;
	

	View rootView;
	// Time in milliseconds of the last handled match query
	public static long lastQueryTime = 0L;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lu_yi_lu, container,
				false);
		return rootView;
	}

	/**
	 * The shake detector is created here, before updateUserInfo runs, because updateUserInfo calls
	 * start and stop on it without a null check. The profile refresh through MatchQuery only
	 * starts when a summoner is bound.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		shakeDetector = new ShakeDetector(getActivity());
		shakeDetector.setOnShakeListener(new ShakeListener());
		shakeDetector.start();
		this.summonerName = LolBindInfoManager.getSummoner();
		this.areaName = EquipmentCache.getServerName(LolBindInfoManager.getArea());
		this.updateUserInfo();
		if (!TextUtils.isEmpty(LolBindInfoManager.getSummoner())) {
			initMatchQuery();
		}

	}

	/**
	 * The host activity calls this after a RESULT_REFRESH result while the first tab is showing.
	 * It resumes shake listening, which onShake stopped, and closes a loading dialog that may
	 * still be open.
	 */
	public void restart() {
		if (shakeDetector != null) {
			shakeDetector.start();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The pager calls this as pages change, so shakes are only listened for while this page is
	 * visible. The null checks cover a hint that arrives before onActivityCreated has created the
	 * detector.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (shakeDetector != null) {
				shakeDetector.start();
			}
		} else {
			if (shakeDetector != null) {
				shakeDetector.stop();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Returns early until onCreateView has built the view. With no bound summoner it shows the
	 * bind prompt and stops shake listening; otherwise it fills the card and starts listening.
	 */
	public void updateUserInfo() {
		if (rootView == null) {
			return;
		}

		ImageView image = (ImageView) rootView.findViewById(R.id.lol_head);
		TextView summoner = (TextView) rootView.findViewById(R.id.lol_summoner);
		TextView area = (TextView) rootView.findViewById(R.id.lol_area);
		TextView zdl = (TextView) rootView.findViewById(R.id.lol_zdl);
		TextView rank = (TextView) rootView.findViewById(R.id.lol_rank);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.luyilu_iv);
		final View player_info = rootView.findViewById(R.id.player_info_ll);
		TextView bind = (TextView) rootView.findViewById(R.id.bind);
		LinearLayout lolUnbind = (LinearLayout) rootView
				.findViewById(R.id.lol_unbind);
		LinearLayout lolBind = (LinearLayout) rootView
				.findViewById(R.id.lol_bind);

		String loginName = LolBindInfoManager.getSummoner();
		String loginArea = LolBindInfoManager.getArea();
		String loginRank = null;
		String loginZDL = null;
		String loginIcon = null;

		if (TextUtils.isEmpty(loginName)) {
			shakeDetector.stop();
			lolUnbind.setVisibility(View.VISIBLE);
			lolBind.setVisibility(View.GONE);
			bind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bindSummoner();
				}
			});
		} else {
			shakeDetector.start();
			lolUnbind.setVisibility(View.GONE);
			lolBind.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					queryWithTimeCheck(areaName, summonerName);
				}
			});
			image.setBackgroundResource(R.drawable.summoner_default);
			player_info.setClickable(false);
			rootView.findViewById(R.id.change_bind).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							bindSummoner();
						}
					});
			summoner.setText(loginName);
			area.setText(loginArea);
			// Power, tier and icon are read only for a logged-in user; otherwise they stay null
			// and the checks below hide them.
			if (UserManager.getInstance().isLoggedIn()) {
				loginZDL = LolBindInfoManager.getUserLolInfo().getZdl();
				loginIcon = LolBindInfoManager.getUserLolInfo().getIcon();
				loginRank = LolBindInfoManager.getUserLolInfo().getTier();
			}

			// A value of "0" counts as empty, so a power of "0" hides the field rather than
			// showing 0. The tier below follows the same rule.
			if (TextUtils.isEmpty(loginZDL) || loginZDL.equals("0")) {
				zdl.setVisibility(View.GONE);
			} else {
				zdl.setVisibility(View.VISIBLE);
				zdl.setText(loginZDL);
			}

			if (TextUtils.isEmpty(loginRank) || loginRank.equals("0")) {
				rank.setVisibility(View.GONE);
			} else {
				rank.setVisibility(View.VISIBLE);
				rank.setText(loginRank);
			}
		
			// The icon URL is the fixed profile icon path followed by the icon id and ".jpg"; for
			// example, id "7" gives a path ending in "profileIcon7.jpg". With no id, the default
			// background set above stays visible.
			if (!TextUtils.isEmpty(loginIcon)) {
				String url = "http://img.lolbox.duowan.com/profileIcon/profileIcon"
						+ loginIcon + ".jpg";
				ImageLoader.getInstance().displayImage(url, image);
			} else {
				if (firstLoad) {
					firstLoad = false;
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (shakeDetector != null) {
			shakeDetector.stop();
		}
	}

	/**
	 * Opens the account page with request code 102 only when BindStatus reports state 1. The host
	 * activity's onActivityResult reacts to the result code that comes back.
	 */
	protected void bindSummoner() {
		if (BindStatus.getState(activity) == 1) {
			Intent intent = new Intent(activity,
					GamingInformationHomeActivity.class);
			startActivityForResult(intent, 102);
		}
	}

	/**
	 * Both values are URL-encoded as UTF-8 before they go into the params. If encoding throws, the
	 * raw strings are sent. The loading dialog is created lazily in onStart, then reused and shown
	 * again on later queries; failure, success and finish each dismiss it.
	 */
	private void queryCurrentMatch(String name, String summoner) {
		try {
			name = URLEncoder.encode(name, "utf-8");
			summoner = URLEncoder.encode(summoner, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.put("action", "getCurrentMatch");
		params.put("serverName", name);
		params.put("target", summoner);
		ApiClient.request(getActivity(), ApiClient.BOX_API, params, new JsonResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						if(loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}

					@Override
					public void onStart() {
						if(loadingDialog == null) {
							loadingDialog = new LoadingDialog(getActivity());
						}
						loadingDialog.show("正在为您查询比赛");
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						// A non-empty body opens the match screen with request code 1 and stamps
						// lastQueryTime. An empty body picks its message by the time since that
						// stamp. For example, with the last stamp at 0 ms, an empty reply at 4000
						// ms shows the "shake more slowly" toast and leaves the stamp unchanged,
						// while one at 12000 ms shows the "no match in progress" toast and moves
						// the stamp to 12000.
						long current = Calendar.getInstance().getTimeInMillis();
						if (!TextUtils.isEmpty(arg2)) {
							Intent intent = new Intent(activity,
									AgainstActivity.class);
							intent.putExtra("againstjson", arg2);
							intent.putExtra("summonername", summonerName);
							startActivityForResult(intent, 1);
							lastQueryTime = Calendar.getInstance()
									.getTimeInMillis();
						} else {
							long timespan = current - lastQueryTime;

							if (timespan >= 10000) {
								lastQueryTime = Calendar.getInstance()
										.getTimeInMillis();
								ToastUtil.showToast("没有进行中的比赛，进入加载页面后便可要出对阵信息!");
								// Both empty-reply branches restart the detector that onShake
								// stopped. The non-empty branch does not restart it here.
								shakeDetector.start();
							} else {
								shakeDetector.start();
								ToastUtil.showToast("查不到信息？可能是服务器君已被大家摇晕，请缓缓再摇!");
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(loadingDialog != null) {
							loadingDialog.dismiss();
						}
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Called by the host activity after the bound account changes; it re-reads the cached names
	 * before redrawing, so the shake query uses the new account.
	 */
	protected void reloadUserInfo() {
		this.summonerName = LolBindInfoManager.getSummoner();
		this.areaName = EquipmentCache.getServerName(LolBindInfoManager.getArea());
		updateUserInfo();
	}

	/**
	 * Each call replaces matchQuery with a new instance, so onDestroy can cancel only the most
	 * recent request.
	 */
	protected void initMatchQuery() {
		matchQuery = new MatchQuery(getActivity());
		matchQuery.setListener(new MatchQuery.OnMatchQueryListener() {

			@Override
			public void onQueryResult(BoxCheckUserModel user) {
				// A found user is merged into the stored info, and a new record is created and
				// saved first if none exists. Summoner name and power overwrite only when
				// non-null, while rank, tier and icon always overwrite. A null result shows a
				// network or not-found toast. In both cases the card is redrawn.
				if (null != user) {
					UserLolInfo userLolInfo = LolBindInfoManager.getUserLolInfo();
					if (userLolInfo == null) {
						userLolInfo = new UserLolInfo();
						LolBindInfoManager.saveUserLolInfo(userLolInfo);
					}
					if (user.getPn() != null) {
						userLolInfo.setSummoner(user.getPn());
					}
					if (user.getZdl() != null) {
						userLolInfo.setZdl(user.getZdl());
					}
					userLolInfo.setRank(user.getRank());
					userLolInfo.setTier(user.getTierDesc());
					userLolInfo.setIcon(user.getIcon());
					LolBindInfoManager.saveUserLolInfo(userLolInfo);
				}else {
					if (!NetworkUtil.isNetworkAvailable()) {
						ToastUtil.showToast("当前网络不可用，请检查网络设置");
					} else {
						ToastUtil.showToast("未找到召唤师\""+LolBindInfoManager.getSummoner()+"\"");
					}
				}

				updateUserInfo();
			}
		});
		matchQuery
				.query(LolBindInfoManager.getSummoner(), EquipmentCache.getServerName(LolBindInfoManager.getArea()));
	}

	private MatchQuery matchQuery;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (matchQuery != null && matchQuery.getRequest() != null){
			matchQuery.getRequest().cancel();
		}
	}
	
	/**
	 * Both the tap and the shake reach the query through here, and every call queries. The
	 * lastQueryTime interval only affects which message queryCurrentMatch shows for an empty
	 * reply.
	 */
	private void queryWithTimeCheck(final String area, final String summoner) {
		long current = Calendar.getInstance().getTimeInMillis();
		long timespan = current - lastQueryTime;
		queryCurrentMatch(area, summoner);
	}
	
	private ShakeDetector shakeDetector = null;
	
	/**
	 * A null summonerName only shows a toast. Otherwise listening stops before the query, so
	 * further shakes do not start more queries until the detector is restarted. Any exception from
	 * the vibrate or query steps is caught and ignored, so a shake cannot crash the fragment.
	 */
	private class ShakeListener implements ShakeDetector.OnShakeListener {

		@Override
		public void onShake() {
			if (summonerName == null) {
				ToastUtil.showToast("请先关注账号！");
			} else {
				try {
					shakeDetector.stop();
					Vibrator vibrator = (Vibrator) getActivity()
							.getSystemService(Service.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
					queryWithTimeCheck(areaName, summonerName);
				} catch (Exception e) {

				}
			}
		}

	}
}
