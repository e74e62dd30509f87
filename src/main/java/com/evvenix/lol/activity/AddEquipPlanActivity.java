/*
 * Lets the user fill six equipment slots for one hero and save the choice as a named row in the
 * userequip table. onCreate builds the grid and both popups, opens the hero, equipment and user
 * databases, then loads any plan passed in the intent and the hero row for roleid. selectedEquips
 * holds the chosen items in pick order. refreshGrid copies it into gridItems, which the adapter
 * draws, and buildEquipIdString turns it into the comma list that is stored. Saving goes through a
 * confirm popup when a plan name is known and through the name popup otherwise, and finish closes
 * the databases.
 */
package com.evvenix.lol.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.evvenix.lol.db.EquipDbHelper;
import com.evvenix.lol.db.HeroDatabase;
import com.evvenix.lol.fragment.AddEquipChooseFragment;
import com.evvenix.model.HeroDetailModel;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AddEquipPlanActivity extends FragmentActivity {

	/**
	 * Static, so one loader and its pause and resume state are shared by every instance of this
	 * activity. The hero header and the grid cells both load through it.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	/**
	 * Fragments already added, keyed by tag. showFragment reuses an entry from here instead of
	 * adding a second copy.
	 */
	private HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();
	public static final String SIMULATE_RESULT_TAG = "SimulateResult";
	public static final String EQUIP_CHOOSE_TAG = "EquipChoose";

	/**
	 * Starts as an empty model and is replaced by loadHeroFromDb when a row is found for roleId.
	 */
	public HeroDetailModel.HeroDetailMasterModel heroDetail = new HeroDetailModel.HeroDetailMasterModel();
	public LoadingDialog loadingDialog;
	public HeroDatabase heroDb;
	/**
	 * Refilled to slotCount maps each time the grid is built. An empty map marks an empty slot; a
	 * filled one carries the equipment keys read from the database.
	 */
	public List<Map<String, String>> gridItems = new ArrayList<Map<String, String>>();
	/**
	 * Chosen equipment in pick order. Its ids become the saved content, and its entries fill the
	 * leading grid slots.
	 */
	public List<Map<String, String>> selectedEquips = new ArrayList<Map<String, String>>();
	public String roleId;
	public String equipStr;

	private String planName;
	private GridView equipGrid;
	private LinearLayout mainView;
	private EquipGridAdapter adapter;
	private PopupWindow savePlanPopup;
	private PopupWindow planNamePopup;
	private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();
	/**
	 * Number of cells built by initGrid and refreshGrid.
	 */
	private static int slotCount = 6;
	private DatabaseHelper userDb;
	/**
	 * Folder path passed to imageLoader with each hero image request; equipPicPath plays the same
	 * role for equipment images.
	 */
	private static String heroPicPath = "hero/pic/heros/";
	private static String equipPicPath = "equipment/pic/";
	private EquipDbHelper equipDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_equip_plan_page);
		mainView = (LinearLayout) findViewById(R.id.main_view);
		// initGrid comes first because loadPlanFromIntent may call refreshGrid, which needs the
		// adapter. loadHero comes after loadPlanFromIntent because it queries by the roleId read
		// there.
		initGrid();
		initDatabases();
		bindClickListeners();
		loadPlanFromIntent();
		loadHero();

		// Analytics event labelled with the hero's nickname and name joined by a dash. It runs
		// after loadHero, so heroDetail holds the loaded row if one was found.
		MobclickAgent.onEvent(
				this,
				AddEquipPlanActivity.class.getSimpleName(),
				new StringBuilder(String.valueOf(heroDetail.getNickname()))
						.append("-").append(heroDetail.getName()).toString());
	}

	/**
	 * Restores a plan only when both the plan_name and equip_str extras are present. Stored
	 * content such as "3001,3002," splits into two ids, because String.split drops the trailing
	 * empty piece. Each id is then looked up and turned into a map with the keys that getView and
	 * buildEquipIdString read.
	 */
	private void loadPlanFromIntent() {
		Bundle intent = getIntent().getExtras();
		roleId = intent.getString("roleid");
		equipStr = intent.getString("equip_str");
		planName = intent.getString("plan_name");
		((TextView) findViewById(R.id.cattype)).setText("添加装备方案");
		if (planName != null && equipStr != null) {
			String[] equipIds = equipStr.split(",");
			if (equipIds.length > 0) {
				// Cleared first, so a restored plan replaces the current pick rather than
				// extending it.
				selectedEquips.clear();
				for (int i = 0; i < equipIds.length; i++) {
					Cursor cursor = EquipDbHelper.queryEquip(equipIds[i]);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							String id = cursor.getString(cursor
									.getColumnIndex("equip_id"));
							String name = cursor.getString(cursor
									.getColumnIndex("name"));
							String pic_url = cursor.getString(cursor
									.getColumnIndex("pic_url"));
							String filter = cursor.getString(cursor
									.getColumnIndex("filter"));
							String tprice = cursor.getString(cursor
									.getColumnIndex("tprice"));
							String attr = cursor.getString(cursor
									.getColumnIndex("attr"));
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", id);
							map.put("name", name);
							map.put("pic_url", pic_url);
							map.put("filter", filter);
							map.put("tprice", tprice);
							map.put("attr", attr);
							selectedEquips.add(map);
						}
						cursor.close();
					}
				}
				refreshGrid();
				showSimulateResult();
			}
		}
	}

	/**
	 * heroDb and equipDb are opened here and closed, together with userDb, in finish.
	 */
	private void initDatabases() {
		Log.d("HeroDb", "set up databases");
		this.heroDb = new HeroDatabase(this);
		userDb = new DatabaseHelper(this);
		heroDb.open();
		equipDb = new EquipDbHelper(this);
		equipDb.open();
	}

	@Override
	public void finish() {
		// The three handles are closed after super.finish, so nothing in this activity may query
		// them once finish has run.
		super.finish();
		heroDb.close();
		userDb.close();
		equipDb.close();
	}

	public void bindClickListeners() {
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						AddEquipPlanActivity.this.finish();
					}
				});
		findViewById(R.id.save_equip).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// An empty pick cannot be saved; the user gets a toast asking them to
						// choose equipment first.
						if (selectedEquips.size() > 0) {
							showSavePlanPopup();
						} else {
							ToastUtil.showToast("请先选择装备");
						}
					}
				});

	}

	private void loadHero() {
		loadHeroFromDb();

		// The header is drawn only when the query produced a hero with an id. Otherwise the
		// default model stays and the header keeps its layout contents.
		if (heroDetail != null && heroDetail.getId() != null) {
			showHeroHeader();
		}
	}

	/**
	 * Builds the popups and adds the equipment-choice fragment, then seeds slotCount empty maps so
	 * the grid opens with six "add equipment" cells.
	 */
	private void initGrid() {
		initPopups();
		showFragment(EQUIP_CHOOSE_TAG);
		equipGrid = (GridView) findViewById(R.id.equip_choosed);
		adapter = new EquipGridAdapter();
		for (int i = 0; i < slotCount; i++) {
			Map<String, String> map = new HashMap<String, String>();
			gridItems.add(map);
		}
		equipGrid.setAdapter(this.adapter);
	}

	public void loadHeroFromDb() {
		// Each matching row overwrites heroDetail, so with several matches the last one wins. With
		// none, heroDetail keeps its previous value.
		Cursor cursor = HeroDatabase.queryHero(roleId);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("hero_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String nickname = cursor.getString(cursor
						.getColumnIndex("nickname"));
				String picUrl = cursor.getString(cursor
						.getColumnIndex("pic_url"));
				String filter = cursor.getString(cursor
						.getColumnIndex("filter"));
				String free = cursor.getString(cursor.getColumnIndex("free"));
				String money = cursor.getString(cursor.getColumnIndex("money"));
				String point = cursor.getString(cursor.getColumnIndex("point"));
				// 基础数据
				String base_blood = cursor.getString(cursor
						.getColumnIndex("base_blood"));
				String base_magic = cursor.getString(cursor
						.getColumnIndex("base_magic"));
				String base_physical = cursor.getString(cursor
						.getColumnIndex("base_physical"));
				String base_difficulty = cursor.getString(cursor
						.getColumnIndex("base_difficulty"));
				// 初始属性
				String moving_speed = cursor.getString(cursor
						.getColumnIndex("moving_speed"));
				String range = cursor.getString(cursor.getColumnIndex("range"));
				String attack = cursor.getString(cursor
						.getColumnIndex("attack"));
				String attack_speed = cursor.getString(cursor
						.getColumnIndex("attack_speed"));
				String armor = cursor.getString(cursor.getColumnIndex("armor"));
				String blood = cursor.getString(cursor.getColumnIndex("blood"));
				String mana = cursor.getString(cursor.getColumnIndex("mana"));
				String magic_resistance = cursor.getString(cursor
						.getColumnIndex("magic_resistance"));
				String blood_recovery = cursor.getString(cursor
						.getColumnIndex("blood_recovery"));
				String magic_recovery = cursor.getString(cursor
						.getColumnIndex("magic_recovery"));
				// 其他数据
				String usetip = cursor.getString(cursor.getColumnIndex("usetip"));
				String killtip = cursor.getString(cursor
						.getColumnIndex("killtip"));
				String bg = cursor.getString(cursor.getColumnIndex("bg"));
				String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
				// 成长属性
				String blood_base = cursor.getString(cursor
						.getColumnIndex("blood_base"));
				String blood_inc = cursor.getString(cursor
						.getColumnIndex("blood_inc"));
				String mana_base = cursor.getString(cursor
						.getColumnIndex("mana_base"));
				String mana_inc = cursor.getString(cursor
						.getColumnIndex("mana_inc"));
				String attack_base = cursor.getString(cursor
						.getColumnIndex("attack_base"));
				String attack_inc = cursor.getString(cursor
						.getColumnIndex("attack_inc"));
				String attack_speed_base = cursor.getString(cursor
						.getColumnIndex("attack_speed_base"));
				String attack_speed_inc = cursor.getString(cursor
						.getColumnIndex("attack_speed_inc"));
				String armor_base = cursor.getString(cursor
						.getColumnIndex("armor_base"));
				String armor_inc = cursor.getString(cursor
						.getColumnIndex("armor_inc"));
				String blood_recovery_base = cursor.getString(cursor
						.getColumnIndex("blood_recovery_base"));
				String blood_recovery_inc = cursor.getString(cursor
						.getColumnIndex("blood_recovery_inc"));
				String magic_recovery_base = cursor.getString(cursor
						.getColumnIndex("magic_recovery_base"));
				String magic_recovery_inc = cursor.getString(cursor
						.getColumnIndex("magic_recovery_inc"));
				String magic_resistance_base = cursor.getString(cursor
						.getColumnIndex("magic_resistance_base"));
				String magic_resistance_inc = cursor.getString(cursor
						.getColumnIndex("magic_resistance_inc"));

				heroDetail = new HeroDetailModel.HeroDetailMasterModel(id, nickname, name,
						filter, free, money, point, base_blood, base_magic,
						base_physical, base_difficulty, moving_speed, range,
						attack, attack_speed, armor, blood, mana,
						magic_resistance, blood_recovery, magic_recovery,
						picUrl, usetip, killtip, bg, keyword, blood_base,
						blood_inc, mana_base, mana_inc, attack_base,
						attack_inc, attack_speed_base, attack_speed_inc,
						armor_base, armor_inc, blood_recovery_base,
						blood_recovery_inc, magic_recovery_base,
						magic_recovery_inc, magic_resistance_base,
						magic_resistance_inc);

			}
			cursor.close();
		}
	}

	private void showHeroHeader() {
		ImageView heroImg = (ImageView) findViewById(R.id.hero_img);
		// The default image is set first so the view shows something while the loader fetches the
		// picture. A failing load is logged and leaves the default in place.
		heroImg.setBackgroundResource(R.drawable.cdefault);
		try {
			String url = heroDetail.getPic_url();
			imageLoader.loadImage(heroImg, url,
					imageCallback, this, heroPicPath);
		} catch (Exception e) {
			Log.d("下载图片出错", "空地址");
		}

		TextView heroName = (TextView) findViewById(R.id.hero_name);
		TextView heroType = (TextView) findViewById(R.id.hero_type);
		TextView heroPrice = (TextView) findViewById(R.id.hero_price);
		TextView heroPoint = (TextView) findViewById(R.id.hero_point);
		// Removes the two gender words from the filter text, so the type label shows the filter
		// without them.
		String typeText = heroDetail.getFilter().replaceAll("男性", "")
				.replaceAll("女性", "");

		heroName.setText(new StringBuilder(
				String.valueOf(heroDetail.getNickname())).append("-")
				.append(heroDetail.getName()).toString());
		heroType.setText(typeText);
		heroPrice.setText("金币：" + heroDetail.getMoney());
		heroPoint.setText("点券：" + heroDetail.getPoint());
	}

	protected void showEquipChoose() {
		hideFragments();
		showFragment(EQUIP_CHOOSE_TAG);
	}

	protected void showSimulateResult() {
		// Hides every cached fragment and drops the cached entry for SIMULATE_RESULT_TAG.
		// showFragment then goes through createFragment for that tag instead of reusing an old
		// instance.
		hideFragments();
		fragments.remove(SIMULATE_RESULT_TAG);
		showFragment(SIMULATE_RESULT_TAG);
	}

	/**
	 * A cached fragment is simply shown. Otherwise a new one is added to center_frame under its
	 * tag and cached. Nothing happens when createFragment returns null.
	 */
	public void showFragment(String tag) {
		Fragment mFragment = fragments.get(tag);
		if (mFragment != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.show(mFragment);
			ft.commit();
		} else {
			mFragment = createFragment(tag);
			if (mFragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

				ft.add(R.id.center_frame, mFragment, tag); // the container
				ft.commit();
				fragments.put(tag, mFragment);
			}
		}

	}

	/**
	 * Only EQUIP_CHOOSE_TAG maps to a fragment; any other tag yields null.
	 */
	private Fragment createFragment(String tag) {
		Fragment mFragment = null;
		if (tag.equals(EQUIP_CHOOSE_TAG)) {
			mFragment = new AddEquipChooseFragment();
		}
		return mFragment;
	}

	/**
	 * All hides go in one transaction. An exception while building or committing it is printed and
	 * swallowed.
	 */
	private void hideFragments() {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			for (Entry<String, Fragment> entry : fragments.entrySet()) {
				Fragment fragment = entry.getValue();
				if (fragment != null) {
					ft.hide(fragment);
				}
			}

			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adapter over gridItems, where position is the slot index. Each getView call inflates a fresh
	 * cell rather than reusing convertView.
	 */
	public class EquipGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gridItems.size();
		}

		@Override
		public Object getItem(int position) {
			return gridItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater
					.inflate(R.layout.equip_choose_cell, parent, false);
			view.setTag(position);
			final Map<String, String> item = gridItems.get(position);
			ImageView cellImg = (ImageView) view.findViewById(R.id.cell_img);
			cellImg.setBackgroundResource(R.drawable.cdefault);
			TextView statusTv = (TextView) view
					.findViewById(R.id.equip_status);
			TextView priceTv = (TextView) view.findViewById(R.id.price);
			// A slot without pic_url counts as empty, and tapping it brings back the
			// equipment-choice fragment.
			if (item.get("pic_url") == null) {
				statusTv.setText("添加装备");
				cellImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showEquipChoose();
					}
				});
			} else {
				statusTv.setText("取消装备");
				priceTv.setText(item.get("tprice"));
				cellImg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes only the first selected entry with this id, then empties just
						// this slot without shifting the others. For example, with A, B and C
						// picked, tapping B leaves selectedEquips as A, C and the grid as A,
						// empty, C until refreshGrid compacts it.
						for (int i = 0; i < selectedEquips.size(); i++) {
							if (selectedEquips.get(i).get("id")
									.equals(item.get("id"))) {
								selectedEquips.remove(selectedEquips.get(i));
								break;
							}
						}

						Map<String, String> map = new HashMap<String, String>();

						gridItems.set(position, map);
						adapter.notifyDataSetChanged();
					}
				});
				try {
					// An empty pic_url hides the image. Exceptions from the loader are logged, and
					// the cell is returned as built.
					if (item.get("pic_url") != null
							&& !item.get("pic_url").equals("")) {
						String url = item.get("pic_url").toString();
						imageLoader.loadImage(cellImg, url,
								imageCallback, AddEquipPlanActivity.this, equipPicPath);
					} else {
						cellImg.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Log.d("数据错误", "有空字符串");
				}
			}

			return view;
		}

		/**
		 * Pauses image loading while the list is dragged or flung. Once scrolling stops, it limits
		 * loading to the visible cells and resumes.
		 */
		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					imageLoader.pause();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					refreshVisibleImages();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					imageLoader.pause();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		};

		public void refreshVisibleImages() {
			int start = equipGrid.getFirstVisiblePosition();
			int end = equipGrid.getLastVisiblePosition();
			// Clamps the last visible position to the last item index. For example, visible
			// positions 0 to 7 with six items give the load range 0 to 5.
			if (end >= getCount()) {
				end = getCount() - 1;
			}
			imageLoader.setLoadRange(start, end);
			imageLoader.resume();
		}
	}

	/**
	 * Rebuilds all slotCount slots empty, then copies selectedEquips into the leading slots in
	 * order. For example, two picks fill slots 0 and 1 and leave slots 2 to 5 as "add" cells.
	 */
	public void refreshGrid() {
		gridItems.clear();
		for (int i = 0; i < slotCount; i++) {
			Map<String, String> map = new HashMap<String, String>();
			gridItems.add(map);
		}
		for (int i = 0; i < selectedEquips.size(); i++) {
			gridItems.set(i, selectedEquips.get(i));

		}
		adapter.notifyDataSetChanged();

	}

	private void showSavePlanPopup() {
		// With a known, non-empty planName, the confirm popup offers saving under that name, and
		// its cancel button switches to the name popup to save a new plan. Without a name, the
		// name popup opens directly. Listeners are set again on each call, replacing the earlier
		// ones.
		if (savePlanPopup != null && planName != null && !planName.equals("")) {
			View view = savePlanPopup.getContentView();
			TextView text = (TextView) view.findViewById(R.id.plan_name);
			text.setText("方案名称：" + planName);

			view.findViewById(R.id.save_plan_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (savePlanPopup != null)
								savePlanPopup.dismiss();
							showPlanNamePopup();
						}
					});
			view.findViewById(R.id.save_plan_ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (savePlanByName(planName)) {
								ToastUtil.showToast("方案保存成功");
							} else {
								ToastUtil.showToast("方案保存失败");
							}
							if (savePlanPopup != null)
								savePlanPopup.dismiss();
						}
					});
			savePlanPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
		} else {
			showPlanNamePopup();
		}

	}

	/**
	 * Does nothing when planNamePopup is null.
	 */
	private void showPlanNamePopup() {
		if (planNamePopup != null) {
			planNamePopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
			View view = planNamePopup.getContentView();
			final EditText nameEdit = (EditText) view
					.findViewById(R.id.talent_popup_plan_name_et);
			nameEdit.setFocusable(true);
			nameEdit.requestFocus();
			view.findViewById(R.id.talent_popup_plan_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (planNamePopup != null)
								planNamePopup.dismiss();
						}
					});
			view.findViewById(R.id.talent_popup_plan_ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String name = nameEdit.getText().toString();
							// An empty name does nothing. A successful createPlan stores the name
							// in planName so the next save goes through the confirm popup. A name
							// already used for this hero keeps the popup open and shows a toast.
							if (name != null && !name.equals("")) {
								if (createPlan(name)) {
									ToastUtil.showToast("方案保存成功");
									planName = name;
									nameEdit.setText("");
									if (planNamePopup != null)
										planNamePopup.dismiss();
								} else {
									ToastUtil.showToast("方案已存在，请重试");
								}
							}
						}
					});
		}
	}

	public boolean savePlanByName(String name) {
		// Becomes true only when a row was inserted, or when at least one row was updated.
		boolean result = false;
		SQLiteDatabase db = userDb.getWritableDatabase();
		if (db != null) {
			String contentStr = buildEquipIdString();
			if (contentStr != null) {
				// The lookup is by name and roleid, like the check in createPlan. So the update
				// branch rewrites content, roleid and created only on this hero's rows with that
				// name.
				Cursor cursor = db.query("userequip", null, "name= ? and roleid = ?",
						new String[] { name, roleId }, null, null, null);
				int count = cursor.getCount();
				if (count == 0) {
					// insert;
					if (planName != null) {
						ContentValues updateValues = new ContentValues();
						// created holds the Timestamp.toString text of the current time and is
						// refreshed on every save.
						updateValues.put("created", (new Timestamp(System
								.currentTimeMillis())).toString());
						updateValues.put("content", contentStr);
						updateValues.put("roleid", roleId);
						updateValues.put("name", planName);
						long rowId = db.insert("userequip", null, updateValues);
						if (rowId != -1) {
							result = true;
						} else {
							db.close();
						}
					}

				} else {
					// update;

					ContentValues updateValues = new ContentValues();
					updateValues.put("created", (new Timestamp(System
							.currentTimeMillis())).toString());
					updateValues.put("content", contentStr);
					updateValues.put("roleid", roleId);
					int rowCount = db.update("userequip", updateValues,
							"name=? and roleid=?", new String[] { name, roleId });
					if (rowCount > 0) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	public boolean createPlan(String name) {

		// Refuses a name that already has a row for this roleId and returns false. Otherwise it
		// inserts one row with content, roleid, name and creation time, closes the database, and
		// returns whether the insert got a row id.
		boolean result = false;
		SQLiteDatabase db = userDb.getWritableDatabase();
		if (db != null) {
			String contentStr = buildEquipIdString();
			if (contentStr != null) {
				ContentValues updateValues = new ContentValues();
				updateValues.put("created", (new Timestamp(System
						.currentTimeMillis())).toString());
				updateValues.put("content", contentStr);
				updateValues.put("roleid", roleId);
				Cursor cursor = db.rawQuery("SELECT * FROM " + "userequip"
						+ " WHERE name = ? and roleid = ?", new String[] {
						name, roleId });
				if (cursor != null) {
					if (cursor.getCount() <= 0) {
						cursor.close();
						updateValues.put("name", name);
						long rowId = db.insert("userequip", "", updateValues);
						db.close();
						if (rowId != -1) {
							result = true;
						}
					}
				}

			}
		}
		return result;
	
	}

	private String buildEquipIdString() {
		// Joins the selected ids, each followed by a comma. For example, ids 3001 and 3002 give
		// "3001,3002,", and an empty pick gives an empty string.
		String idString = "";
		for (int i = 0; i < selectedEquips.size(); i++) {
			idString += selectedEquips.get(i).get("id") + ",";
		}
		return idString;
	}

	private void initPopups() {

		// Both popups fill the parent, are focusable, and get a background drawable. Their content
		// views are reused on every show.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup = inflater.inflate(R.layout.talent_popup_btn, null);
		planNamePopup = new PopupWindow(popup, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		planNamePopup.setBackgroundDrawable(new BitmapDrawable());
		popup = inflater.inflate(R.layout.save_plan_popup, null);
		savePlanPopup = new PopupWindow(popup, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		savePlanPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 is handled, and only when both the plan_name and content extras are
		// present. The content is parsed the same way as in loadPlanFromIntent. planName is taken
		// over, so a later save goes through the confirm popup under that name.
		if (resultCode == 101) {
			String name = data.getStringExtra("plan_name");
			String equipIds = data.getStringExtra("content");
			if (name != null && equipIds != null) {
				planName = name;
				String[] idsStr = equipIds.split(",");
				if (idsStr.length > 0) {
					selectedEquips.clear();
					for (int i = 0; i < idsStr.length; i++) {
						Cursor cursor = EquipDbHelper.queryEquip(idsStr[i]);
						if (cursor != null) {

							while (cursor.moveToNext()) {

								String id = cursor.getString(cursor
										.getColumnIndex("equip_id"));
								String nameStr = cursor.getString(cursor
										.getColumnIndex("name"));
								String pic_url = cursor.getString(cursor
										.getColumnIndex("pic_url"));
								String filter = cursor.getString(cursor
										.getColumnIndex("filter"));
								String tprice = cursor.getString(cursor
										.getColumnIndex("tprice"));
								String attr = cursor.getString(cursor
										.getColumnIndex("attr"));
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", id);
								map.put("name", nameStr);
								map.put("pic_url", pic_url);
								map.put("filter", filter);
								map.put("tprice", tprice);
								map.put("attr", attr);
								selectedEquips.add(map);
							}
							cursor.close();
						}
					}
					refreshGrid();

					showSimulateResult();
				}
			}

		}
	}

}
