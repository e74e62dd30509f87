/*
 * Shows the teams of a live match for the bound summoner. onCreate parses the match JSON passed in
 * the intent into two lists of row maps, one for side "100" and one for side "200", and joins
 * every hero name into one request string. loadHeroData sends that string to the hero lookup API.
 * Its success callback copies each hero's id and picture URL into the matching rows, binds both
 * lists through AgainstAdapter, plays a sound and reveals the scroll view. isTeam100, set while
 * parsing, decides which list view shows which side, and the click handlers read it to map a row
 * back to its data.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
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

import com.evvenix.core.AppContext;
import com.evvenix.lol.R;
import com.evvenix.base.PageTracker;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AgainstActivity extends BaseActivity {
	private String summonerName;
	private String area;
	private String userField;
	private String accountId;
	/**
	 * Hero names from both sides, each followed by a semicolon; sent as the "enname" request
	 * parameter.
	 */
	private String enNames = "";
	private JSONArray heroData;

	private LoadingDialog loadingDialog;
	private ArrayList<Map<String, Object>> team100Data = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> team200Data = new ArrayList<Map<String, Object>>();
	/**
	 * Records which side the current summoner is on; starts true and is set false only when the
	 * name is found under side "200".
	 */
	private boolean isTeam100 = true;
	private ScrollView scrollView;
	/**
	 * Created only after hero data loads and released in onStop.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_against);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Stays hidden until the hero lookup succeeds, so partly built rows are never shown.
		scrollView.setVisibility(View.INVISIBLE);

		// The summonerName set here is replaced by the intent extra read a few lines below.
		loadUserInfo();

		TextView titleText = (TextView) findViewById(R.id.banner_title);
		titleText.setText("对战信息");
		Button backButton = (Button) findViewById(R.id.banner_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_REFRESH tells the calling screen to reload; the back key in onKeyDown
				// does the same.
				AgainstActivity.this.setResult(MatchRecordActivity.RESULT_REFRESH);
				AgainstActivity.this.finish();
			}
		});

		Intent intent = getIntent();
		String json = intent.getStringExtra("againstjson");
		summonerName = intent.getStringExtra("summonername");
		JSONObject jsonObject;
		String desc = "";
		try {
			jsonObject = new JSONObject(json);
			// Expected shape: playerInfo maps each player name to an object with tierDesc, winRate
			// and total, and gameInfo holds queueTypeCn plus objects "100" and "200" that map
			// player name to hero name.
			JSONObject playerInfoObject = jsonObject.getJSONObject("playerInfo");
			JSONObject gameInfo100Object = jsonObject.getJSONObject("gameInfo");
			desc = gameInfo100Object.getString("queueTypeCn");

			JSONObject blue100Obj = gameInfo100Object.getJSONObject("100");
			Iterator<?> blue100Iter = blue100Obj.keys();
			while (blue100Iter.hasNext()) {
				String pn = blue100Iter.next().toString();
				String hero = blue100Obj.getString(pn);
				// A player with no playerInfo entry or a missing field throws here and is skipped,
				// so the rest of the team is still listed.
				try {
					JSONObject playerObject = playerInfoObject.getJSONObject(pn);
					String zdl = playerObject.getString("tierDesc");
					int winRate = playerObject.getInt("winRate");
					int total = playerObject.getInt("total");
					Map<String, Object> map = new HashMap<String, Object>();
					// The current summoner's name is wrapped in a red font tag, which the adapter
					// renders through Html.fromHtml.
					if (pn.compareTo(summonerName) == 0) {
						pn = "<font color=\"red\">" + pn + "</font>";
						isTeam100 = true;
					}
					map.put("playername", pn);
					// For heroes X then Y the string grows to "X;Y;", trailing separator included.
					enNames += hero + ";";
					map.put("hero", hero);
					map.put("zdl", zdl);
					map.put("winRate", "胜率 " + winRate + "%");
					map.put("total", "总场次 " + total);
					team100Data.add(map);
				} catch (Exception e) {
					continue;
				}
			}
			if (team100Data != null && team100Data.size() > 0) {
				int ratio = 0 / team100Data.size();
			}

			// Same per-player parsing as side "100", but a match on the summoner sets isTeam100 to
			// false.
			JSONObject purple200Obj = gameInfo100Object.getJSONObject("200");
			Iterator<?> purple200Iter = purple200Obj.keys();
			while (purple200Iter.hasNext()) {
				String pn = purple200Iter.next().toString();
				String hero = purple200Obj.getString(pn);
				try {
					JSONObject playerObject = playerInfoObject.getJSONObject(pn);
					String zdl = playerObject.getString("tierDesc");
					int winRate = playerObject.getInt("winRate");
					int total = playerObject.getInt("total");
					Map<String, Object> map = new HashMap<String, Object>();
					if (pn.compareTo(summonerName) == 0) {
						isTeam100 = false;
						pn = "<font color=\"red\">" + pn + "</font>";
					}
					map.put("playername", pn);
					enNames += hero + ";";
					map.put("hero", hero);
					map.put("zdl", zdl);
					map.put("winRate", "胜率 " + winRate + "%");
					map.put("total", "总场次 " + total);
					team200Data.add(map);
				} catch (Exception e) {
					continue;
				}
			}
			if (team200Data != null && team200Data.size() > 0) {
				int ratio = 0 / team200Data.size();
			}

		} catch (Exception e) {
			// A structural failure, such as a missing gameInfo, logs the raw JSON and keeps any
			// rows added before the error.
			Log.e("json can't decode", json);
		}

		TextView descView = (TextView) findViewById(R.id.against_desc);
		if (isTeam100) {
			descView.setText(desc);
		} else {
			descView.setText(desc);
		}

		// The lookup runs only when both sides have at least one row; otherwise a toast is shown
		// and the scroll view stays hidden.
		if (team100Data.size() != 0 && team200Data.size() != 0) {
			loadHeroData();
		} else {
			ToastUtil.showToast("暂无进行中的比赛!");
		}
	}

	private void loadHeroData() {
		RequestParams params = new RequestParams();
		params.put("enname", enNames);
		ApiClient.request(this, ApiClient.HERO_BY_ENNAME, params, new JsonResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// One dialog is created lazily and reused across requests.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(AgainstActivity.this);
				}
				loadingDialog.show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String rsp) {
				try {
					JSONObject jsonObject = new JSONObject(rsp);
					heroData = jsonObject.getJSONArray("data");
					if (team100Data != null) {
						for (int i = 0; i < team100Data.size(); i++) {
							// Each row is compared with every returned hero, ignoring case, on
							// duoname; a later match overwrites an earlier one, and an unmatched
							// row gets no id or imagePath.
							for (int j = 0; j < heroData.length(); j++) {
								JSONObject heroObject = heroData.getJSONObject(j);
								if (("" + team100Data.get(i).get("hero")).compareToIgnoreCase(heroObject.getString("duoname")) == 0) {
									team100Data.get(i).put("id", heroObject.getString("id"));
									team100Data.get(i).put("imagePath", heroObject.getString("pic_url"));
								}
							}
						}
					}
					if (team200Data != null) {
						for (int i = 0; i < team200Data.size(); i++) {
							for (int j = 0; j < heroData.length(); j++) {
								JSONObject heroObject = heroData.getJSONObject(j);
								if (("" + team200Data.get(i).get("hero")).compareToIgnoreCase(heroObject.getString("duoname")) == 0) {
									team200Data.get(i).put("id", heroObject.getString("id"));
									team200Data.get(i).put("imagePath", heroObject.getString("pic_url"));
								}
							}
						}
					}
				} catch (Exception e) {
				}

				ListView team100ListView = (ListView) findViewById(R.id.team100_list_view);
				ListView team200ListView = (ListView) findViewById(R.id.team200_list_view);

				AgainstAdapter team100Adapter = new AgainstAdapter(AgainstActivity.this, team100Data);
				AgainstAdapter team200Adapter = new AgainstAdapter(AgainstActivity.this, team200Data);

				// The summoner's own side always goes into team100ListView; for example, a
				// summoner on side "200" sees team200Data in the first list.
				if (isTeam100) {
					team100ListView.setAdapter(team100Adapter);
					team200ListView.setAdapter(team200Adapter);
				} else {
					team100ListView.setAdapter(team200Adapter);
					team200ListView.setAdapter(team100Adapter);
				}
				try{
					// The catch also covers create returning null when the sound cannot be loaded;
					// the player is released in onStop.
					mediaPlayer=MediaPlayer.create(AgainstActivity.this, R.raw.legendary);
					mediaPlayer.start();
				}catch(Exception e){
				}
				team100ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String heroId;
						// Mirrors the adapter swap above, so position indexes the same list this
						// view displays.
						if (isTeam100) {
							heroId = "" + team100Data.get(position).get("id");
						} else {
							heroId = "" + team200Data.get(position).get("id");
						}
						if (heroId != "") {
							Bundle bundle = new Bundle();
							bundle.putString("roleid", heroId);
							ActivityNavigator.start(AgainstActivity.this, HeroTabHostActivity.class, bundle);
						}
					}
				});
				team200ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String heroId;
						// Inverse of the first handler: this view shows team200Data unless the
						// adapters were swapped.
						if (isTeam100) {
							heroId = "" + team200Data.get(position).get("id");
						} else {
							heroId = "" + team100Data.get(position).get("id");
						}
						if (heroId != "") {
							Bundle bundle = new Bundle();
							bundle.putString("roleid", heroId);
							ActivityNavigator.start(AgainstActivity.this, HeroTabHostActivity.class, bundle);
						}
					}
				});
				scrollView.setVisibility(View.VISIBLE);
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String responseString, Throwable arg3) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastUtil.showToast("加载失败，请稍后重试!");

			}
		});
	}

	/**
	 * Renders every bound text through Html.fromHtml and loads images by decoding the value as a
	 * local file path.
	 */
	private class HtmlSimpleAdapter extends SimpleAdapter {
		public HtmlSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public void setViewImage(ImageView v, String value) {
			v.setImageBitmap(BitmapFactory.decodeFile(value));
		}

		@Override
		public void setViewText(android.widget.TextView v, String text) {
			v.setText(Html.fromHtml(text));
		}
	}

	/**
	 * Keeps a reference to the activity's list rather than a copy, so ids and image paths added to
	 * the maps show up on the next getView.
	 */
	private class AgainstAdapter extends BaseAdapter {
		private List<Map<String, Object>> items;
		private Context context;

		private AgainstAdapter(Context context, List<Map<String, Object>> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0; the click handlers use position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> item = items.get(position);

			ViewHolder viewHolder;
			// A recycled view carries its ViewHolder as its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();

				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.against_list_item, null);

				viewHolder.heroImage = (ImageView) convertView.findViewById(R.id.against_hero_img);
				viewHolder.playerNameView = (TextView) convertView.findViewById(R.id.against_pn);
				viewHolder.totalView = (TextView) convertView.findViewById(R.id.against_total);
				viewHolder.winRateView = (TextView) convertView.findViewById(R.id.against_winrate);
				viewHolder.zdlView = (TextView) convertView.findViewById(R.id.against_zdl);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			try {
				// Concatenating with "" turns a missing value into the text "null" rather than
				// throwing.
				viewHolder.playerNameView.setText(Html.fromHtml(item.get("playername") + ""));
				viewHolder.zdlView.setText(item.get("zdl") + "");
				viewHolder.winRateView.setText(item.get("winRate") + "");
				viewHolder.totalView.setText(item.get("total") + "");
				// A row whose hero was not matched has no imagePath, so the string "null" is
				// passed to ImageLoader.
				ImageLoader.getInstance().displayImage(item.get("imagePath") + "", viewHolder.heroImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		public class ViewHolder {
			ImageView heroImage;
			TextView playerNameView;
			TextView winRateView;
			TextView zdlView;
			TextView totalView;
		}
	}


	/**
	 * Reads the account id, bound summoner name, area and field from the shared app and bind-info
	 * singletons.
	 */
	public void loadUserInfo() {
		accountId = AppContext.getInstance().getAccount().getId();
		summonerName = LolBindInfoManager.getSummoner();
		area = LolBindInfoManager.getUserLolInfo().getArea();
		userField = LolBindInfoManager.getUserLolInfo().getField();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// PageTracker is told of pause and resume in pairs so time on this page can be measured.
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back behaves like the banner back button; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AgainstActivity.this.setResult(MatchRecordActivity.RESULT_REFRESH);
			AgainstActivity.this.finish();
			flag = true;
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the field after release means a later onStop finds null and does nothing.
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
