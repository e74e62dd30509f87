/*
 * Shows a two-team match summary passed in as JSON: onCreate parses the intent extra into one row
 * map per player for team "100" and team "200", averages each team's zdl values for the header and
 * puts the signed-in summoner's team in the top list. HeroDataLoadTask then fetches hero records
 * for every hero name collected during parsing and writes each matching hero's id and cached image
 * path into those same row maps. Only after that does it attach the adapters, show the content and
 * wire row clicks to the hero detail screen. The ownTeamFirst flag decides, in the header, the
 * adapters and both click handlers, which team appears on top.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.base.FileCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.DatabaseHelper;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgainstActivity extends Activity {

	/**
	 * Row maps for each team, keyed by playername, hero, zdl, winRate and total; the loading task
	 * later adds id and imagePath to these same maps.
	 */
	private ArrayList<Map<String, Object>> team100Heroes;
	private ArrayList<Map<String, Object>> team200Heroes;
	private HeroListAdapter team100Adapter, team200Adapter;
	private JSONArray heroData;
	private LoadingDialog loadingDialog;
	private ScrollView contentView;

	private DatabaseHelper localStore;
	private String userId, summonerName, serverCode, serverFullName;

	/**
	 * Semicolon-separated hero names from both teams, such as "A;B;C;", built while parsing and
	 * sent as the single query for hero info.
	 */
	private String heroNames = "";
	/**
	 * True when the summoner is in team 100 or in neither team, false when found in team 200; it
	 * swaps which team feeds the top list and the left side of the header.
	 */
	private boolean ownTeamFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.against);

		// Hidden until the hero lookup finishes, so the lists are not shown before their image
		// paths are filled.
		contentView = (ScrollView) this.findViewById(R.id.scrollView);
		contentView.setVisibility(View.INVISIBLE);

		// Must run before parsing, because summonerName is compared against each player key.
		loadLocalInfo();
		TextView titleView = (TextView) findViewById(R.id.cattype);
		titleView.setText("对战信息");

		Button btnBack = (Button) this.findViewById(R.id.banner_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String objStr = getIntent().getStringExtra("againstjson");

		// Team averages for the header; they stay 0 if parsing fails or a team has no usable
		// players.
		int totalZdl1 = 0;
		int totalZdl2 = 0;
		String queueTypeCn = "";
		try {
			JSONObject dataJson = new JSONObject(objStr);
			JSONObject playerInfo = dataJson.getJSONObject("playerInfo");
			JSONObject gameInfo = dataJson.getJSONObject("gameInfo");
			queueTypeCn = gameInfo.getString("queueTypeCn");

			// 处理 100 团队
			team100Heroes = new ArrayList<Map<String, Object>>();
			JSONObject team100Data = gameInfo.getJSONObject("100");
			Iterator<String> keys = team100Data.keys();
			int sumZdl1 = 0;
			while (keys.hasNext()) {
				String key = keys.next().toString();
				String heroName = team100Data.getString(key);
				// A player missing from playerInfo or lacking zdl, winRate or total throws here
				// and is skipped, so it adds no row.
				try {
					JSONObject pDetail = playerInfo.getJSONObject(key);
					int zdl = pDetail.getInt("zdl");
					int winRate = pDetail.getInt("winRate");
					int total = pDetail.getInt("total");
					sumZdl1 += zdl;

					Map<String, Object> pDetailData = new HashMap<String, Object>();
					if (key.compareTo(this.summonerName) == 0) {
						// The font tag renders because HeroListAdapter.setViewText passes text
						// through Html.fromHtml.
						key = "<font color=\"red\">" + key + "</font>";
						ownTeamFirst = true;
					}
					pDetailData.put("playername", key);
					heroNames += heroName + ";";
					pDetailData.put("hero", heroName);
					pDetailData.put("zdl", zdl);
					pDetailData.put("winRate", "胜率 " + winRate + "%");
					pDetailData.put("total", "总场次 " + total);
					team100Heroes.add(pDetailData);
				} catch (Exception e) {
				}
			}
			// Integer average over the rows kept, e.g. zdl 1200, 1500 and 1601 give 4301 / 3 =
			// 1433; an empty team keeps 0 and avoids dividing by zero.
			if (team100Heroes != null && !team100Heroes.isEmpty()) {
				totalZdl1 = sumZdl1 / team100Heroes.size();
			}

			// 处理 200 团队
			team200Heroes = new ArrayList<Map<String, Object>>();
			JSONObject team200Data = gameInfo.getJSONObject("200");
			Iterator<String> keysG2 = team200Data.keys();
			int sumZdl2 = 0;
			while (keysG2.hasNext()) {
				String key = keysG2.next().toString();
				String heroName = team200Data.getString(key);
				try {
					JSONObject pDetail = playerInfo.getJSONObject(key);
					int zdl = pDetail.getInt("zdl");
					int winRate = pDetail.getInt("winRate");
					int total = pDetail.getInt("total");
					sumZdl2 += zdl;
					Map<String, Object> pDetailData = new HashMap<String, Object>();
					if (key.compareTo(this.summonerName) == 0) {
						ownTeamFirst = false;
						key = "<font color=\"red\">" + key + "</font>";
					}
					pDetailData.put("playername", key);
					heroNames += heroName + ";";
					pDetailData.put("hero", heroName);
					pDetailData.put("zdl", zdl);
					pDetailData.put("winRate", "胜率 " + winRate + "%");
					pDetailData.put("total", "总场次 " + total);
					team200Heroes.add(pDetailData);
				} catch (Exception e) {
				}
			}
			if (team200Heroes != null && !team200Heroes.isEmpty()) {
				totalZdl2 = sumZdl2 / team200Heroes.size();
			}

		} catch (Exception e) {
			// A malformed or missing extra keeps whatever was built before the failure; lists
			// created by then are still shown.
			Log.e("json can't decode", objStr);
		}

		TextView desc = (TextView) findViewById(R.id.against_desc);
		// The own team's average comes first: if the summoner was found in team 200, totalZdl2 is
		// printed on the left.
		if (ownTeamFirst) {
			desc.setText(queueTypeCn + " " + totalZdl1 + " VS " + totalZdl2);
		} else {
			desc.setText(queueTypeCn + " " + totalZdl2 + " VS " + totalZdl1);
		}

		// team100Adapter always feeds the top list and holds the summoner's team, team200Adapter
		// the other side; either stays null if parsing failed before its list was created.
		if (team100Heroes != null) {
			team100Adapter = new HeroListAdapter(AgainstActivity.this,
					ownTeamFirst ? team100Heroes : team200Heroes,
					R.layout.against_list_item, new String[] { "imagePath",
							"playername", "zdl", "winRate", "total" },
					new int[] { R.id.against_hero_img, R.id.against_pn,
							R.id.against_zdl, R.id.against_winrate,
							R.id.against_total });
		}
		if (team200Heroes != null) {
			team200Adapter = new HeroListAdapter(AgainstActivity.this,
					ownTeamFirst ? team200Heroes : team100Heroes,
					R.layout.against_list_item, new String[] { "imagePath",
							"playername", "zdl", "winRate", "total" },
					new int[] { R.id.against_hero_img, R.id.against_pn,
							R.id.against_zdl, R.id.against_winrate,
							R.id.against_total });
		}

		// Adapters are built before images are known; the task fills imagePath into the same maps
		// before the adapters are attached.
		new HeroDataLoadTask().execute();
	}

	/**
	 * Reads account values through the static getValue while the helper instance is open, then
	 * closes it; only summonerName is used on this screen.
	 */
	public void loadLocalInfo() {
		localStore = new DatabaseHelper(AgainstActivity.this);
		userId = DatabaseHelper.getValue("userid");
		summonerName = DatabaseHelper.getValue("summonername");
		serverCode = DatabaseHelper.getValue("serverSn");
		serverFullName = DatabaseHelper.getValue("serverFn");
		localStore.close();
	}

	/**
	 * 桥接类
	 */
	private class HeroListAdapter extends SimpleAdapter {

		public HeroListAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		/**
		 * Renders the HTML markup put into playername, such as the red highlight on the summoner's
		 * own name.
		 */
		@Override
		public void setViewText(TextView v, String text) {
			v.setText(Html.fromHtml(text));
		}

		/**
		 * 根据本地图片路径设置英雄头像
		 */
		@Override
		public void setViewImage(ImageView v, String imgPath) {
			// imgPath is the local file path stored by the task; a row with no imagePath gets no
			// bitmap.
			v.setImageBitmap(BitmapFactory.decodeFile(imgPath));
		}
	}

	/**
	 * Runs the hero lookup off the main thread and finishes screen setup in onPostExecute, relying
	 * on the lists and adapters that onCreate built.
	 */
	private class HeroDataLoadTask extends AsyncTask<Void, Void, Void> {
		private String jsonStr;

		@Override
		protected void onPreExecute() {
			loadingDialog = new LoadingDialog(AgainstActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.i("heros", heroNames);
			jsonStr = ApiClient.getHeroInfo(heroNames);
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);

				// Any parse or network failure below is swallowed, leaving rows without id or
				// imagePath; the screen still finishes in onPostExecute.
				heroData = jsonObj.getJSONArray("data");

				if (team100Heroes != null) {
					for (int i = 0; i < team100Heroes.size(); i++) {
						// Each row is compared with every returned hero; the name match ignores
						// case against duoname, and if several entries match, the last one wins.
						for (int j = 0; j < heroData.length(); j++) {
							JSONObject singleHeroInfo = heroData
									.getJSONObject(j);
							String curHeroName = "" + team100Heroes.get(i).get("hero");
							if (curHeroName.compareToIgnoreCase(singleHeroInfo.getString("duoname")) == 0) {
								team100Heroes.get(i).put("id", singleHeroInfo.getString("id"));
								// The returned local path is what setViewImage later decodes into
								// the row's image.
								String imgUri = FileCache.getCachedImagePath(singleHeroInfo.getString("pic_url"), 0);
								team100Heroes.get(i).put("imagePath", imgUri);
								Log.i(singleHeroInfo.getString("id"), imgUri);
							}
						}
					}
				}

				if (team200Heroes != null) {
					for (int i = 0; i < team200Heroes.size(); i++) {
						for (int j = 0; j < heroData.length(); j++) {
							JSONObject singleHeroInfo = heroData
									.getJSONObject(j);
							String curHeroName = "" + team200Heroes.get(i).get("hero");
							if (curHeroName.compareToIgnoreCase(singleHeroInfo.getString("duoname")) == 0) {
								team200Heroes.get(i).put("id", singleHeroInfo.getString("id"));
								String imgUri = FileCache.getCachedImagePath(singleHeroInfo.getString("pic_url"), 0);
								team200Heroes.get(i).put("imagePath", imgUri);
								Log.i(singleHeroInfo.getString("id"), imgUri);
							}
						}
					}
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voidData) {
			ListView team100List = (ListView) findViewById(R.id.team100_list_view);
			ListView team200List = (ListView) findViewById(R.id.team200_list_view);
			// Attaching here, after doInBackground has filled the maps, lets the rows show their
			// image paths on first draw.
			team100List.setAdapter(team100Adapter);
			team200List.setAdapter(team200Adapter);
			try {
				// A sound playback failure is ignored so it cannot stop the rest of the setup.
				MediaPlayer mp = MediaPlayer.create(AgainstActivity.this,
						R.raw.legendary);
				mp.start();
			} catch (Exception e) {

			}
			team100List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String roleid = "";
					// The top list shows the summoner's team, so its position indexes
					// team100Heroes only when ownTeamFirst is true.
					if (ownTeamFirst) {
						roleid = "" + team100Heroes.get(position).get("id");
					} else {
						roleid = "" + team200Heroes.get(position).get("id");
					}
					if (roleid != "") {
						Bundle bundle = new Bundle();
						// The hero id goes to the detail screen under params_id.
						bundle.putString("params_id", roleid);
						ActivityNavigator.startActivity(AgainstActivity.this,
								HeroTabHostActivity.class, bundle);
					}

				}
			});
			team200List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String roleid = "";
					// Mirror of the top list: the bottom list shows the opposing team.
					if (ownTeamFirst) {
						roleid = "" + team200Heroes.get(position).get("id");
					} else {
						roleid = "" + team100Heroes.get(position).get("id");
					}
					if (roleid != "") {
						Bundle bundle = new Bundle();
						bundle.putString("params_id", roleid);
						ActivityNavigator.startActivity(AgainstActivity.this,
								HeroTabHostActivity.class, bundle);
					}
				}
			});
			// Content is revealed and the dialog closed only after both lists have adapters and
			// listeners.
			contentView.setVisibility(View.VISIBLE);
			loadingDialog.hideLoading();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking paired with the call in onResume.
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
}
