/*
 * Parses a match JSON from the intent extra "againstjson" into one list of player maps for each
 * team key, "100" and "200". It marks the player whose name equals the "summonername" extra in red
 * HTML and records which team holds that player. When both lists are non-empty, the accumulated
 * hero names are sent to the role-mapping endpoint. Its response fills in each player's id and
 * image path, then the two list views are populated with the matched player's team in the first
 * list, a sound plays and the hidden scroll view is revealed. Tapping a row opens the hero screen
 * for that player's id.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgainstActivityLol extends BaseActivity {

	private String userId;
	private String summonername;
	/**
	 * Each parsed hero name is appended followed by ";", so two players give "x;y;". The whole
	 * string is sent as the "enname" request parameter.
	 */
	private String heros = "";
	private String serverSn;
	private String serverFn;
	/**
	 * Each map holds playername, hero, zdl, winRate and total; id and imagePath are added only
	 * after a hero-data match.
	 */
	private ArrayList<Map<String, Object>> player100s = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> player200s = new ArrayList<Map<String, Object>>();
	private JSONArray heroData;
	private LoadingProgressUtil loadingProgress;
	/**
	 * This defaults to true, so when the summoner name matches no player, team 100 is treated as
	 * the player's own team.
	 */
	private boolean team100isMine = true;
	private ScrollView mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_against);
		setActionBar();
		setTitle("对战信息");
		mainLayout = (ScrollView) findViewById(com.evvenix.R.id.scrollView);
		// The scroll view stays invisible until the hero-data response has filled and attached
		// both lists.
		mainLayout.setVisibility(View.INVISIBLE);
		// loadDbInfo sets summonername from the bound account, but the intent extra read just
		// below replaces it.
		loadDbInfo();
		Button trackIcon = (Button) findViewById(R.id.banner_back);
		trackIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() sets the same result code, so every way out of this screen returns 101.
				setResult(101);
				finish();
			}
		});

		Intent intent = getIntent();
		String againstjson = intent.getStringExtra("againstjson");
		summonername = intent.getStringExtra("summonername");
		String desc = "";
		try {
			JSONObject infoJson = new JSONObject(againstjson);
			JSONObject playerInfo = infoJson.getJSONObject("playerInfo");
			JSONObject gameInfo = infoJson.getJSONObject("gameInfo");
			desc = gameInfo.getString("queueTypeCn");
			JSONObject team100Json = gameInfo.getJSONObject("100");
			@SuppressWarnings("unchecked")
			Iterator<String> it = team100Json.keys();

			while (it.hasNext()) {
				String currentPn =  it.next().toString();//有的玩家在playerInfo里面没有对应的key值，取值会抛异常并跳过该玩家
				String hero = team100Json.getString(currentPn);
				JSONObject pnInfo;
				try {
					pnInfo = playerInfo.getJSONObject(currentPn);
					String zdl = pnInfo.getString("tierDesc");
					int winRate = pnInfo.getInt("winRate");
					int total = pnInfo.getInt("total");
					Map<String, Object> playerInfoMap = new HashMap<String, Object>();
					// The match is exact and case-sensitive; the font tag is stored in playername
					// and is rendered by Html.fromHtml in the adapter.
					if (currentPn.compareTo(summonername) == 0) {
						currentPn = "<font color=\"red\">" + currentPn + "</font>";
						team100isMine = true;
					}

					playerInfoMap.put("playername", currentPn);

					heros += hero + ";";
					playerInfoMap.put("hero", hero);
					playerInfoMap.put("zdl", zdl);
					// The number is wrapped into display text here, so a winRate of 55 is stored
					// as "胜率 55%".
					playerInfoMap.put("winRate", "胜率 " + winRate + "%");
					playerInfoMap.put("total", "总场次 " + total);
					player100s.add(playerInfoMap);
				} catch (Exception e) {
				}
			}

			if (player100s != null && player100s.size() > 0) {
				@SuppressWarnings("unused")
				int average100zdl = 0 / player100s.size();
			}

			JSONObject team200Json = gameInfo.getJSONObject("200");
			@SuppressWarnings("unchecked")
			Iterator<String> team200 = team200Json.keys();
			while (team200.hasNext()) {
				String currentPn =  team200.next().toString();//有的玩家在playerInfo里面没有对应的key值，取值会抛异常并跳过该玩家
				String hero = team200Json.getString(currentPn);
				JSONObject pnInfo;
				try {
					pnInfo = playerInfo.getJSONObject(currentPn);
					String zdl = pnInfo.getString("tierDesc");
					int winRate = pnInfo.getInt("winRate");
					int total = pnInfo.getInt("total");
					Map<String, Object> playerInfoMap = new HashMap<String, Object>();
					if (currentPn.compareTo(summonername) == 0) {
						// Finding the name in team 200 flips the flag; since team 200 is parsed
						// second, a match here wins over an earlier match in team 100.
						team100isMine = false;
						currentPn = "<font color=\"red\">" + currentPn + "</font>";
					}

					playerInfoMap.put("playername", currentPn);

					heros += hero + ";";
					playerInfoMap.put("hero", hero);
					playerInfoMap.put("zdl", zdl);
					playerInfoMap.put("winRate", "胜率 " + winRate + "%");
					playerInfoMap.put("total", "总场次 " + total);
					player200s.add(playerInfoMap);
				} catch (Exception e) {
				}
			}

			if (player200s != null && player200s.size() > 0) {
				@SuppressWarnings("unused")
				int average200zdl = 0 / player200s.size();
			}
		} catch (Exception e) {
			// When the outer parse fails, the raw string is logged and each list keeps whatever
			// players were added before the failure.
			Log.e("json can't decode", againstjson);
		}
		TextView descTV = (TextView) findViewById(R.id.against_desc);
		if (team100isMine) {
			descTV.setText(desc);
		} else {
			descTV.setText(desc);
		}

		// Both teams must have at least one parsed player; otherwise a toast is shown and no
		// request is made, so the scroll view stays hidden.
		if (player100s.size() == 0 || player200s.size() == 0) {
			ToastUtil.showToast("暂无进行中的比赛!");
		} else {
			getAgainstHeroInfo();
		}

	}

	private void getAgainstHeroInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("enname", heros);
		// LolGameDao calls onStart before the request and then either onResponse or
		// onErrorResponse, which both hide the loading indicator.
		LolGameDao.get(this, LolClientApi.GET_ROLEMAPPING_URL, params, new LolApiListener() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					heroData = jo.getJSONArray("data");

					if (player100s != null) {
						for (int i = 0; i < player100s.size(); i++) {
							for (int j = 0; j < heroData.length(); j++) {
								JSONObject object = heroData.getJSONObject(j);
								// Heroes are matched case-insensitively against "duoname"; a
								// player with no match gets no id or imagePath.
								if (("" + player100s.get(i).get("hero")).compareToIgnoreCase(object.getString("duoname")) == 0) {
									player100s.get(i).put("id", object.getString("id"));
									player100s.get(i).put("imagePath", object.getString("pic_url"));
								}
							}
						}
					}
					if (player200s != null) {
						for (int i = 0; i < player200s.size(); i++) {
							for (int j = 0; j < heroData.length(); j++) {
								JSONObject object = heroData.getJSONObject(j);
								if (("" + player200s.get(i).get("hero")).compareToIgnoreCase(object.getString("duoname")) == 0) {
									player200s.get(i).put("id", object.getString("id"));
									player200s.get(i).put("imagePath", object.getString("pic_url"));
								}
							}
						}
					}
				} catch (Exception e) {
				}
				// This part runs even when parsing the response failed, so the lists are still
				// shown with whatever fields were filled.
				final ListView team100 = (ListView) findViewById(R.id.team100_list_view);
				ListView team200 = (ListView) findViewById(R.id.team200_list_view);
				AgainstListAdapter simpleAdapter100 = new AgainstListAdapter(AgainstActivityLol.this, player100s);
				AgainstListAdapter simpleAdapter200 = new AgainstListAdapter(AgainstActivityLol.this, player200s);
				// The lists are swapped so that the team containing the matched player always
				// appears in the first list view.
				if (team100isMine) {
					team100.setAdapter(simpleAdapter100);
					team200.setAdapter(simpleAdapter200);
				} else {
					team100.setAdapter(simpleAdapter200);
					team200.setAdapter(simpleAdapter100);
				}
				try {
					// The player created here is released in onStop.
					mediaPlayer = MediaPlayer.create(AgainstActivityLol.this, R.raw.legendary);
					mediaPlayer.start();
				} catch (Exception e) {
				}
				team100.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String roleid = "";
						
						// The first list view shows player100s only when team100isMine is true, so
						// the index is resolved against whichever list was attached to it.
						if(team100isMine){
							roleid = ""+player100s.get(position).get("id");
						}else{
							roleid = ""+player200s.get(position).get("id");
						}
						if (roleid != "") {
							Bundle bundle = new Bundle();
							bundle.putString("roleid", roleid);
							ActivityNavigator.next(AgainstActivityLol.this, HeroTabHostActivity.class, bundle);
						}
					}
				});
				team200.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String roleid = "";
						if(team100isMine){
							roleid = ""+player200s.get(position).get("id");
						}else{
							roleid = ""+player100s.get(position).get("id");
						}
						if (roleid != "") {
							Bundle bundle = new Bundle();
							bundle.putString("roleid", roleid);
							ActivityNavigator.next(AgainstActivityLol.this, HeroTabHostActivity.class, bundle);
						}
					}
				});
				mainLayout.setVisibility(View.VISIBLE);
				// loadingProgress already exists here because onStart created it before the
				// request was sent.
				loadingProgress.hide();
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (loadingProgress != null) {
					loadingProgress.hide();
				}
				ToastUtil.showToast("加载失败，请稍后重试!");
			}

			@Override
			public void onStart() {
				// The loading indicator is created on the first request, reused afterwards, and
				// hidden when the response or its error arrives.
				if (loadingProgress == null) {
					loadingProgress = new LoadingProgressUtil(AgainstActivityLol.this);
				}
				loadingProgress.show();
			}

		});

	}

	/**
	 * Extends SimpleAdapter so that image values are decoded as local file paths and text values
	 * are rendered as HTML.
	 */
	private class HtmlCursorAdapter extends SimpleAdapter {

		public HtmlCursorAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public void setViewImage(ImageView v, String value) {
			v.setImageBitmap(BitmapFactory.decodeFile(value));
		}

		@Override
		public void setViewText(TextView v, String text) {
			v.setText(Html.fromHtml(text));
		}

	}

	/**
	 * Renders one player map per row in the against_list_item layout; every row reports an item id
	 * of 0.
	 */
	private class AgainstListAdapter extends BaseAdapter {

		private Context mContext;
		private List<Map<String, Object>> mList;

		private AgainstListAdapter(Context context, List<Map<String, Object>> list) {
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Map<String, Object> map = mList.get(position);
			ViewHolder holder = null;
			// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled
			// row reuses the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.against_list_item, null);
				holder.against_hero_img = (ImageView) convertView.findViewById(R.id.against_hero_img);
				holder.against_pn = (TextView) convertView.findViewById(R.id.against_pn);
				holder.against_total = (TextView) convertView.findViewById(R.id.against_total);
				holder.against_winrate = (TextView) convertView.findViewById(R.id.against_winrate);
				holder.against_zdl = (TextView) convertView.findViewById(R.id.against_zdl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// playername may carry the red font tag added during parsing, so it goes through
				// Html.fromHtml rather than plain text.
				holder.against_pn.setText(Html.fromHtml("" + map.get("playername")));
				holder.against_zdl.setText("" + map.get("zdl"));
				holder.against_winrate.setText("" + map.get("winRate"));
				holder.against_total.setText("" + map.get("total"));
				// ImageLoader loads the hero picture from imagePath into the row's image view.
				ImageLoader.getInstance().displayImage("" + map.get("imagePath"), holder.against_hero_img);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		public class ViewHolder {
			ImageView against_hero_img;
			TextView against_pn;
			TextView against_zdl;
			TextView against_winrate;
			TextView against_total;
		}

	}

	/**
	 * Reads the bound account's user id, summoner, area and field; onCreate later replaces
	 * summonername with the intent value.
	 */
	public void loadDbInfo() {
		userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
		summonername = LolBindInfoManager.getSummoner();
		serverSn = LolBindInfoManager.getArea();
		serverFn = LolBindInfoManager.getField();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so that UMengAgent sees each pause and resume of this
		// screen.
		UMengAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}

	@Override
	public void finish() {
		setResult(101);
		super.finish();
	}

	/**
	 * Set only after a successful hero-data response, so it may still be null when onStop runs.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	protected void onStop() {
		super.onStop();
		// Setting the field to null after release keeps a later onStop from releasing the same
		// player again.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
