/*
 * Lets the user assign rune items to tagged slot views, add up what the chosen runes give, and
 * save or load that assignment as a named plan in a SQLite table. onCreate reads the plan name and
 * an optional JSON extra, builds every popup and starts DataLoadTask. That task loads the rune
 * catalogue and icon index, then restores the slots from the saved plan or, failing that, from the
 * extra. Tapping a slot opens a grid filtered by the slot's type and level; picking a rune opens a
 * detail popup that fills that slot or its whole group. slotAssignments (slot tag to rune name) is
 * the shared state read by the report, the JSON serializer and the database writes.
 */
package com.evvenix.lol.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.evvenix.model.RuneModel;
import com.evvenix.model.RuneModel.RuneItem;
import com.evvenix.net.JsonParser;
import com.evvenix.util.BinImageReader;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

public class RuneActivity extends BaseActivity {

	/**
	 * Icon images for all runes live in one binary asset; loadBitmap reads from it at the byte
	 * offsets listed in INDEX_PATH.
	 */
	public static final String RUNE_BIN_PATH = "rune/rune.bin";
	public static final String INDEX_PATH = "rune/index.txt";
	/**
	 * Key in attrTotals for the summed rune price; the report shows this row as a whole number
	 * rather than through the "#" template.
	 */
	public static final String GOLD_KEY = "金币";
	private RelativeLayout rootLayout;
	// 打开网格界面的弹出框
	private PopupWindow gridPopup;
	// 点击网格中一项后弹出来的界面
	private PopupWindow detailPopup;
	private PopupWindow reportPopup;
	private PopupWindow planNamePopup;
	private PopupWindow savePlanPopup;

	/**
	 * Catalogue parsed from the rune JSON; runeByName indexes the same items by name, so a later
	 * item with a duplicate name replaces the earlier one.
	 */
	private ArrayList<RuneItem> runeItems = new ArrayList<RuneItem>();
	private HashMap<String, RuneItem> runeByName = new HashMap<String, RuneItem>();

	/**
	 * Maps a slot view tag, such as a two-letter prefix plus a digit from 1 to 9, to the name of
	 * the rune placed there; this is the map saved as a plan.
	 */
	private HashMap<String, String> slotAssignments = new HashMap<String, String>();
	/**
	 * A LinkedHashMap, so report rows follow insertion order; GOLD_KEY is put first after each
	 * clear and therefore heads the list whenever it is kept.
	 */
	private HashMap<String, Float> attrTotals = new LinkedHashMap<String, Float>();

	/**
	 * The slot last tapped and the rune type derived from it; the grid popup and its level buttons
	 * filter with these.
	 */
	private String slotTag;
	private String slotType;

	/**
	 * Name of the plan being edited; while it is null or empty, saving asks for a new name instead
	 * of overwriting.
	 */
	private String planName;
	private DatabaseHelper dbHelper;
	private String initialRuneJson;

	/**
	 * Opened once by loadData; every loadBitmap call reads from this stream, so it stays open for
	 * the activity's life.
	 */
	public InputStream binStream;
	public BinImageReader imageReader = new BinImageReader(this);
	/**
	 * Icon file name to byte offset in binStream, filled from INDEX_PATH by imageReader.
	 */
	public HashMap<String, Long> imageOffsets = new HashMap<String, Long>();

	/**
	 * Cached catalogue text; the asset is read only while this is null or empty.
	 */
	private String runeJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the extras check, so a plan name from the intent wins over the JSON extra
		// once loading ends.
		planName = getIntent().getStringExtra("RUNE_PLAN_NAME");
		setContentView(R.layout.rune);
		rootLayout = (RelativeLayout) findViewById(R.id.rune_layout);
		setListeners();
		createPopups();
		// Any extras reset the slot images and take the JSON under "rJasonString" for
		// restoreFromIntent.
		if (getIntent() != null && getIntent().getExtras() != null) {
			clearSlots();
			Bundle bundle = getIntent().getExtras();
			initialRuneJson = bundle.getString("rJasonString");
		}

