/*
 * Shows the list of followed game accounts, fills each one in with a MatchQuery lookup, and lets
 * the user sort, open or delete them. Each account is a Map<String, String> row in attentionList,
 * and the adapter shares that list once setItems has been called. addSummoner appends a row for
 * each query result and refreshes the list, and the sort menu reorders the same list in place with
 * SummonerComparator. A tap opens the record detail screen with the row's fields, and a long press
 * stores the position and opens a confirm dialog; its positive callback deletes the account from
 * the database and the list. The handler shows a tips banner once, then slides it up and hides it.
 */
package com.evvenix.lol.ui.matchrecord;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.data.local.database.UserLolHistoryDBTask;
import com.evvenix.lol.model.BoxCheckUserModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.ui.user.UserPlayRecordDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class AttentionFragment extends Fragment implements
		DialogButtonListener {

	/**
	 * Upper bound on followed accounts; the add button refuses to open the bind screen once the
	 * list holds this many rows.
	 */
	public static final int maxAttentionCount = 30;
	private ListView listView;
	/**
	 * Rows keyed by id, pn, sn, level, icon, zdl, tier, rank, tier_desc and league_points; rows
	 * from a failed lookup hold only id, pn and sn.
	 */
	private ArrayList<Map<String, String>> attentionList = new ArrayList<Map<String, String>>();
	private AttentionAdapter adapter;
	View rootView;
	protected TextView orderTypeView;
	/**
	 * The index in this array is the sort mode passed to SummonerComparator: 0 for insertion
	 * order, 1 for tier, 2 for zdl.
	 */
	public static String[] sortOptions = new String[] { "默认排序", "段位排序", "战力排序" };
	private PopupWindow popupWindow;
	/**
	 * Set by the adapter's long-press handler and read by onPositiveButtonClicked once the dialog
	 * is confirmed.
	 */
	private int selectedPosition;
	/**
	 * Replaced on every addSummoner call, so onDestroy can reach only the most recent query's
	 * request.
	 */
	private MatchQuery queryHelper;
	private boolean tipsShown = false;
	private LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_lyl_attention, container,
				false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		initPopupWindow();
		// Must run before setAdapter because it looks up listView in rootView, which onCreateView
		// inflated.
		initViews();
		// The adapter copies the list, which is still empty here; it tracks attentionList itself
		// only after a later setItems call.
		adapter = new AttentionAdapter(attentionList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Ignores a click whose index lies past the end of the list or on a null row.
				if (attentionList == null || attentionList.size() <= index
						|| attentionList.get(index) == null)
					return;

				// The detail screen receives name, server code, zdl, rank and tier under player_*
				// keys; a missing value goes in as null.
				Bundle bundle = new Bundle();
				bundle.putString("player_name",
						attentionList.get(index).get("pn"));
				bundle.putString("player_sn",
						attentionList.get(index).get("sn"));
				bundle.putString("player_zdl",
						attentionList.get(index).get("zdl"));
				bundle.putString("player_rank",
						attentionList.get(index).get("rank"));
				bundle.putString("player_tier",
						attentionList.get(index).get("tier"));

				ActivityNavigator.startActivity(getActivity(),
						UserPlayRecordDetailActivity.class, bundle);
			}
		});

		// The adapter handles long presses itself, see onItemLongClick.
		listView.setOnItemLongClickListener(adapter);
	}

	/**
	 * 初始化菜单列表
	 */
	protected void initPopupWindow() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_listview, null);

		// Fixed at 120dp wide; the height wraps the option rows.
		popupWindow = new PopupWindow(contentView, UiUtils.dip2px(
				getActivity(), 120F), ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, together with focusable and outside-touchable, a
		// touch outside the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Initialize the controls
	 * */
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		rootView.findViewById(R.id.add_attention).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Counts every row currently in the list, including fallback rows from
						// failed lookups.
						if (attentionList.size() < maxAttentionCount) {
							Intent intent = new Intent(getActivity(),
									LOLAttentionBindActivity.class);
							startActivityForResult(intent, 1);
						} else {
							ToastUtil.showToast("最多可以关注" + maxAttentionCount + "个账号");
						}
					}
				});

		orderTypeView = (TextView) rootView.findViewById(R.id.order_type);
		// The label starts on the default option, which matches the insertion order in which rows
		// are appended.
		orderTypeView.setText(sortOptions[0]);

		orderTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSortMenu(arg0);

			}
		});

	}

	/**
	 * 显示
	 */
	private void showSortMenu(View anchor) {
		if (popupWindow != null) {
			ListView listView = (ListView) popupWindow.getContentView()
					.findViewById(R.id.popup_listview);
			// A fresh adapter and item listener are installed each time the menu opens.
			listView.setAdapter(new ArrayAdapter<String>(getActivity(),
					R.layout.droplist_item, sortOptions));

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {
					// The chosen index doubles as the comparator's sort mode.
					if (index >= 0 && index < sortOptions.length) {
						orderTypeView.setText(sortOptions[index]);
						// 有了该条记录之后，进行排序

						Collections.sort(attentionList, new SummonerComparator(
								index));

						// Sorting reorders attentionList in place; setItems points the adapter at
						// that same list before the redraw.
						adapter.setItems(attentionList);
						adapter.notifyDataSetChanged();
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			// Opens the menu just below the sort label that was tapped.
			popupWindow.showAsDropDown(anchor);
		}
	}

	/**
	 * 执行排序的类
	 * 
	 */
	public class SummonerComparator implements Comparator {
		/**
		 * Selects the ordering: 2 sorts by zdl, 1 by tier, rank and league points, and any other
		 * value by the id assigned on insertion.
		 */
		private int sortMode = 0;

		public SummonerComparator(int mode) {
			this.sortMode = mode;
		}

		@SuppressWarnings("unchecked")
		@Override
		public int compare(Object arg0, Object arg1) {
			// Raw Comparator entry point; both arguments are assumed to be rows of attentionList.
			return compareSummoners((Map<String, String>) arg0,
					(Map<String, String>) arg1);
		}

		@SuppressWarnings("rawtypes")
		public int compareSummoners(Map o1, Map o2) {
			// Stays 0 if any step throws, so a row that cannot be read compares equal to the other
			// row.
			int result = 0;
			try {
				if (sortMode == 2) {
					// 比较战力
					int zdl1 = parseValue(o1.get("zdl"), -1);
					int zdl2 = parseValue(o2.get("zdl"), -1);
					// Descending: zdl 1500 against 900 gives 900 - 1500 = -600, so the 1500 row
					// comes first; a missing or non-numeric zdl counts as -1 and sinks to the end.
					result = zdl2 - zdl1;
				} else if (sortMode == 1) {
					// An entry without tier or rank keeps tier -1, which places it after every
					// ranked entry. If tier and rank are present but league_points is missing,
					// it counts as 0.
					int tier1 = -1;
					int rank1 = 0;
					int league_points1 = 0;
					int tier2 = -1;
					int rank2 = 0;
					int league_points2 = 0;
					// 比较段位
					if (o1.get("tier") != null && o1.get("rank") != null) {
						tier1 = parseValue(o1.get("tier"), -1);
						rank1 = parseValue(o1.get("rank"), 0);
						league_points1 = parseValue(o1
								.get("league_points"), 0);
					}

					if (o2.get("tier") != null && o2.get("rank") != null) {
						tier2 = parseValue(o2.get("tier"), -1);
						rank2 = parseValue(o2.get("rank"), 0);
						league_points2 = parseValue(o2
								.get("league_points"), 0);
					}

					// Each key is compared descending and only breaks ties left by the one before
					// it; tiers 5 and 3 give 3 - 5 = -2, which puts tier 5 first whatever the
					// ranks are.
					result = tier2 - tier1;
					if (result == 0) {
						result = rank2 - rank1;
					}

					if (result == 0) {
						result = league_points2 - league_points1;
					}

				} else {
					// 比较ID，id是插入的顺序，越大代表排序越靠后
					int id1 = Integer.valueOf((String) o1.get("id"));
					int id2 = Integer.valueOf((String) o2.get("id"));
					// Ascending by id, so mode 0 restores the order in which rows were added; a
					// missing id makes Integer.valueOf throw, and the pair then compares equal.
					result = id1 - id2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Parses a decimal string; null, non-String or non-numeric input returns the fallback
		 * instead of throwing.
		 */
		private int parseValue(Object value, int fallback) {
			try {
				return Integer.parseInt((String) value);
			} catch (Exception e) {
				return fallback;
			}
		}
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

	/**
	 * Rebuilds the list from the stored follows: it clears the list, then starts one lookup per
	 * stored row, and rows are appended in the order the listener callbacks arrive.
	 */
	protected void reloadAttentions() {
		ArrayList<Map<String, String>> attentions = new ArrayList<Map<String, String>>();

		// The rows read below use sn for the server code and target for the name.
		UserLolHistoryDBTask.getAllAttentionFromDB(attentions);

		attentionList.clear();

		for (int i = 0; i < attentions.size(); i++) {
			Map<String, String> entry = attentions.get(i);

			String sn = entry.get("sn");
			String targetName = entry.get("target");

			// Skips the lookup while the fragment is detached, since MatchQuery is built with
			// getActivity().
			if (getActivity() != null) {
				addSummoner(targetName, sn);
			}
		}
	}

	/**
	 * Each call makes its own MatchQuery and listener; the result becomes a new row whose id is
	 * the list size at that moment, for example 3 when three rows already exist.
	 */
	private void addSummoner(final String targetName, final String sn) {
		queryHelper = new MatchQuery(getActivity());
		queryHelper
				.setListener(new MatchQuery.OnMatchQueryListener() {

					@Override
					public void onQueryResult(BoxCheckUserModel result) {
						// finish getting summoner info
						if (result != null) {
							Map<String, String> entry = new HashMap<String, String>();
							entry.put("id", "" + attentionList.size());
							entry.put("pn", result.getPn());
							entry.put("sn", result.getSn());
							entry.put("level", result.getLevel());
							entry.put("icon", result.getIcon());
							entry.put("level", result.getLevel());
							entry.put("zdl", result.getZdl());
							entry.put("tier", result.getTier());
							entry.put("rank", result.getRank());
							entry.put("tier_desc", result.getTierDesc());
							entry.put("league_points",
									result.getLeague_points());
							attentionList.add(entry);
						} else {
							// Fallback entry with only id, pn and sn. It has no tier or zdl, so it
							// sorts last by tier and by zdl.
							Map<String, String> entry = new HashMap<String, String>();
							entry.put("id", "" + attentionList.size());
							entry.put("pn", targetName);
							entry.put("sn", sn);
							attentionList.add(entry);
							ToastUtil.showToast("未找到召唤师" + targetName);
						}

						if (attentionList.size() >= 0) {
							// Message 1 shows the tips banner; the handler ignores it after the
							// first time.
							handler.sendEmptyMessage(1);
						}
						// Points the adapter at attentionList itself, so later in-place sorts and
						// removals appear after notifyDataSetChanged.
						adapter.setItems(attentionList);
						adapter.notifyDataSetChanged();
					}
				});
		queryHelper.query(targetName, sn);
	}

	/**
	 * 适配器
	 * 
	 */
	private class AttentionAdapter extends BaseAdapter implements
			AdapterView.OnItemLongClickListener {

		/**
		 * Holds a copy made by the constructor until setItems replaces it with the caller's list.
		 */
		private ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();

		@Override
		public Object getItem(int arg0) {
			return getEntry(arg0);
		}

		public AttentionAdapter(ArrayList<Map<String, String>> data) {
			if (data != null)
				items.addAll(data);
		}

		/**
		 * @param items
		 *            the items to set
		 */
		public void setItems(ArrayList<Map<String, String>> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public Map<String, String> getEntry(int index) {
			// Returns null for an index past the end; getView then leaves that row's views
			// unchanged.
			return items != null && items.size() > index ? items.get(index)
					: null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			// Inflates only when the ListView has no recycled row to reuse.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(arg2.getContext());
				convertView = inflater.inflate(R.layout.lyl_attention_cell,
						arg2, false);
			}

			ImageView icon = (ImageView) convertView
					.findViewById(R.id.summoner_icon);
			TextView player = (TextView) convertView
					.findViewById(R.id.lyl_summoner);
			TextView area = (TextView) convertView.findViewById(R.id.lyl_area);
			TextView rank = (TextView) convertView.findViewById(R.id.lyl_rank);
			TextView zdl = (TextView) convertView.findViewById(R.id.lyl_zdl);
			TextView level = (TextView) convertView.findViewById(R.id.lyl_level);
			TextView good = (TextView) convertView.findViewById(R.id.lyl_good);
			TextView blocked = (TextView) convertView
					.findViewById(R.id.lyl_blocked);

			Map<String, String> entry = getEntry(arg0);

			if (entry != null) {
				// The icon value is spliced into a fixed image URL and loaded into the view by
				// Universal Image Loader.
				if (!TextUtils.isEmpty(entry.get("icon"))) {
					String iconUrl = "http://img.lolbox.duowan.com/profileIcon/profileIcon"
							+ entry.get("icon") + ".jpg";
					ImageLoader.getInstance()
							.displayImage(iconUrl, icon);
				}

				if (!TextUtils.isEmpty(entry.get("pn"))) {
					player.setText(entry.get("pn"));

				}

				if (!TextUtils.isEmpty(entry.get("sn"))) {

					// Shows the server code as its display name, looked up in EquipmentCache.
					area.setText("  (" + EquipmentCache.getServerName(entry.get("sn")) + ")");
				}

				// Level, zdl and tier_desc views collapse when their value is absent, so fallback
				// rows show only name and server.
				if (!TextUtils.isEmpty(entry.get("level"))) {
					level.setText("LV" + entry.get("level"));
					level.setVisibility(View.VISIBLE);
				} else {
					level.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(entry.get("zdl"))) {
					zdl.setText(entry.get("zdl"));
					zdl.setVisibility(View.VISIBLE);
				} else {
					zdl.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(entry.get("good"))) {
					good.setText("被赞：" + entry.get("good"));
				}

				if (!TextUtils.isEmpty(entry.get("blocked"))) {
					blocked.setText("被拉黑：" + entry.get("blocked"));
				}

				if (!TextUtils.isEmpty((entry.get("tier_desc")))) {
					rank.setText(entry.get("tier_desc"));
					rank.setVisibility(View.VISIBLE);
				} else {
					rank.setVisibility(View.GONE);
				}

			}

			return convertView;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment
					.createBuilder(getActivity(), getChildFragmentManager());
			SimpleDialogFragment.SimpleDialogBuilder builder2 = builder.setTitle(
					R.string.dialog_tip_title).setMessage(R.string.del_attention)
					.setPositiveButtonText(R.string.positive_button)
					.setNegativeButtonText(R.string.negative_button);
			// Makes this fragment the dialog's target with request code 42; the button callbacks
			// below do not check the code.
			builder2.setTargetFragment(AttentionFragment.this, 42).setTag("custom-tag").show();

			// Remembered for onPositiveButtonClicked; another long press before confirming
			// overwrites it.
			selectedPosition = position;

			// Returning true consumes the press, so the ordinary item click does not also fire.
			return true;
		}

	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Checks the bound again because the list may have shrunk since the long press.
		if (attentionList != null && attentionList.size() > selectedPosition) {
			Map<String, String> attention = attentionList.get(selectedPosition);
			// 删除该关注
			UserLolHistoryDBTask.removeAttentionHistroy(
					attention.get("sn"),
					attention
							.get("pn"));

			// Removes the row from the shared list; the adapter sees this only because setItems
			// made both fields refer to the same list.
			attentionList.remove(selectedPosition);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

	/**
	 * Drives the tips banner: message 1 shows it once, message 2 follows 3 s later and slides it
	 * up by its own height over 1 s, and message 3 follows one more second later and hides it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 显示出来
				if (rootView != null && !tipsShown) {

					// Set before the banner is shown, so message 1 from later lookups does
					// nothing.
					tipsShown = true;

					View tipsLayout = rootView
							.findViewById(R.id.attention_tips);
					tipsLayout.setVisibility(View.VISIBLE);

					handler.sendEmptyMessageDelayed(2, 3000);
				}
				break;

			case 2:
				// 执行动画
				if (rootView != null) {
					View tipsLayout = rootView
							.findViewById(R.id.attention_tips);
					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
					animation.setZAdjustment(Animation.ZORDER_BOTTOM);
					animation.setDuration(1000);
					// Keeps the banner at its end position until message 3 sets it to GONE.
					animation.setFillAfter(true);
					tipsLayout.startAnimation(animation);
					handler.sendEmptyMessageDelayed(3, 1000);
				}
				break;

			case 3:
				if (rootView != null) {
					View tipsLayout = rootView
							.findViewById(R.id.attention_tips);
					tipsLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the request held by the most recent MatchQuery, if there is one.
		if (queryHelper != null && queryHelper.getRequest() != null) {
			queryHelper.getRequest()
					.cancel();
		}
	}
}
