/*
 * Fragment showing the bound player's summary and letting the user look up the match that player
 * is in, either by shaking the phone or by tapping luyilu_iv. Player info and hidden score reach
 * it two ways: local broadcasts on ACTION_PLAYER_INFO and ACTION_PLAYER_SCORE, and on resume the
 * copies held by the hosting MatchRecordLuaActivity. A lookup goes through preGetAganistData and
 * getAgainstData to LolGameDao. A non-empty reply opens AgainstActivityLol; an empty one shows a
 * toast chosen by how long ago the static lastPublishTime was set. The receivers are registered in
 * onViewCreated and unregistered in onDestroy, so views exist before any broadcast is handled.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerHiddenScoreModel;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerInfoModel;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.matchrecord.AgainstActivityLol;
import com.evvenix.lol.widget.ShakeDetector;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

public class AgainstQueryFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private ImageView mHead;
	private TextView mSummoner;
	private TextView mArea;
	private TextView mLolIv;
	private TextView mLevel;
	private TextView mScore;
	private TextView mZdl;
	private LoadingProgressUtil mLoadingDialog;
	/**
	 * Set to the bound uid each time a player-info broadcast arrives; reset() compares against it
	 * to tell whether the bound account has changed since.
	 */
	private String cUid;
	/** * 加速度传感器 */
	private ShakeDetector mShakeListener = null;
	public static final String ACTION_PLAYER_INFO = "com.evvenix.lol.lua.playerinfo";
	public static final String ACTION_PLAYER_SCORE = "com.evvenix.lol.lua.score";
	/**
	 * Static, so the value is shared by every instance of this fragment. It is set when a match
	 * screen opens, or when an empty reply arrives 10 s or more after the last time it was set.
	 */
	public static long lastPublishTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_against_query, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The listener runs from here on. It is paused and resumed by onPause/onResume,
		// onHiddenChanged and setUserVisibleHint, and stopped while a lookup is in progress.
		mShakeListener = new ShakeDetector(getActivity());
		mShakeListener.setOnShakeListener(new shakeLitener());
		mShakeListener.start();
		mHead = (ImageView) view.findViewById(R.id.lol_head);
		mSummoner = (TextView) view.findViewById(R.id.lol_summoner);
		mArea = (TextView) view.findViewById(R.id.lol_area);
		mLolIv = (TextView) view.findViewById(R.id.lol_iv);
		mLevel = (TextView) view.findViewById(R.id.level);
		mScore = (TextView) view.findViewById(R.id.lol_score);
		mZdl = (TextView) view.findViewById(R.id.lol_zdl);
		view.findViewById(R.id.luyilu_iv).setOnClickListener(this);
		regReciver();
	}

	/**
	 * Any exception during registration is swallowed, so a failure here leaves the fragment
	 * without broadcast updates and without an error.
	 */
	private void regReciver() {
		try {
			IntentFilter filter = new IntentFilter(ACTION_PLAYER_INFO);
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(rceiver, filter);
			IntentFilter filter2 = new IntentFilter(ACTION_PLAYER_SCORE);
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scoreRceiver, filter2);
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver rceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The uid is recorded before parsing, so reset() treats this account as already
			// displayed even if the payload then fails to parse.
			cUid = LolBindInfoManager.getTgpUid();
			String jd = intent.getStringExtra("data");
			try {
				if (!TextUtils.isEmpty(jd)) {
					PlayerInfoModel model = LolClientApi.parseJsonObject(jd, PlayerInfoModel.class);
					// Only a parsed model with non-null data and code "200" updates the views; all
					// other payloads and parse errors are ignored.
					if (model != null && model.getData() != null && "200".equals(model.getCode())) {
						initViewPlayerInfo(model.getData());
					}
				}
			} catch (Exception e) {
			}
		}
	};
	private BroadcastReceiver scoreRceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String jd = intent.getStringExtra("data");
			if (!TextUtils.isEmpty(jd)) {
				PlayerHiddenScoreModel model = LolClientApi.parseJsonObject(jd,
						PlayerHiddenScoreModel.class);
				// The parse result may be null; initViewHiddenScore ignores a null model or one
				// without data.
				initViewHiddenScore(model);
			}
		}
	};

	/**
	 * cUid starts as null, so until a player-info broadcast arrives the placeholder branch always
	 * runs. It shows the bound summoner and area name, clears the avatar, and hides the level and
	 * score views.
	 */
	public void reset() {
		if (!LolBindInfoManager.getTgpUid().equals(cUid)) {
			mSummoner.setText(LolBindInfoManager.getSummoner());
			mArea.setText(MatchRecondConstant.serverAreaMaps.get(LolBindInfoManager.getArea()));
			mHead.setImageResource(0);
			mLevel.setVisibility(View.GONE);
			mScore.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengAgent.onFragmentResume(this);
		if (getActivity() != null) {
			// The cast assumes the host is MatchRecordLuaActivity; inside any other activity this
			// throws.
			MatchRecordLuaActivity activity = (MatchRecordLuaActivity) getActivity();
			PlayerInfoModel.PlayerInfo info = activity.getPlayerInfo();
			if (info != null) {
				initViewPlayerInfo(info);
			}
			PlayerHiddenScoreModel score = activity.getHiddenSocre();
			if (score != null) {
				initViewHiddenScore(score);
			}
		}
		// The detector restarts only if the fragment is both visible to the user and not hidden,
		// the same two conditions that onHiddenChanged and setUserVisibleHint check separately.
		if (mShakeListener != null && getUserVisibleHint() && !isHidden()) {
			mShakeListener.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengAgent.onFragmentPause(this);
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.luyilu_iv:
				preGetAganistData(LOLParse.getAreaById(LolBindInfoManager.getArea()), LolBindInfoManager.getSummoner());
				break;
		}
	}

	/**
	 * Shake detection follows show/hide, so a hidden fragment cannot start lookups.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (mShakeListener != null) {
				mShakeListener.stop();
			}
		} else {
			if (mShakeListener != null) {
				mShakeListener.start();
			}
		}
	}

	/**
	 * This can be called before onViewCreated has created the detector, which is why both branches
	 * check it for null.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (mShakeListener != null) {
				mShakeListener.start();
			}
		} else {
			if (mShakeListener != null) {
				mShakeListener.stop();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	};

	private class shakeLitener implements ShakeDetector.OnShakeListener {
		@Override
		public void onShake() {
			// With no bound summoner the detector is left running and only a toast is shown.
			if (LolBindInfoManager.getSummoner() == null) {
				ToastUtil.showToast("请先关注账号！");
			} else {
				// Stopping first keeps further shakes from firing requests while this one runs.
				// onResponse starts it again when the reply is empty, onErrorResponse when the
				// request fails.
				mShakeListener.stop();
				try {
					// Vibrates for 500 ms to acknowledge the shake before the request goes out. If
					// any exception is thrown here, no request is sent and the already-stopped
					// detector is not restarted.
					Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
					preGetAganistData(LOLParse.getAreaById(LolBindInfoManager.getArea()), LolBindInfoManager.getSummoner());
				} catch (Exception e) {
				}
			}
		}
	}

	private void preGetAganistData(String serverName, String summoner) {
		long nowTime = Calendar.getInstance().getTimeInMillis();
		long interval = nowTime - lastPublishTime;
		getAgainstData(serverName, summoner);
	}

	private void getAgainstData(String serverName, String summoner) {
		try {
			// If encoding throws, the exception is printed and whatever values are assigned at
			// that point go into the request unencoded.
			serverName = URLEncoder.encode(serverName, "utf-8");
			summoner = URLEncoder.encode(summoner, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HashMap<String, String> parames = new HashMap<String, String>();
		parames.put("action", "getCurrentMatch");
		parames.put("serverName", serverName);
		parames.put("target", summoner);
		// The listener's onStart shows a loading dialog, created lazily and reused. Both
		// onResponse and onErrorResponse hide it.
		LolGameDao.get(getActivity(), LolClientApi.LOLAGAINSTINFO_URL, parames, new LolApiListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mLoadingDialog != null) {
					mLoadingDialog.hide();
				}
				// Restarting here undoes the stop done in onShake, so shaking works again after a
				// failed request.
				mShakeListener.start();
			}

			@Override
			public void onStart() {
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingProgressUtil(getActivity());
				}
				mLoadingDialog.show("正在为您查询比赛");
			}

			@Override
			public void onResponse(String response) {
				if (mLoadingDialog != null) {
					mLoadingDialog.hide();
				}
				long nowTime = Calendar.getInstance().getTimeInMillis();
				// The interval is measured from the previous time lastPublishTime was set, before
				// this reply can change it.
				long interval = nowTime - lastPublishTime;
				if (!TextUtils.isEmpty(response)) {
					try {
						Intent intent = new Intent(getActivity(), AgainstActivityLol.class);
						intent.putExtra("againstjson", response);
						intent.putExtra("summonername", LolBindInfoManager.getSummoner());
						// On a match the detector is not restarted here; it starts again in
						// onResume when this fragment returns to the foreground visible.
						startActivityForResult(intent, 1);
						lastPublishTime = Calendar.getInstance().getTimeInMillis();
					} catch (Exception e) {
					}

				} else {
					// Example: last publish at t = 0 and an empty reply at t = 4000 ms gives an
					// interval of 4000, under 10000, so the second message is shown and
					// lastPublishTime stays 0. A reply at t = 12000 ms shows the first message and
					// moves lastPublishTime to 12000.
					if (interval >= 10 * 1000) {
						lastPublishTime = Calendar.getInstance().getTimeInMillis();
						ToastUtil.showToast("没有进行中的比赛，进入加载页面后便可摇出对阵信息!");
						mShakeListener.start();
					} else {
						mShakeListener.start();
						ToastUtil.showToast("查不到信息？可能是服务器君已被大家摇晕，请缓缓再摇!");
					}

				}
			}
		});
	}

	private void initViewPlayerInfo(PlayerInfoModel.PlayerInfo info) {
		mSummoner.setText(info.getName());
		mArea.setText(MatchRecondConstant.serverAreaMaps.get(info.getArea()));
		// The tier/queue pair "255"/"255" is handled apart from the rest and shown with entry 7 of
		// tierList and tierBgList, followed by the win points.
		if ("255".equals(info.getTier()) && "255".equals(info.getQueue())) {
			mLolIv.setText(MatchRecondConstant.tierList[7] + "/" + info.getWin_point());
			mLolIv.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
		} else {
			int tier = -1;
			int que = -1;
			try {
				tier = Integer.parseInt(info.getTier());
				que = Integer.parseInt(info.getQueue());
			} catch (Exception e) {
			}
			// If either value fails to parse, the rank label is left as it was. An index outside
			// the constant arrays is caught, and text already set before that point stays.
			if (tier != -1 && que != -1) {
				try {
					mLolIv.setText(MatchRecondConstant.tierList[tier] + MatchRecondConstant.queueList[que] + "/" + info.getWin_point());
					mLolIv.setBackgroundResource(MatchRecondConstant.tierBgList[tier]);
				} catch (Exception e) {
				}
			}
		}
		// The avatar and level are set in both branches, whatever happened to the rank label.
		ImageLoader.getInstance().displayImage(info.getIcon_url(), mHead);
		mLevel.setText(info.getLevel());
	}

	private void initViewHiddenScore(PlayerHiddenScoreModel model) {
		if (model != null && model.getData() != null) {
			int score = 0;
			int zdl = 0;
			try {
				// A parse failure on the score leaves it at 0, which hides both views. If only the
				// zdl parse fails, a non-zero score still shows both raw strings; for example
				// score "1800" with zdl "abc" displays "1800" and "abc".
				score = Integer.parseInt(model.getData().getScore());
				zdl = Integer.parseInt(model.getData().getZdl());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (score != 0) {
				mScore.setText(model.getData().getScore());
				mZdl.setText(model.getData().getZdl());
				mScore.setVisibility(View.VISIBLE);
				mZdl.setVisibility(View.VISIBLE);
			} else {
				mScore.setVisibility(View.GONE);
				mZdl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering uses getActivity(); any exception, for example from a fragment no
			// longer attached, is swallowed.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(rceiver);
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scoreRceiver);
		} catch (Exception e) {
		}

	}

	/**
	 * Must run only after onCreateView, since it uses rootView and the view fields directly.
	 */
	public void onThemeChange() {
		ThemeUtil.setBackGroundColor(R.attr.b_2, rootView.findViewById(R.id.root_view));
		ThemeUtil.setBackGroundColor(R.attr.b_1, mHead);
		ThemeUtil.setTextColor(R.attr.t_4, mLevel);
		ThemeUtil.setTextColor(R.attr.t_6, mSummoner);
		ThemeUtil.setTextColor(R.attr.t_6, mArea);
		ThemeUtil.setTextColor(R.attr.t_6, (TextView) rootView.findViewById(R.id.lol_score_title));
		ThemeUtil.setTextColor(R.attr.t_7, mScore);
		ThemeUtil.setTextColor(R.attr.t_6, (TextView) rootView.findViewById(R.id.lol_zdl_title));
		ThemeUtil.setTextColor(R.attr.t_7, mZdl);
		ThemeUtil.setTextColor(R.attr.t_4, mLolIv);
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) rootView.findViewById(R.id.textView1));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) rootView.findViewById(R.id.textView2));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) rootView.findViewById(R.id.textView3));
	}
}