		// Catalogue, icons and plan restore all happen in the task; slots tapped before it
		// finishes see an empty catalogue.
		new DataLoadTask().execute();
		
	}

	private void setListeners() {
		findViewById(R.id.rune_myplan).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent runeList = new Intent();
				runeList.setClass(RuneActivity.this, RuneListActivity.class);
				startActivityForResult(runeList, 0);

			}
		});
		findViewById(R.id.rune_save).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSavePlanPopup();

			}
		});
		findViewById(R.id.rune_reset).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重置
				clearSlots();
			}
		});
		findViewById(R.id.rune_report).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the report totals by adding each assigned rune's two attribute values
				// under their attribute strings. Example: two slots holding a rune whose attr1 is
				// "X+#" with value1 "1.5" give X+# = 3.0.
				float totalGoldNum = 0;
				attrTotals.clear();
				// Put first so GOLD_KEY keeps the first position; the later put only updates its
				// value.
				attrTotals.put(GOLD_KEY, 0f);
				for (Entry<String, String> element : slotAssignments.entrySet()) {
					String name = element.getValue();
					RuneItem item = runeByName.get(name);
					// A slot whose stored name is no longer in the catalogue adds nothing.
					if (item == null) {
						continue;
					}
					String attr1 = item.getAttr1();
					String attr2 = item.getAttr2();
					String goldNum = item.getPrice();
					try {
						if (attr1 != null && !attr1.equals("")) {
							if (attrTotals.containsKey(attr1)) {
								float n = attrTotals.get(attr1)
										+ Float.parseFloat(item.getValue1());
								attrTotals.put(attr1, n);
							} else {
								attrTotals.put(attr1, Float.valueOf(item
										.getValue1()));
							}
						}
						if (attr2 != null && !attr2.equals("")) {
							if (attrTotals.containsKey(attr2)) {
								float n = attrTotals.get(attr2)
										+ Float.parseFloat(item.getValue2());
								attrTotals.put(attr2, n);
							} else {
								attrTotals.put(attr2, Float.valueOf(item
										.getValue2()));
							}
						}
						if (goldNum != null && !goldNum.equals("")) {
							totalGoldNum += Float.parseFloat(goldNum);
						}
					} catch (NumberFormatException e) {
					}

				}
				// With no priced runes the gold row is dropped from the report entirely.
				if (totalGoldNum > 0) {
					attrTotals.put(GOLD_KEY, totalGoldNum);
				} else {
					attrTotals.remove(GOLD_KEY);
				}
				showReportPopup();
			}
		});
		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the grid popup first and consumes the key; only when the grid is closed does
		// it go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果弹出框显示就先关闭
			if (gridPopup != null && gridPopup.isShowing()) {
				gridPopup.dismiss();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void loadData() {
		try {
			// The name index is rebuilt on each call, while runeItems is replaced only when the
			// parse yields data.
			runeByName.clear();
			if (runeJson == null || runeJson.equals("")){
				runeJson = ActivityNavigator.readAssetText(this, "rune/rune.json");
			}
			// If parsing gives no model or no data, runeItems keeps its previous contents.
			RuneModel model = (RuneModel) JsonParser.parse(runeJson, RuneModel.class);
			if (model != null && model.getData()!=null){
				runeItems = model.getData();
				for (int i = 0; i < runeItems.size(); i++) {
					RuneItem item = runeItems.get(i);
					String runeDataName = item.getName();
					runeByName.put(runeDataName, item);
				}
			}
			imageOffsets = imageReader.loadIndex(INDEX_PATH);
			AssetManager am = getAssets();
			try {
				// Failure to open the binary leaves binStream null, and loadBitmap then returns
				// null for every icon.
				binStream = am.open(RUNE_BIN_PATH);
				binStream.mark(-1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 主界面上符文点击事件
	 */
	public void itemOnClick(View view) {
		// The tapped view's tag must be a String slot tag; a tag that matches no type prefix gives
		// a null type, and then the grid is not filtered by type.
		String tag = (String) view.getTag();
		// 弹出框网格view初始化填充
		slotTag = tag;
		slotType = slotTypeName(tag);
		showGridPopup();
	}

	/**
	 * 初始化弹出框
	 */
	private void createPopups() {
		/**
		 * 网图界面
		 */
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		// Every popup is created full screen and focusable, and is inflated once here; the show
		// methods later rebind its listeners.
		View gridPopupView = mLayoutInflater.inflate(R.layout.rune_popup, null);
		gridPopup = new PopupWindow(gridPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		gridPopup.setBackgroundDrawable(new BitmapDrawable());

		/**
		 * 点击网格中一项数据后弹出来的界面
		 */
		mLayoutInflater = LayoutInflater.from(this);
		View popup = mLayoutInflater.inflate(R.layout.rune_popup_btn, null);
		detailPopup = new PopupWindow(popup,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		detailPopup.setBackgroundDrawable(new BitmapDrawable());

		/**
		 * 报表界面
		 */
		mLayoutInflater = LayoutInflater.from(this);
		View reportPopupView = mLayoutInflater.inflate(
				R.layout.rune_popup_report, null);
		reportPopup = new PopupWindow(reportPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		reportPopup.setBackgroundDrawable(new BitmapDrawable());
		reportPopup.setFocusable(true);
		reportPopup.setOutsideTouchable(true);
		View pop_plan_layout = reportPopupView
				.findViewById(R.id.rune_popup_report_layout);
		// Tapping anywhere on the report's root layout closes it.
		pop_plan_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (reportPopup != null) {
					if (reportPopup.isShowing()) {
						reportPopup.dismiss();
					}
				}
			}
		});

		/**
		 * 输入方案名字
		 */

		mLayoutInflater = LayoutInflater.from(this);
		View pop_plan_name = mLayoutInflater.inflate(
				R.layout.rune_popup_plan, null);
		planNamePopup = new PopupWindow(pop_plan_name,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		mLayoutInflater = LayoutInflater.from(this);
		View pop_save_plan = mLayoutInflater.inflate(
				R.layout.save_plan_popup, null);
		savePlanPopup = new PopupWindow(pop_save_plan,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		savePlanPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showGridPopup() {
		if (gridPopup != null) {
			gridPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			GridView grid = (GridView) gridPopup.getContentView().findViewById(
					R.id.rune_grid);
			// 把网格部分adapter初始化好
			gridAdapter = new RuneGridAdapter();
			gridAdapter.populate(slotTag, slotType, "3");
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(gridAdapter);

			// 处理等级按钮
			updateLevelButtons("3");
		}
	}

	private RuneGridAdapter gridAdapter;

	/**
	 * Serves the grid of runes for one slot, filtered from the activity's catalogue, and on a pick
	 * hands the chosen rune to the detail popup.
	 */
	private class RuneGridAdapter extends BaseAdapter implements
			OnItemClickListener {
		private String slotKey;
		private String runeType;
		/**
		 * Shadows the activity's catalogue field; the outer list is reached through
		 * RuneActivity.this.
		 */
		private ArrayList<RuneItem> runeItems = new ArrayList<RuneItem>();

		public RuneGridAdapter() {
		}

		/**
		 * A null runeType or runeLevel skips that filter, so populate(k, null, null) lists the
		 * whole catalogue; the filtered list is rebuilt on each call.
		 */
		public void populate(String slotKey, String runeType,
				String runeLevel) {
			this.slotKey = slotKey;
			this.runeType = runeType;
			this.runeItems.clear();
			for (int i = 0; i < RuneActivity.this.runeItems.size(); i++) {
				RuneItem item = RuneActivity.this.runeItems.get(i);
				if (runeType != null) {
					if (!runeType.equals(item.getType())) {
						continue;
					}
				}
				if (runeLevel != null) {
					if (!runeLevel.equals(item.getLevel())) {
						continue;
					}
				}
				this.runeItems.add(item);
			}
		}

		@Override
		public int getCount() {
			return this.runeItems.size();
		}

		public RuneItem getRuneItem(int position) {
			return this.runeItems.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getRuneItem(position);
		}

		@Override
		public long getItemId(int idx) {
			return idx;
		}

		@Override
		public View getView(int idx, View v, ViewGroup parent) {
			LayoutInflater mLayoutInflater = LayoutInflater
					.from(RuneActivity.this);
			// Inflates a new row each time without reusing v, and reads its icon from the stream
			// for every row shown.
			v = mLayoutInflater.inflate(R.layout.rune_grid_item, null);
			TextView name = (TextView) v.findViewById(R.id.rune_item_name);
			ImageView pic = (ImageView) v.findViewById(R.id.rune_item_pic);

			RuneItem runeItem = getRuneItem(idx);
			
			// The grid shows the description; the name is shown in the detail popup instead.
			name.setText(runeItem.getDesc());
			Bitmap img = loadBitmap(runeItem.getPic());
			if (img != null) {
				pic.setImageBitmap(img);
			}
			return v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if (RuneActivity.this.gridPopup != null) {
				RuneItem runeItem = getRuneItem(position);
				gridPopup.dismiss();
				// Passes the name rather than the item, so the detail popup looks the rune up
				// again in runeByName; an unknown name shows nothing.
				showDetailPopup(slotKey, runeItem.getName());
			}
		}

	}

	private void showDetailPopup(final String slotKey, String runeName) {
		// Nothing shows without a slot key or when the name is not in the catalogue.
		if (detailPopup != null && slotKey != null) {
			final RuneItem rune = runeByName.get(runeName);
			if (rune != null) {
				detailPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
				View content = detailPopup.getContentView();
				TextView name = (TextView) content
						.findViewById(R.id.rune_popup_name);
				TextView desc = (TextView) content
						.findViewById(R.id.rune_popup_desc);
				ImageView pic = (ImageView) content
						.findViewById(R.id.rune_popup_pic);

				name.setText(rune.getName());
				desc.setText(rune.getDesc());
				Bitmap img = loadBitmap(rune.getPic());
				if (img != null) {
					pic.setImageBitmap(img);
				}

				/**
				 * 放置到当前方案的处理
				 */
				content.findViewById(R.id.rune_popup_add).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								setSlotRune(slotKey, rune);
								detailPopup.dismiss();
							}
						});
				/**
				 * 全部放置到方案的处理
				 */
				content.findViewById(R.id.rune_popup_add_all).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								fillSlotGroup(slotKey, rune);
								detailPopup.dismiss();
							}
						});
			}
		}
	}

	private void showReportPopup() {
		if (reportPopup != null) {
			reportPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			ListView grid = (ListView) reportPopup.getContentView()
					.findViewById(R.id.rune_popup_report_listview);
			// A new adapter each time, because ReportAdapter copies the keys of attrTotals when it
			// is built.
			grid.setAdapter(new ReportAdapter());
		}
	}
	
	private class ReportAdapter extends BaseAdapter{

		private ArrayList<String> reportPopupList;
	
		/**
		 * Snapshots the attribute keys in attrTotals order; values are read live in getView.
		 */
		ReportAdapter(){
			reportPopupList = new ArrayList<String>();
			
			Iterator<Entry<String, Float>> it = attrTotals.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, Float> pairs = (Entry<String, Float>) it.next();
				reportPopupList.add(pairs.getKey());
			}
		}
		
		@Override
		public int getCount() {
			return reportPopupList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int foregroundPosition, View convertView,
				ViewGroup parent) {
			LayoutInflater mLayoutInflater = LayoutInflater
					.from(RuneActivity.this);
			convertView = mLayoutInflater.inflate(
					R.layout.rune_report_item, null);
			TextView attr = (TextView) convertView
					.findViewById(R.id.rune_report_item_attr);
			TextView num = (TextView) convertView
					.findViewById(R.id.rune_report_item_value);
			try {
				String s1 = reportPopupList.get(foregroundPosition);
				if (s1.equals(GOLD_KEY)) {
					attr.setText(GOLD_KEY);
					// intValue drops the fraction, e.g. 1350.7 is shown as "1350".
					num.setText("" + attrTotals.get(s1).intValue());
				} else {
					// An attribute key is a label and a value template joined by a sign. Example:
					// "Armor+#" with total 4.5 becomes label "Armor" and value "+4.50", the "#"
					// replaced by the 0.00 format of the total.
					int flag = 1; //正负号
					String[] split1 = {"",""};
					if (s1.contains("+")) {
						split1 = s1.split("\\+");
					}else if(s1.contains("-")){
						split1 = s1.split("\\-");
						flag = 0;
					}
					// A key such as "Armor+" splits into one part only, and the row is returned
					// with both texts blank.
					if (split1 == null || split1.length < 2) {
						return convertView;
					}
					attr.setText(split1[0]);
					Float fl = attrTotals.get(s1);
					DecimalFormat df = new DecimalFormat();
					df.applyPattern("0.00");
					if (fl != null) {
						if (flag == 1) {
							split1[1] = "+" + split1[1];
						}else{
							split1[1] = "-" + split1[1];
						}
						num.setText(split1[1].replace("#", df.format(fl)));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
	}

	/**
	 * Highlights the button for the given level ("1" to "3", any other value highlights none) and
	 * rebinds all three buttons to refill gridAdapter from slotTag and slotType; gridAdapter must
	 * be set before any button is pressed.
	 */
	private void updateLevelButtons(String runeLevel) {
		View contentView = gridPopup.getContentView();
		final TextView level1 = (TextView) contentView
				.findViewById(R.id.rune_popup_level_1);
		final TextView level2 = (TextView) contentView
				.findViewById(R.id.rune_popup_level_2);
		final TextView level3 = (TextView) contentView
				.findViewById(R.id.rune_popup_level_3);

		if (runeLevel.equals("3")) {
			level1.setBackgroundResource(R.drawable.button_talent_popup);
			level2.setBackgroundResource(R.drawable.button_talent_popup);
			level3.setBackgroundResource(R.drawable.button_talent_popup_sel);
		} else if (runeLevel.equals("2")) {
			level1.setBackgroundResource(R.drawable.button_talent_popup);
			level2.setBackgroundResource(R.drawable.button_talent_popup_sel);
			level3.setBackgroundResource(R.drawable.button_talent_popup);
		} else if (runeLevel.equals("1")) {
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
				gridAdapter.populate(slotTag, slotType, "1");
				gridAdapter.notifyDataSetChanged();
			}
		});
		level2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setBackgroundResource(R.drawable.button_talent_popup);
				level2.setBackgroundResource(R.drawable.button_talent_popup_sel);
				level3.setBackgroundResource(R.drawable.button_talent_popup);
				gridAdapter.populate(slotTag, slotType, "2");
				gridAdapter.notifyDataSetChanged();
			}
		});
		level3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				level1.setBackgroundResource(R.drawable.button_talent_popup);
				level2.setBackgroundResource(R.drawable.button_talent_popup);
				level3.setBackgroundResource(R.drawable.button_talent_popup_sel);
				gridAdapter.populate(slotTag, slotType, "3");
				gridAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The first prefix found anywhere in the tag wins, checked in the order shown; a tag with none
	 * of them gives null. The tag must not be null.
	 */
	public static String slotTypeName(String slotTag) {
		String slotType = null;
		if (slotTag.contains("yj")) {
			slotType = "印记";
		} else if (slotTag.contains("fy")) {
			slotType = "符印";
		} else if (slotTag.contains("dw")) {
			slotType = "雕纹";
		} else if (slotTag.contains("jh")) {
			slotType = "精华";
		}
		return slotType;
	}

	/**
	 * 根据名字取得图片
	 */
	private Bitmap loadBitmap(String iconPath) {
		Bitmap b = null;
		if (iconPath != null) {
			// Keeps only the text after the last "/", e.g. "a/b/icon.png" gives "icon.png"; a path
			// without "/" is used whole, since lastIndexOf returns -1.
			int pos = iconPath.lastIndexOf("/");
			String iconName = iconPath.substring(pos + 1, iconPath.length());
			Long offset = imageOffsets.get(iconName);
			// Returns null when the stream failed to open, the name is not indexed or the offset
			// is negative.
			if (binStream != null && offset != null && offset >= 0) {
				b = imageReader.readBitmap(binStream, offset);
			}
		}
		return b;
	}

	private void setSlotRune(String key, RuneItem runeItem) {
		if (key != null && runeItem != null) {
			// The assignment is recorded only when a view with this tag exists; if the icon cannot
			// be loaded the old image stays but the name is still stored.
			ImageView slot = (ImageView) rootLayout.findViewWithTag(key);
			if (slot != null) {
				Bitmap b = loadBitmap(runeItem.getPic());
				if (b != null) {
					slot.setImageBitmap(b);
				}
				slotAssignments.put(key, runeItem.getName());
			}
		}
	}

	private void fillSlotGroup(String slotKey, RuneItem runeItem) {
		if (slotKey == null || slotKey.length() < 2) {
			return;
		}
		if (runeItem == null) {
			return;
		}
		// The first two characters name the group, e.g. "fy4" fills "fy1" through "fy9".
		String groupKey = slotKey.substring(0, 2);
		for (int i = 1; i <= 9; i++) {
			String itemKey = groupKey + i;
			ImageView slot = (ImageView) rootLayout.findViewWithTag(itemKey);
			// Stops at the first missing tag, so a group's slots must be numbered without gaps
			// from 1.
			if (slot == null) {
				break;
			}
			Bitmap b = loadBitmap(runeItem.getPic());
			if (b != null) {
				slot.setImageBitmap(b);
			}
			slotAssignments.put(itemKey, runeItem.getName());
		}
	}

	private void clearSlots() {
		slotAssignments.clear();
		// Images and prefixes pair by index, so both arrays must stay in the same order.
		int[] imgResIds = new int[] { R.drawable.rune_yj_slot,
				R.drawable.rune_fy_slot, R.drawable.rune_dw_slot,
				R.drawable.rune_jh_slot };
		String[] prefix = new String[] { "yj", "fy", "dw", "jh" };
		for (int j = 0; j < prefix.length; j++) {
			for (int i = 1; i <= 9; i++) {
				String tag = prefix[j] + i;
				ImageView slot = (ImageView) rootLayout.findViewWithTag(tag);
				// As in fillSlotGroup, each prefix stops at its first missing tag.
				if (slot == null) {
					break;
				}
				slot.setImageResource(imgResIds[j]);
			}
		}
	}

	private void showSavePlanPopup() {
		// With a current plan name this asks to overwrite that plan; cancel there goes to the
		// naming popup, which saves a new plan instead.
		if (savePlanPopup != null && planName != null && !planName.equals("")) {
			View view = savePlanPopup.getContentView();
			final TextView plan_name = (TextView) view.findViewById(R.id.plan_name);
			plan_name.setText("方案名称：" + planName);
			view.findViewById(R.id.save_plan_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (savePlanPopup != null) {
								savePlanPopup.dismiss();
							}
							showPlanNamePopup();

						}
					});
			view.findViewById(R.id.save_plan_ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (updatePlan(planName)) {
								ToastUtil.showToast("方案保存成功");
							} else {
								ToastUtil.showToast("方案保存失败");
							}
							if (savePlanPopup != null) {
								savePlanPopup.dismiss();
							}
						}
					});
			savePlanPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		} else {
			showPlanNamePopup();
		}
	}

	private void showPlanNamePopup() {
		if (planNamePopup != null) {
			planNamePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			View view = planNamePopup.getContentView();
			final EditText et = (EditText) view
					.findViewById(R.id.rune_popup_plan_name_et);
			et.setFocusable(true);
			et.requestFocus();
			view.findViewById(R.id.rune_popup_plan_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (planNamePopup != null) {
								planNamePopup.dismiss();
							}

						}
					});
			view.findViewById(R.id.rune_popup_plan_ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// An empty name does nothing and leaves the popup open.
							String s = et.getText().toString();
							if (s != null && !s.equals("")) {
								if (insertPlan(s)) {
									ToastUtil.showToast("方案保存成功");
									// After a successful insert, later saves overwrite this plan
									// through updatePlan.
									planName = s;
									et.setText("");
									if (planNamePopup != null) {
										planNamePopup.dismiss();
									}
								} else {
									// insertPlan also returns false on database or JSON failure,
									// not only for a duplicate name.
									ToastUtil.showToast("方案已存在，请重试");
								}
							}
						}
					});
		}
	}

	/**
	 * Serializes slot tag to rune name as a JSON object; null on failure, which makes insertPlan
	 * and updatePlan return false.
	 */
	public String toJson() {
		try {
			return JSON.toJSONString(slotAssignments);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns true only when no row with this name exists and the insert yields a row id other
	 * than -1.
	 */
	public boolean insertPlan(String name) {
		boolean b = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null) {
			String content = toJson();
			if (content != null) {
				ContentValues values = new ContentValues();
				Timestamp tt = new Timestamp(System.currentTimeMillis());
				values.put("created", tt.toString());
				values.put("content", content);
				String sql = "SELECT * FROM " + "rune" + " WHERE name" + " = ?";
				Cursor cursor1 = db.rawQuery(sql, new String[] { name });
				// The row is inserted only when no plan already uses this name.
				if (cursor1 != null && cursor1.getCount() <= 0) {
					cursor1.close();
					values.put("name", name);
					long id = db.insert("rune", "", values);
					db.close();
					if (id != -1) {
						b = true;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Returns true only when at least one row with this name was rewritten; a name with no row
	 * gives false.
	 */
	public boolean updatePlan(String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean b = false;
		if (db != null) {
			String s = toJson();
			if (s != null) {
				ContentValues values = new ContentValues();
				Timestamp tt = new Timestamp(System.currentTimeMillis());
				values.put("created", tt.toString());
				values.put("content", s);
				int count = db.update("rune", values, "name=?",
						new String[] { name });
				db.close();
				if (count > 0) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Parses the content column of the first row with this name into a slot map; null when the
	 * name is null, no row matches or anything throws.
	 */
	public HashMap<String, String> loadPlan(String planName) {
		if (planName == null) {
			return null;
		}
		HashMap<String, String> s1 = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery(
						"SELECT * FROM rune WHERE name=?",
						new String[] { planName });
				if (cursor.moveToNext()) {
					String s0 = cursor.getString(cursor
							.getColumnIndex("content"));
					s1 = (HashMap<String, String>) JSON.parseObject(s0,
							HashMap.class);
				}
				cursor.close();
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s1;
	}

	/**
	 * Replaces the whole assignment map with the saved one. Entries whose tag has no view or whose
	 * rune is not in the catalogue stay in the map but are not drawn, and slots absent from the
	 * plan keep their current image.
	 */
	private void restoreSlots(){
		HashMap<String, String> data = loadPlan(planName);
		if (data != null){
			slotAssignments = data;
			Iterator<Entry<String, String>> it = slotAssignments.entrySet()
					.iterator();
			while (it.hasNext()) {
				Entry<String, String> pairs = it.next();
				String key = pairs.getKey();
				String name = pairs.getValue();
				RuneItem item = runeByName.get(name);
				ImageView img = (ImageView) rootLayout.findViewWithTag(key);
				if (img == null || item == null){
					continue;
				}
				Bitmap pic = loadBitmap(item.getPic());
				if (pic!=null){
					img.setImageBitmap(pic);
				}
			}
		}
	}
	
	/**
	 * Same restore as restoreSlots but from the intent's JSON; if the parse throws,
	 * slotAssignments is left as it was.
	 */
	private void restoreFromIntent(){
		try{
			HashMap<String, String> data = JSON.parseObject(initialRuneJson, HashMap.class);
			if (data != null){
				slotAssignments = data;
				Iterator<Entry<String, String>> it = slotAssignments.entrySet()
						.iterator();
				while (it.hasNext()) {
					Entry<String, String> pairs = it.next();
					String key = pairs.getKey();
					String name = pairs.getValue();
					RuneItem item = runeByName.get(name);
					ImageView img = (ImageView) rootLayout.findViewWithTag(key);
					if (img == null || item == null){
						continue;
					}
					Bitmap pic = loadBitmap(item.getPic());
					if (pic!=null){
						img.setImageBitmap(pic);
					}
				}
			}
		}catch (Exception e){
			
		}
	}
	
	/**
	 * 加载图片等数据
	 */
	class DataLoadTask extends BaseAsyncTask<Void, Void, Void> {
		private LoadingDialog progress;

		@Override
		protected void onPreExecute() {
			progress = new LoadingDialog(RuneActivity.this);
			progress.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The database helper exists only after this runs, so saves and plan loads rely on the
			// task having started.
			dbHelper = new DatabaseHelper(RuneActivity.this);
			loadData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs the load again on the main thread; the cached runeJson means the asset text is
			// not read a second time.
			loadData();
			// A plan name takes precedence over the intent JSON.
			if (planName!=null){
				restoreSlots();
			}else if(initialRuneJson != null){
				restoreFromIntent();
			}
			if (progress != null)
				progress.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 100 with a plan name clears the slots and reruns the task, which then
		// restores that plan.
		if(resultCode == 100){
			String planName = data.getStringExtra("RUNE_PLAN_NAME");
			if(planName != null){
				clearSlots();
				this.planName = planName;
				new DataLoadTask().execute();
			}
		}
	}

}
