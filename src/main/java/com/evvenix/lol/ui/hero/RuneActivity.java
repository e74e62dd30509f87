/*
 * Runs a rune-page simulator screen in which slot image views tagged with a two-letter type prefix
 * plus 1 to 9 (yj1 … jh9) are filled with runes picked through popups. The picks live in
 * slotSelections as slot tag → rune name. On create, LoadPlanTask loads the rune list, an image
 * offset index and a binary image asset, then redraws either a stored plan chosen by name or a
 * JSON plan passed in the intent. The report button sums the attributes and prices of the picked
 * runes into reportValues, which a list popup shows. Plans are saved as JSON through PlanStorage
 * or returned to the caller, and static helpers convert a slot map to and from an
 * underscore-separated code of three-digit rune ids.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.task.AsyncTaskBase;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.storage.PlanStorage;
import com.evvenix.lol.model.RuneModel;
import com.evvenix.lol.model.RuneModel.RuneItem;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.ResourceLoader;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.lib.dialogs.InputDialogFragment;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.support.lib.dialogs.e;
import com.evvenix.lol.support.lib.dialogs.h;
import com.evvenix.lol.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class RuneActivity extends BaseActivity implements e, h {

	/**
	 * 资源文件路径
	 */
	public static final String RUNE_INDEX_PATH = "rune/index.txt";
	/**
	 * Asset holding the rune images back to back; the index file gives each image's start offset.
	 * Replacing "bin" with "json" gives "rune/rune.json", which the static loaders read.
	 */
	public static final String RUNE_BIN_PATH = "rune/rune.bin";
	/**
	 * First segment of every code built by buildRuneCode; applyRuneCode and decodeRunes skip
	 * segment 0 without checking it.
	 */
	public static final String ROOT_PREFIX = "400";
	/**
	 * Key in reportValues for the summed rune prices; ReportAdapter recognises it and shows its
	 * value as a whole number.
	 */
	public final static String GOLD_KEY = "金币";

	/**
	 * 资源加载工具类
	 */
	public ResourceLoader resourceLoader = new ResourceLoader(this);

	/**
	 * Image file name (the last path segment of a RuneItem pic) → offset in runeBinStream, filled
	 * from the index by loadRuneData.
	 */
	public HashMap<String, Long> fileOffsets = new HashMap<String, Long>();

	/**
	 * Full rune list from the JSON; grid filtering and applyRuneCode's id lookup read it.
	 */
	private ArrayList<RuneItem> runeItems = new ArrayList<RuneItem>();
	/**
	 * Resolves the rune names stored in slotSelections; if two runes share a name, the later one
	 * in the list wins.
	 */
	private HashMap<String, RuneItem> itemsByName = new HashMap<String, RuneItem>();
	/**
	 * Opened anew on each loadRuneData and marked at its start right after opening; loadRuneBitmap
	 * returns null while it is null.
	 */
	public InputStream runeBinStream;

	/**
	 * Slot tag → rune name for every filled slot; its size is returned to the caller as "count",
	 * and serializePlan writes it as the plan JSON.
	 */
	private HashMap<String, String> slotSelections = new HashMap<String, String>();
	/**
	 * Linked map so the report lists keys in insertion order: GOLD_KEY is put first on each
	 * report, so when it survives it heads the list.
	 */
	private HashMap<String, Float> reportValues = new LinkedHashMap<String, Float>();

	private PopupWindow itemPopup;
	private PopupWindow detailPopup;
	private PopupWindow reportPopup;

	/**
	 * Type name derived from selectedTag by typeNameOf; both are set by itemOnClick and reused by
	 * the level buttons to refilter the grid.
	 */
	private String selectedType;
	private String selectedTag;
	private RuneGridAdapter gridAdapter;

	private String planName;
	private String planJson;
	private RelativeLayout rootLayout;
	/**
	 * Set by fillSlot and fillSlotGroup; while true, confirmExit asks before leaving.
	 */
	private boolean planDirty = false;
	/**
	 * Non-null when the intent carries a "from" extra; the save button then returns the plan to
	 * the caller instead of storing it, and the exit prompt text changes.
	 */
	private String fromSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When present, LoadPlanTask restores the stored plan of this name, and later saves go
		// through the overwrite prompt.
		planName = getIntent().getStringExtra("RUNE_PLAN_NAME");
		setContentView(R.layout.activity_rune);
		// rootLayout must be set before resetSlotImages or any slot lookup, since every slot view
		// is found by tag under it.
		rootLayout = (RelativeLayout) findViewById(R.id.rune_layout);
		setupButtons();
		// The popups are built once here and reused; every show method only refills their content.
		initPopups();

		if (getIntent() != null && getIntent().getExtras() != null) {
			// Clears any selection and puts the empty-slot drawables back before a plan is drawn.
			resetSlotImages();
			Bundle bundle = getIntent().getExtras();
			planJson = bundle.getString("rJasonString");
			fromSource = bundle.getString("from");
		}

		// Caller mode: the button reads "确定" and hands the plan back instead of saving it.
		if (fromSource != null) {
			Button saveButton = (Button) findViewById(R.id.rune_save);
			saveButton.setText("确定");
			saveButton.setOnClickListener(new Button.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent resultIntent = new Intent();
					// Number of filled slots, taken before serialising so the caller gets both the
					// count and the plan JSON.
					int count = slotSelections.size();
					String rJason = serializePlan();
					resultIntent.putExtra("rJasonString", rJason);
					resultIntent.putExtra("count", count);
					// Result code 105 carries the plan under the same "rJasonString" key used to
					// pass a plan in.
					setResult(105, resultIntent);
					finish();
				}
			});
		} else {
			findViewById(R.id.rune_save).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmSavePlan();
					MobclickAgent.onEvent(RuneActivity.this, RuneActivity.class.getSimpleName(), "符文模拟-保存");
				}
			});
		}
		// Data loading runs off the UI thread; the plan is drawn in onPostExecute, once rune names
		// can be resolved.
		LoadPlanTask task = new LoadPlanTask();
		task.execute();
		MobclickAgent.onEvent(RuneActivity.this, RuneActivity.class.getSimpleName(), "符文模拟");
	}

	/**
	 * Shows a loading dialog, loads rune data in the background, then on the UI thread loads it
	 * again, draws the chosen plan and dismisses the dialog.
	 */
	class LoadPlanTask extends AsyncTaskBase<Void, Void, Void> {

		private LoadingDialog mLoadingDialog;

		@Override
		protected void onPreExecute() {
			mLoadingDialog = new LoadingDialog(RuneActivity.this);
			mLoadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadRuneData();
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			loadRuneData();
			// A plan name takes priority over plan JSON; with neither, the slots stay empty.
			if (planName != null) {
				loadSavedPlan();
			} else if (planJson != null) {
				restoreFromJson();
			}
			if (mLoadingDialog != null) {
				mLoadingDialog.dismissLoading();
			}
		}
	}

	/**
	 * Only unsaved changes trigger the prompt; its request code 42 reaches
	 * onPositiveButtonClicked(int), whose non-43 branch closes the screen.
	 */
	private void confirmExit() {
		if (planDirty) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle(R.string.dialog_tip_title).setMessage(getSaveTipResource()).setPositiveButtonText(R.string.positive_button).setNegativeButtonText(R.string.negative_button)
					.setRequestCode(42).setTag("custom-tag").show();
		} else {
			finish();
		}
	}

	/**
	 * The prompt text depends on whether the screen saves plans itself or returns them to a
	 * caller.
	 */
	private int getSaveTipResource() {
		return (fromSource == null ? R.string.save_rune_plan : R.string.save_play_rune_plan);
	}

	private void setupButtons() {
		findViewById(R.id.rune_myplan).setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RuneActivity.this, RuneListActivity.class);
				// The plan list returns result code 100 with a plan name, handled in
				// onActivityResult.
				RuneActivity.this.startActivityForResult(intent, 0);
				MobclickAgent.onEvent(RuneActivity.this, RuneActivity.class.getSimpleName(), "符文模拟-方案");
			}
		});

		findViewById(R.id.rune_reset).setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSlotImages();
				MobclickAgent.onEvent(RuneActivity.this, RuneActivity.class.getSimpleName(), "符文模拟-重置");
			}
		});

		findViewById(R.id.rune_report).setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The report is rebuilt from scratch on each press; gold is seeded with 0 so it
				// takes the first position in the linked map.
				reportValues.clear();
				reportValues.put(GOLD_KEY, 0f);
				float goldCount = 0f;
				// Slots whose stored name no longer resolves to a rune are skipped.
				for (Entry<String, String> entry : slotSelections.entrySet()) {
					String runeName = entry.getValue();
					RuneItem runeItem = itemsByName.get(runeName);
					if (runeItem == null) {
						continue;
					}
					String attr1 = runeItem.getAttr1();
					String attr2 = runeItem.getAttr2();
					String price = runeItem.getPrice();
					// Each rune adds value1 to attr1 and value2 to attr2, and equal attribute keys
					// from different slots are summed. For example, two slots holding a rune with
					// attr1 "A+#", value1 "0.95" and price "410" give A+# = 1.9 and gold 820. An
					// unparseable number ends that rune's contributions at that point, keeping
					// whatever it already added.
					try {
						if (attr1 != null && !attr1.equals("")) {
							if (reportValues.containsKey(attr1)) {
								float sum = reportValues.get(attr1) + Float.parseFloat(runeItem.getValue1());
								reportValues.put(attr1, sum);
							} else {
								reportValues.put(attr1, Float.valueOf(runeItem.getValue1()));
							}
						}
						if (attr2 != null && !attr2.equals("")) {
							if (reportValues.containsKey(attr2)) {
								float sum = reportValues.get(attr2) + Float.parseFloat(runeItem.getValue2());
								reportValues.put(attr2, sum);
							} else {
								reportValues.put(attr2, Float.valueOf(runeItem.getValue2()));
							}
						}
						if (price != null && !price.equals("")) {
							goldCount += Float.parseFloat(price);
						}
					} catch (NumberFormatException e) {
					}
				}
				// Gold stays in the report only when some price was counted; otherwise its row is
				// dropped.
				if (goldCount > 0)
				    reportValues.put(GOLD_KEY, goldCount);
				else
					reportValues.remove(GOLD_KEY);
				showReportPopup();
				MobclickAgent.onEvent(RuneActivity.this, RuneActivity.class.getSimpleName(), "符文模拟-状态");
			}
		});
		findViewById(R.id.banner_back).setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The on-screen back control follows the same path as the back key.
				confirmExit();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back first closes an open rune grid; otherwise it goes through confirmExit rather than
		// the default finish. Other keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && itemPopup != null && itemPopup.isShowing()) {
			itemPopup.dismiss();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * Cached rune JSON; EquipmentCache is queried only while this is null or empty.
	 */
	private String runeJson;

	/**
	 * Fills runeItems and itemsByName from the rune JSON, then loads the image index and opens the
	 * image asset. Any exception is printed and swallowed, leaving whatever state was reached.
	 */
	private void loadRuneData() {
		try {
			// Cleared first so names from an earlier load don't linger; runeItems itself is
			// replaced only when the parse yields data.
			itemsByName.clear();
			if (runeJson == null || runeJson.equals("")) {
				runeJson = EquipmentCache.getRuneJson();
			}

			RuneModel model = (RuneModel) ApiClient.fromJson(runeJson, RuneModel.class);
			if (model != null && model.getData() != null) {
				runeItems = model.getData();

				for (int i = 0; i < runeItems.size(); i++) {
					RuneItem item = runeItems.get(i);
					itemsByName.put(item.getName(), item);
				}
			}

			fileOffsets = resourceLoader.loadIndex(RUNE_INDEX_PATH);
			AssetManager assetManager = getAssets();
			try {
				runeBinStream = assetManager.open(RUNE_BIN_PATH);
				// Marks the fresh stream at position zero.
				runeBinStream.mark(-1);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the tag of the tapped slot view; for example "fy3" gives type "符印", and the grid then
	 * opens on that type at level 3.
	 */
	public void itemOnClick(View v) {
		selectedTag = (String) v.getTag();

		selectedType = typeNameOf(selectedTag);

		showItemPopup();
	}

	/**
	 * Builds three full-screen focusable popups: the rune grid, the rune detail and the report. A
	 * background drawable is set on each, which PopupWindow needs for outside touches and back
	 * presses to dismiss it.
	 */
	private void initPopups() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.rune_popup, null);
		itemPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		itemPopup.setBackgroundDrawable(new BitmapDrawable());

		View popupViewBtn = LayoutInflater.from(this).inflate(R.layout.rune_popup_btn, null);
		detailPopup = new PopupWindow(popupViewBtn, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		detailPopup.setBackgroundDrawable(new BitmapDrawable());

		View popupViewReport = LayoutInflater.from(this).inflate(R.layout.rune_popup_report, null);
		reportPopup = new PopupWindow(popupViewReport, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		reportPopup.setBackgroundDrawable(new BitmapDrawable());
		reportPopup.setFocusable(true);
		reportPopup.setOutsideTouchable(true);
		// Tapping anywhere on the report layout closes the report.
		popupViewReport.findViewById(R.id.rune_popup_report_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (reportPopup != null && reportPopup.isShowing()) {
					reportPopup.dismiss();
				}
			}
		});
	}

	/**
	 * A new adapter is made on each opening, filtered to the slot's type at level "3", and
	 * highlightLevel("3") makes the level buttons match that filter.
	 */
	private void showItemPopup() {
		if (itemPopup != null) {
			itemPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

			GridView grid = (GridView) itemPopup.getContentView().findViewById(R.id.rune_grid);
			gridAdapter = new RuneGridAdapter();
			gridAdapter.setFilter(selectedTag, selectedType, "3");
			grid.setAdapter(gridAdapter);
			// The adapter is also the click handler, so a tap closes the grid and opens the detail
			// for the slot recorded in the adapter.
			grid.setOnItemClickListener(gridAdapter);
			highlightLevel("3");
		}
	}

	/**
	 * Shows the tapped rune for slotKey. Nothing opens when slotKey is null or the name is
	 * unknown. Both button listeners are replaced on each call so they capture the current slot
	 * and rune.
	 */
	private void showRuneDetail(final String slotKey, String name) {
		if (detailPopup != null && slotKey != null) {
			final RuneItem item = itemsByName.get(name);
			if (item != null) {
				detailPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
				View v = detailPopup.getContentView();

				TextView nameView = (TextView) v.findViewById(R.id.rune_popup_name);
				TextView desc = (TextView) v.findViewById(R.id.rune_popup_desc);
				ImageView pic = (ImageView) v.findViewById(R.id.rune_popup_pic);

				nameView.setText(item.getName());
				desc.setText(item.getDesc());
				Bitmap bitmap = loadRuneBitmap(item.getPic());
				if (bitmap != null)
					pic.setImageBitmap(bitmap);
				v.findViewById(R.id.rune_popup_add).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						fillSlot(slotKey, item);
						if (detailPopup != null && detailPopup.isShowing()) {
							detailPopup.dismiss();
						}
					}
				});
				v.findViewById(R.id.rune_popup_add_all).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Fills every slot of the tapped slot's type group, not just this one.
						fillSlotGroup(slotKey, item);
						if (detailPopup != null && detailPopup.isShowing()) {
							detailPopup.dismiss();
						}
					}
				});
			}
		}
	}

	private void showReportPopup() {
		if (reportPopup != null) {
			reportPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			ListView list = (ListView) reportPopup.getContentView().findViewById(R.id.rune_popup_report_listview);
			// The adapter copies the report keys when built, so it reflects the totals computed
			// just before this call.
			ReportAdapter adapter = new ReportAdapter();
			list.setAdapter(adapter);
		}
	}

	/**
	 * Highlights the button for level (none for any other value) and wires all three buttons to
	 * refilter with the current tag and type. The listeners read the gridAdapter field when
	 * clicked, so they always act on the adapter made by the latest showItemPopup.
	 */
	private void highlightLevel(String level) {
		View contentView = itemPopup.getContentView();
		final TextView level1 = (TextView) contentView.findViewById(R.id.rune_popup_level_1);
		final TextView level2 = (TextView) contentView.findViewById(R.id.rune_popup_level_2);
		final TextView level3 = (TextView) contentView.findViewById(R.id.rune_popup_level_3);
		if (level.equals("3")) {
			level1.setBackgroundResource(R.drawable.button_talent_popup);
			level2.setBackgroundResource(R.drawable.button_talent_popup);
			level3.setBackgroundResource(R.drawable.button_talent_popup_sel);
		} else if (level.equals("2")) {
			level1.setBackgroundResource(R.drawable.button_talent_popup);
			level2.setBackgroundResource(R.drawable.button_talent_popup_sel);
			level3.setBackgroundResource(R.drawable.button_talent_popup);
		} else if (level.equals("1")) {
			level1.setBackgroundResource(R.drawable.button_talent_popup_sel);
			level2.setBackgroundResource(R.drawable.button_talent_popup);
			level3.setBackgroundResource(R.drawable.button_talent_popup);
		} else {
			level1.setBackgroundResource(R.drawable.button_talent_popup);
			level2.setBackgroundResource(R.drawable.button_talent_popup);
			level3.setBackgroundResource(R.drawable.button_talent_popup);
		}
		level1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setBackgroundResource(R.drawable.button_talent_popup_sel);
				level2.setBackgroundResource(R.drawable.button_talent_popup);
				level3.setBackgroundResource(R.drawable.button_talent_popup);
				gridAdapter.setFilter(selectedTag, selectedType, "1");
				gridAdapter.notifyDataSetChanged();
			}
		});

		level2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setBackgroundResource(R.drawable.button_talent_popup);
				level2.setBackgroundResource(R.drawable.button_talent_popup_sel);
				level3.setBackgroundResource(R.drawable.button_talent_popup);
				gridAdapter.setFilter(selectedTag, selectedType, "2");
				gridAdapter.notifyDataSetChanged();
			}
		});

		level3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setBackgroundResource(R.drawable.button_talent_popup);
				level2.setBackgroundResource(R.drawable.button_talent_popup);
				level3.setBackgroundResource(R.drawable.button_talent_popup_sel);
				gridAdapter.setFilter(selectedTag, selectedType, "3");
				gridAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onPositiveButtonClicked(int requestCode, String input) {
		// Empty input is ignored. A false result from savePlan is reported as a name clash. On
		// success the name is kept, so the next save goes through the overwrite prompt instead of
		// asking for a name.
		if (input != null && !input.equals("")) {
			if (!PlanStorage.savePlan(serializePlan(), input)) {
				ToastUtil.showToast("方案已存在，请重试");
			} else {
				ToastUtil.showToast("方案保存成功");
				this.planName = input;
			}
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, String input) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode, String input) {

	}

	/**
	 * Lists the runes matching one type and level and handles taps on them; tagKey remembers which
	 * slot opened the grid.
	 */
	private class RuneGridAdapter extends BaseAdapter implements OnItemClickListener {

		private ArrayList<RuneItem> items = new ArrayList<RuneItem>();
		private String tagKey;
		private String typeKey;

		public RuneGridAdapter() {

		}

		/**
		 * A null type or level disables that part of the filter; otherwise matches are exact
		 * string comparisons, so level "2" keeps only runes whose getLevel() is "2". The list is
		 * cleared first, and callers must call notifyDataSetChanged afterwards.
		 */
		public void setFilter(String slotKey, String typeKey, String filterLevel) {
			this.tagKey = slotKey;
			this.typeKey = typeKey;
			items.clear();

			for (int i = 0; i < runeItems.size(); i++) {
				RuneItem item = runeItems.get(i);
				if (typeKey != null && !typeKey.equals(item.getType())) {
					continue;
				}
				if (filterLevel != null && !filterLevel.equals(item.getLevel())) {
					continue;
				}
				items.add(item);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		/**
		 * Returns null past the end of the list rather than throwing.
		 */
		public RuneItem getItemAt(int position) {
			if (items != null && items.size() > position)
				return items.get(position);
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every position, and the cell shows the rune's
			// description, not its name.
			View v = LayoutInflater.from(RuneActivity.this).inflate(R.layout.rune_grid_item, null);
			TextView name = (TextView) v.findViewById(R.id.rune_item_name);
			ImageView pic = (ImageView) v.findViewById(R.id.rune_item_pic);
			RuneItem item = getItemAt(position);
			if (item != null) {
				name.setText(item.getDesc());

				Bitmap bitmap = loadRuneBitmap(item.getPic());
				if (bitmap != null)
					pic.setImageBitmap(bitmap);
			}

			return v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid closes before the detail popup opens; the detail receives the slot from
			// setFilter and the rune's name.
			if (itemPopup != null) {
				RuneItem item = getItemAt(position);
				if (itemPopup != null && itemPopup.isShowing()) {
					itemPopup.dismiss();
				}
				if (item != null) {
					showRuneDetail(tagKey, item.getName());
				}
			}
		}
	}

	/**
	 * Checks the prefixes in the order yj, fy, dw, jh, and the first contained one wins. Returns
	 * null when none is found, which leaves the grid unfiltered by type; slotKey must not be null.
	 */
	public static String typeNameOf(String slotKey) {
		String type = null;
		if (slotKey.contains("yj")) {
			type = "印记";
		} else if (slotKey.contains("fy")) {
			type = "符印";
		} else if (slotKey.contains("dw")) {
			type = "雕纹";
		} else if (slotKey.contains("jh")) {
			type = "精华";
		}
		return type;
	}

	/**
	 * Looks up the image by the text after the last "/" (the whole string if there is none), so
	 * "a/b/r12.png" uses key "r12.png". Returns null when the path, the offset or the stream is
	 * missing, or when the offset is negative.
	 */
	private Bitmap loadRuneBitmap(String picPath) {
		Bitmap bitmap = null;
		if (picPath != null) {
			String picName = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.length());
			Long offset = fileOffsets.get(picName);
			if (runeBinStream != null && offset != null && offset >= 0) {
				bitmap = resourceLoader.decodeBitmap(runeBinStream, offset);
			}
		}
		return bitmap;
	}

	/**
	 * Marks the plan as changed even when nothing is filled. The slot is recorded only if a view
	 * carries its tag; a missing image still leaves the name recorded and the old picture shown.
	 */
	private void fillSlot(String slotKey, RuneItem item) {
		planDirty = true;
		if (slotKey != null && item != null) {
			ImageView slotPic = (ImageView) rootLayout.findViewWithTag(slotKey);
			if (slotPic != null) {
				Bitmap bitmap = loadRuneBitmap(item.getPic());
				if (bitmap != null)
					slotPic.setImageBitmap(bitmap);
				slotSelections.put(slotKey, item.getName());
			}
		}
	}

	/**
	 * Uses the first two characters as the group, so "dw4" fills dw1, dw2 and onward up to dw9,
	 * stopping at the first number with no view.
	 */
	private void fillSlotGroup(String slotGroupKey, RuneItem item) {
		planDirty = true;
		if (slotGroupKey != null && slotGroupKey.length() >= 2 && item != null) {
			String slotPrefix = slotGroupKey.substring(0, 2);
			for (int i = 1; i <= 9; i++) {
				String key = slotPrefix + i;
				ImageView slotPic = (ImageView) rootLayout.findViewWithTag(key);
				if (slotPic == null) {
					break;
				}
				Bitmap bitmap = loadRuneBitmap(item.getPic());
				if (bitmap != null)
					slotPic.setImageBitmap(bitmap);
				slotSelections.put(key, item.getName());
			}
		}
	}

	private void resetSlotImages() {
		slotSelections.clear();
		// Parallel arrays: each prefix at index j is reset to the placeholder drawable at the same
		// index.
		String[] slotPrefixs = { "yj", "fy", "dw", "jh" };
		int[] resets = { R.drawable.rune_yj_slot, R.drawable.rune_fy_slot, R.drawable.rune_dw_slot, R.drawable.rune_jh_slot };
		for (int j = 0; j < slotPrefixs.length; j++) {
			for (int i = 1; i <= 9; i++) {
				String key = slotPrefixs[j] + i;
				ImageView slotPic = (ImageView) rootLayout.findViewWithTag(key);
				// Slot numbers are assumed contiguous from 1, so the first missing tag ends that
				// group.
				if (slotPic == null) {
					break;
				}
				slotPic.setImageResource(resets[j]);
			}
		}
	}

	private void confirmSavePlan() {
		// A plan with no name asks for one; a named plan asks to overwrite, and request code 43
		// routes the answer to the overwrite branch of onPositiveButtonClicked(int).
		if (planName == null || planName.equals("")) {
			showNamePlanDialog();
		} else {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle("是否覆盖方案?").setMessage("方案名称：" + planName).setPositiveButtonText(R.string.positive_button).setRequestCode(43)
					.setNegativeButtonText(R.string.negative_button).setRequestCode(43).setTag("custom-tag").show();
		}
	}

	private void showNamePlanDialog() {
		((InputDialogFragment.a) InputDialogFragment.a(this, getSupportFragmentManager())
				.b("请输入方案名称").d(R.string.positive_button).e(R.string.negative_button).a(51)).g(3).c();

	}

	/**
	 * Writes the slot map as a JSON object such as {"yj1":"<rune name>"}, giving "{}" for no
	 * selections and null if serialisation throws.
	 */
	public String serializePlan() {
		String plan = null;
		try {
			plan = JSON.toJSONString(slotSelections);
		} catch (Exception e) {
		}
		return plan;
	}

	private void loadSavedPlan() {
		// A null plan from storage leaves the current selections untouched.
		HashMap<String, String> plan = PlanStorage.loadPlan(planName);
		if (plan != null) {
			// The stored map replaces the selections, so later edits and saves act on it.
			slotSelections = plan;

			// Needs itemsByName and the image index already loaded, which is why it runs in
			// onPostExecute; slots without a view or with unknown names are kept in the map but
			// not drawn.
			for (Entry<String, String> entry : slotSelections.entrySet()) {
				String slot = entry.getKey();
				String runeName = entry.getValue();
				RuneItem runeItem = itemsByName.get(runeName);
				ImageView slotPic = (ImageView) rootLayout.findViewWithTag(slot);
				if (slotPic != null && runeItem != null) {
					Bitmap bitmap = loadRuneBitmap(runeItem.getPic());
					if (bitmap != null)
						slotPic.setImageBitmap(bitmap);
				}
			}
		}
	}

	private void restoreFromJson() {
		try {
			// Parsed into a raw map whose values are read as strings. Any parse error is swallowed
			// and leaves the current selections as they were.
			HashMap<String, String> plan = JSON.parseObject(planJson, HashMap.class);
			if (plan != null) {
				slotSelections = plan;

				for (Entry<String, String> entry : slotSelections.entrySet()) {
					String slot = entry.getKey();
					String runeName = entry.getValue();
					RuneItem runeItem = itemsByName.get(runeName);
					ImageView slotPic = (ImageView) rootLayout.findViewWithTag(slot);
					if (slotPic != null && runeItem != null) {
						Bitmap bitmap = loadRuneBitmap(runeItem.getPic());
						if (bitmap != null)
							slotPic.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 from the plan list is handled; a non-null data intent is expected
		// with it.
		if (resultCode == 100) {
			String selectedPlan = data.getStringExtra("RUNE_PLAN_NAME");
			if (selectedPlan != null) {
				// Clears the old picture before the task draws the chosen plan, so slots missing
				// from the new plan show placeholders.
				resetSlotImages();
				this.planName = selectedPlan;
				LoadPlanTask task = new LoadPlanTask();
				// planName is now set, so onPostExecute takes the load-by-name branch.
				task.execute();
			}
		}
	};

	/**
	 * Rows follow reportValues' key order, copied at construction; values are read from the live
	 * map when each row is drawn.
	 */
	private class ReportAdapter extends BaseAdapter {

		private ArrayList<String> reportKeys = new ArrayList<String>();

		ReportAdapter() {
			for (Entry<String, Float> entry : reportValues.entrySet()) {
				reportKeys.add(entry.getKey());
			}
		}

		public int getCount() {
			return reportKeys.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			boolean plus = true;
			View v = LayoutInflater.from(RuneActivity.this).inflate(R.layout.rune_report_item, null);

			TextView attr = (TextView) v.findViewById(R.id.rune_report_item_attr);
			TextView value = (TextView) v.findViewById(R.id.rune_report_item_value);
			if (reportKeys != null && reportKeys.size() > position) {
				String item = reportKeys.get(position);
				if (item != null) {
					try {
						String runeName = reportKeys.get(position);
						// The gold row shows the integer part of the sum, so 820.0 prints as
						// "820".
						if (runeName.equals(GOLD_KEY)) {
							attr.setText(GOLD_KEY);
							Float sum = reportValues.get(runeName);
							if (sum != null) {
								value.setText(sum.intValue() + "");
							}
						} else {
							// An attribute key splits at "+" or "-" into a label and a value
							// template in which "#" stands for the sum. For example, key "A+#%"
							// with sum 1.9 shows label "A" and "+1.90%", and "B-#" with 2 shows
							// "-2.00". A key with neither sign keeps the two empty strings, so its
							// row shows an empty label and only the sign.
							String[] items = { "", "" };
							if (runeName.contains("+")) {
								items = runeName.split("\\+");
							} else if (runeName.contains("-")) {
								items = runeName.split("\\-");
								plus = false;
							}

							// A key whose split yields fewer than two parts, such as "A+", leaves
							// the row blank.
							if (items == null || items.length < 2) {
								return v;
							}
							attr.setText(items[0]);
							Float sum = reportValues.get(runeName);
							DecimalFormat df = new DecimalFormat();
							String pattern = "0.00";
							df.applyPattern(pattern);
							if (sum != null) {
								if (plus) {
									items[1] = "+" + items[1];
								} else {
									items[1] = "-" + items[1];
								}
								value.setText(items[1].replace("#", df.format(sum)));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return v;
		}
	}
	/*
	 * 生成符文编码方案，返回一个字符串。
	 */
	private static String buildRuneCode(Map<String, String> mapSelected, Map<String, RuneItem> runeItemsMap) {
		String currentResult = null;
		String[] slotPrefixs = { "yj", "fy", "dw", "jh" };
		// Builds "400_", then for each type group nine fields plus "_". A selected slot adds its
		// id padded to three digits; an unknown rune or non-numeric id adds "000"; an empty slot
		// adds nothing. For example, only yj1 holding id 5 gives "400_005____", and trimming the
		// last underscore yields "400_005___".
		currentResult = ROOT_PREFIX + "_";

		for (int j = 0; j < slotPrefixs.length; j++) {
			for (int i = 1; i <= 9; i++) {
				String key = slotPrefixs[j] + i;
				String itemId = "";
				String runeName = mapSelected.get(key);
				if (runeName != null) {
					itemId = "000";
					RuneItem runeItem = runeItemsMap.get(runeName);
					if (runeItem != null) {
						try {
							itemId = String.format("%03d", Integer.parseInt(runeItem.getId()));
						} catch (Exception Ex) {
							Ex.printStackTrace();
						}
					}
				}
				currentResult += itemId;
			}
			currentResult += "_";
		}
		// Drops the trailing group separator; the string always has at least the prefix here.
		if (currentResult != null && currentResult.length() > 0) {
			currentResult = currentResult.substring(0, currentResult.length() - 1);
		}
		Log.d("RuneActivity", currentResult);
		return currentResult;
	}

	/**
	 * 按符文编码填充各个槽位
	 * 
	 * @param runCode
	 */
	protected void applyRuneCode(String runCode) {
		if (runCode != null) {
			// Exactly five parts are needed: the prefix plus four groups. String.split drops
			// trailing empty strings, so a code ending in empty groups is rejected here without
			// the normalising done by decodeRunes.
			String[] partArray = runCode.split("_");
			if (partArray == null || partArray.length != 5) {
				return;
			}
			// Ids map to runes for the lookup; the parsed code goes back through String.valueOf,
			// so "005" matches id "5".
			Map<String, RuneItem> runeItemsById = new HashMap<String, RuneItem>();
			for (int i = 0; i < runeItems.size(); i++) {
				RuneItem item = runeItems.get(i);
				runeItemsById.put(item.getId(), item);
			}
			String[] slotPrefixs = { "yj", "fy", "dw", "jh" };

			for (int j = 0; j < slotPrefixs.length; j++) {
				for (int i = 1; i <= 9; i++) {
					String key = slotPrefixs[j] + i;

					ImageView slotPic = (ImageView) rootLayout.findViewWithTag(key);
					if (slotPic == null) {
						// Slots with no view are skipped, and the rest decode from fixed
						// three-character positions: slot i reads characters 3(i-1) to 3i of its
						// group.
						continue;
					}
					try {
						String part = partArray[j + 1];
						// A group too short for this slot throws here, and the catch skips only
						// this slot.
						String codeString = part.substring((i - 1) * 3, (i - 1) * 3 + 3);
						int code = Integer.valueOf(codeString);

						RuneItem runeItem = runeItemsById.get(String.valueOf(code));
						if (slotPic != null && runeItem != null) {
							// Adds to the current selections without clearing them first.
							slotSelections.put(key, runeItem.getName());

							Bitmap bitmap = loadRuneBitmap(runeItem.getPic());
							if (bitmap != null) {
								slotPic.setImageBitmap(bitmap);
							}
						}
					} catch (Exception Ex) {
						Ex.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * 读取文件
	 * 
	 * @return Map<String,
	 *         RuneItem>
	 */
	private static Map<String, RuneItem> loadRuneItemsByName() {
		// Reads and parses "rune/rune.json" through the application context on every call, so it
		// works without an activity; a rune whose name repeats keeps the later entry.
		Map<String, RuneItem> itemsByName = new HashMap<String, RuneItem>();

		String runeJson = ImageLoader.readAsset(GameApplication.appContext, RuneActivity.RUNE_BIN_PATH.replace("bin", "json"));
		RuneModel model = JSON.parseObject(runeJson, RuneModel.class);
		if (model != null && model.getData() != null) {
			ArrayList<RuneItem> runeItems = model.getData();

			for (int i = 0; i < runeItems.size(); i++) {
				RuneItem item = runeItems.get(i);
				itemsByName.put(item.getName(), item);
			}
		}
		return itemsByName;
	}

	private static Map<String, RuneItem> loadRuneItemsById() {
		// Like loadRuneItemsByName but keyed by id string, which decodeRunes looks up with
		// unpadded numbers.
		Map<String, RuneItem> itemsById = new HashMap<String, RuneItem>();

		String runeJson = ImageLoader.readAsset(GameApplication.appContext, RuneActivity.RUNE_BIN_PATH.replace("bin", "json"));
		RuneModel model = JSON.parseObject(runeJson, RuneModel.class);
		if (model != null && model.getData() != null) {
			ArrayList<RuneItem> runeItems = model.getData();

			for (int i = 0; i < runeItems.size(); i++) {
				RuneItem item = runeItems.get(i);
				itemsById.put(item.getId(), item);
			}
		}
		return itemsById;
	}

	/*
	 * 生成符文编码方案，返回一个字符串。
	 */
	public static String encodeRunes(Map<String, String> mapSelected) {
		String currentResult = null;
		Map<String, RuneItem> runeItemsMap = null;

		// Returns null if loading the rune list or building the code throws.
		try {
			runeItemsMap = loadRuneItemsByName();
			currentResult = buildRuneCode(mapSelected, runeItemsMap);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return currentResult;
	}

	/**
	 * 解码
	 * 
	 * @param runCode
	 * @return mapSelected 选中方案的MAP
	 */
	public static Map<String, String> decodeRunes(String runCode) {
		Map<String, String> mapSelected = null;
		// Returns null for a null code or one that doesn't split into five parts.
		if (runCode == null) {
			return null;
		}
		String normalRunCode = runCode;
		// A trailing space and filling between doubled underscores keep empty groups as non-empty
		// text, so split still yields five parts; "400_005___" becomes "400_005_ __ ", whose five
		// parts are "400", "005", " ", "" and " ".
		if (runCode.endsWith("_")) {
			normalRunCode = normalRunCode + " ";
		}
		normalRunCode = normalRunCode.replace("__", "_ _");

		String[] partArray = normalRunCode.split("_");
		if (partArray == null || partArray.length != 5) {
			return null;
		}
		mapSelected = new HashMap<String, String>();
		Map<String, RuneItem> runeItemsById = loadRuneItemsById();

		String[] slotPrefixs = { "yj", "fy", "dw", "jh" };

		// Each slot reads its three characters from its group; short or non-numeric fields throw
		// and are skipped, and codes with no matching id leave the slot out of the map.
		for (int j = 0; j < slotPrefixs.length; j++) {
			for (int i = 1; i <= 9; i++) {
				String key = slotPrefixs[j] + i;
				try {
					String part = partArray[j + 1];
					String codeString = part.substring((i - 1) * 3, (i - 1) * 3 + 3);
					int code = Integer.valueOf(codeString);
					RuneItem runeItem = runeItemsById.get(String.valueOf(code));
					if (runeItem != null) {
						mapSelected.put(key, runeItem.getName());
					}
				} catch (Exception Ex) {
					Ex.printStackTrace();
				}
			}
		}
		return mapSelected;
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Request code 43 is the overwrite prompt from confirmSavePlan; any other code, such as
		// the exit prompt's 42, closes the screen through ActivityNavigator.
		if (requestCode == 43) {
			String savedPlane = serializePlan();
			if (PlanStorage.overwritePlan(savedPlane, planName)) {
				ToastUtil.showToast("方案保存成功");
			} else {
				ToastUtil.showToast("方案保存失败");
			}
		} else {
			ActivityNavigator.finish(this);
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}
}
