/*
 * Shows a server-specific leaderboard. The user picks a server and one of two ranking types from
 * popup dropdowns, which sends an HTTP request through ApiClient. The JSON response is parsed in a
 * background AsyncTask, and the full result is stored in allItems. The list then reveals allItems
 * twenty rows at a time into shownItems, adding a page whenever the last row becomes visible.
 * RankAdapter renders shownItems below an extra header row whose last column title follows
 * rankType. onActivityCreated must run before any filter click, because it creates the popup,
 * loader and adapter and reads the cached server names.
 */
package com.evvenix.lol.ui.matchrecord;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.R;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.model.BoxRankModel;
import com.evvenix.lol.model.PlayerInfoModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.http.HttpResponseHandler;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.user.UserPlayRecordDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Implements the retry callbacks so the list's retry view can reissue either the whole request or
 * the next page reveal.
 */
public class RankFragment extends BaseFragment implements IPullToRefreshRetryListener {
	View rootView;
	private WebView webView;
	protected TextView emptyView;
	protected TextView serverNameView;
	protected TextView rankTypeView;
	private PullToRefreshListView pullRefreshListView;
	private RankAdapter adapter;
	/**
	 * Complete ranking from the last successful response. ParseTask replaces it as a whole and
	 * never appends to it.
	 */
	private ArrayList<BoxRankModel.BoxRankItemModel> allItems = new ArrayList<BoxRankModel.BoxRankItemModel>();
	// 当前页数 从0开始算
	private int pageIndex = 0;
	/**
	 * Prefix of allItems currently handed to the adapter; each successful loadNextPage adds up to
	 * PAGE_SIZE entries.
	 */
	private ArrayList<BoxRankModel.BoxRankItemModel> shownItems = new ArrayList<BoxRankModel.BoxRankItemModel>();
	public static final int PAGE_SIZE = 20;
	protected String selectedServer;
	/**
	 * Index into rankTypeNames: 0 requests the tier ranking, and any other value requests the
	 * power ranking.
	 */
	protected int rankType = 0;
	/**
	 * Static, so names loaded by one instance are seen by every instance. It stays empty while the
	 * cached server list is missing or unparsable.
	 */
	public static String[] serverNames = new String[] {};
	public static String[] rankTypeNames = new String[] { "排位赛高手榜", "战斗力排行榜" };
	private PopupWindow popupWindow;
	protected ProgressBar progressBar;
	private LoadingDialog loader;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lyl_rank, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview);
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Pulling down only updates the last-updated label and reloads nothing; the DISABLED mode
		// set below turns pulling off anyway.
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Paging is driven by scrolling to the end of the list rather than by pulling up.
		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// loadNextPage advances pageIndex itself
				loadNextPage();
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new Handler();
		loader = new LoadingDialog(mActivity);		
		// The order matters: server names must be loaded before setupFilters shows the first one,
		// and the popup must exist before showDropdown can do anything.
		loadServerNames();
		initPopup();
		setupFilters();
	}

	protected void loadWebPrompt() {
		rootView.findViewById(R.id.web_prompt).setVisibility(View.VISIBLE);
		// The prompt page gets JavaScript and plugins enabled. Its URL comes from the Umeng online
		// config and falls back to a fixed page when the value is empty or not an http(s) URL.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		String url = MobclickAgent.getConfigParams(ApplicationP.appContext, "lol_web_prompt_url");
		if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl("http://www.gamesite.example/page/lol/lolsys.html");
		}
	}

	private void loadServerNames() {
		try {
			// Collects the "fn" field of each element of the cached server list. serverNames is
			// assigned only after the whole loop succeeds, so a parse error leaves the previous
			// names in place.
			String server = EquipmentCache.getServerListJson();
			if (server != null) {
				JSONArray sarray = new JSONArray(server);
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < sarray.length(); i++) {
					list.add(sarray.getJSONObject(i).getString("fn"));
				}
				serverNames = list.toArray(serverNames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupFilters() {
		serverNameView = (TextView) rootView.findViewById(R.id.server_name);
		// Shows the first server name, when any is known.
		if (serverNames.length > 0) {
			serverNameView.setText(serverNames[0]);
		}
		serverNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDropdown(v, 1);
			}
		});
		rankTypeView = (TextView) rootView.findViewById(R.id.rank_type);
		rankTypeView.setText(rankTypeNames[0]);
		rankTypeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDropdown(v, 2);
			}
		});
		// 排名总榜
		adapter = new RankAdapter();
		pullRefreshListView.setAdapter(adapter);

	}

	private void loadNextPage() {
		// Worked example with 45 items: page 0 covers 0–20, page 1 covers 20–40 and page 2 covers
		// 40–45. Page 3 gives start 60 and end 45, so nothing is added and pageIndex stops
		// advancing.
		int start = pageIndex * PAGE_SIZE;
		int end = Math.min((pageIndex + 1) * PAGE_SIZE, allItems.size());
		if (start < end) {
			if (adapter != null) {
				shownItems.addAll(allItems.subList(start, end));
				adapter.notifyDataSetChanged();
				pageIndex++;
			}
		}
		// These steps run on every call, even when no rows were appended, so the footer, refresh
		// state and loader are reset after each reveal attempt.
		if (pullRefreshListView != null) {
			pullRefreshListView.showLoadFailFooterView();
			pullRefreshListView.onRefreshComplete();
		}
		if (loader != null) {
			loader.hideLoading();
		}
	}

	private void showDropdown(View v, int type) {
		// Does nothing until initPopup has created the window. Type 1 lists servers and type 2
		// lists ranking types, and each opening rebinds the adapter and click listener to the
		// chosen list.
		if (popupWindow != null) {
			ListView listView = (ListView) popupWindow.getContentView().findViewById(R.id.popup_listview);
			if (type == 1) {
				listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.droplist_item, serverNames));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position >= 0 && position < serverNames.length) {
							selectedServer = serverNames[position];
							serverNameView.setText(serverNames[position]);
							// Set to 1 here, but a successful response resets it to 0 in ParseTask
							// before the first page is shown.
							pageIndex = 1;
							// Clearing makes getCount return 0, so the list, header included, goes
							// blank while the request runs.
							shownItems.clear();
							loadRankList();
						}
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
			} else if (type == 2) {
				listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.droplist_item, rankTypeNames));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position >= 0 && position < rankTypeNames.length) {
							rankType = position;
							rankTypeView.setText(rankTypeNames[position]);
							pageIndex = 1;
							shownItems.clear();
							loadRankList();
						}
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
			}
			popupWindow.showAsDropDown(v);
		}
	}

	protected void initPopup() {
		View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_listview, null);
		// Fixed width of 120dp converted to pixels; the height wraps the list.
		popupWindow = new PopupWindow(popupView, ImageLoader.dipToPx(getActivity(), 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void loadRankList() {
		if (loader != null) {
			loader.showLoading();
		}
		// Falls back to the first server when none has been chosen yet. With no known servers,
		// selectedServer stays empty and is passed to getServerId as it is.
		if (TextUtils.isEmpty(selectedServer) && serverNames.length > 0) {
			selectedServer = serverNames[0];
		}
		String serverName = EquipmentCache.getServerId(selectedServer);
		String url = null;
		RequestParams params = new RequestParams();
		// Rank type 0 uses the tier URL with the extra rankType parameter; anything else uses the
		// power URL with only the server name.
		if (rankType == 0) {
			url = ApiClient.RANK_TIER_URL;
			params.put("rankType", "R_S_5");
		} else {
			url = ApiClient.RANK_POWER_URL;
		}
		params.put("serverName", serverName);
		ApiClient.request(getActivity(), url, params, new HttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On failure the retry view is shown with this fragment as its listener. The
				// loader is hidden here because no ParseTask will run to hide it.
				pullRefreshListView.showRetry(mRetryView, RankFragment.this, pageNum);
				if (loader != null) {
					loader.hideLoading();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				// Parsing runs off the main thread, and onPostExecute then updates the list on the
				// main thread.
				new ParseTask().execute(content);
			}
		}, 3600);
	}

	@Override
	public void onRequestRetry() {
		loadRankList();
	}

	@Override
	public void onRequestLoadMoreRetry() {
		loadNextPage();
	}

	/**
	 * rankModel is written in doInBackground and read in onPostExecute, which AsyncTask runs only
	 * after the background step has finished.
	 */
	private class ParseTask extends AsyncTask<String, Void, Void> {
		BoxRankModel rankModel;

		@Override
		protected Void doInBackground(String... params) {
			rankModel = ApiClient.parseJson(params[0], BoxRankModel.class);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Only a non-empty result replaces allItems and restarts paging at page 0. An empty or
			// unparsable response keeps the old allItems and just hides the loader.
			if (rankModel != null && rankModel.getData() != null && rankModel.getData().size() > 0) {
				allItems = rankModel.getData();
				pageIndex = 0;
				shownItems.clear();
				loadNextPage();
			} else if (loader != null) {
				loader.hideLoading();
			}
		}
	}

	private class RankAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return getRankItem(position);
		}

		@Override
		public int getCount() {
			// Adds one row for the header when there is data, so 20 shown items give 21 rows; an
			// empty list shows no header at all.
			return shownItems.isEmpty() ? 0 : shownItems.size() + 1;
		}

		public BoxRankModel.BoxRankItemModel getRankItem(int position) {
			// Returns null for any position at or past the end of shownItems, so getView skips
			// filling such rows.
			if (shownItems == null) {
				return null;
			} else if (shownItems.size() > position) {
				return shownItems.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int i) {
			// Ids are 1-based, so getItemId(position - 1) in getView yields the displayed rank:
			// list row 1 reads item 0 and shows rank 1.
			return i + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// Rows are recycled, so both branches set the text appearance again instead of relying
			// on the inflated defaults.
			if (convertView == null) {
				convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lyl_rank_cell, viewGroup, false);
			}
			TextView rankNum = ((TextView) convertView.findViewById(R.id.rank_num));
			TextView summonerName = ((TextView) convertView.findViewById(R.id.summoner_name));
			TextView zdl = ((TextView) convertView.findViewById(R.id.zdl));
			// row 0 is the column header
			if (position == 0) {
				rankNum.setTextAppearance(getActivity(), R.style.default_font_16_black_bold);
				summonerName.setTextAppearance(getActivity(), R.style.default_font_16_black_bold);
				zdl.setTextAppearance(getActivity(), R.style.default_font_16_black_bold);
				rankNum.setText("排名");
				summonerName.setText("召唤师");
				if (rankType == 0) {
					zdl.setText("段位/胜点");
				} else {
					zdl.setText("战斗力");
				}
			} else {
				rankNum.setTextAppearance(getActivity(), R.style.lyl_cell_font_16_19);
				summonerName.setTextAppearance(getActivity(), R.style.lyl_cell_font_16_19);
				zdl.setTextAppearance(getActivity(), R.style.lyl_cell_font_16_19);
				summonerName.setTextColor(getActivity().getResources().getColor(R.color.tv_blue_4680d1));
				final BoxRankModel.BoxRankItemModel item = getRankItem(position - 1);
				if (item != null) {
					rankNum.setText("" + getItemId(position - 1));
					summonerName.setText(item.getPn());
					if (rankType == 0) {
						// The tier ranking shows the rank name built from tier and rank, a slash,
						// then the league points.
						zdl.setText(PlayerInfoModel.getRS5RankName(item.getTier(), item.getRank()) + "/" + item.getLeague_points());
					} else {
						zdl.setText(item.getS());
					}
					// Tapping the name opens the player detail screen with the name, server id,
					// power value, rank and tier of this row.
					summonerName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle b = new Bundle();
							b.putString("player_name", item.getPn());
							b.putString("player_sn", EquipmentCache.getServerId(selectedServer));
							b.putString("player_zdl", item.getS());
							b.putString("player_rank", item.getRank());
							b.putString("player_tier", item.getTier());
							ActivityNavigator.start(getActivity(), UserPlayRecordDetailActivity.class, b);
						}
					});
				}
			}
			return convertView;
		}
	}
}
