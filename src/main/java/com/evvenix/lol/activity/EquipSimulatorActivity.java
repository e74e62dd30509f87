/*
 * Runs the equipment simulator screen for one hero. It reads the hero id and an optional saved
 * plan from the launch intent, loads the hero row and equipment rows from local databases, and
 * shows the chosen items in a six-slot grid. selectedEquips holds the chosen items in order, and
 * refreshSlots copies them into equipSlots, which the grid adapter draws; clicking a slot either
 * opens the chooser fragment or drops that item. Plans are stored as comma-joined equipment ids in
 * the userequip table, keyed by name and roleid. A plan picked in EquipAllListActivity comes back
 * through onActivityResult and is rebuilt the same way as one passed at launch.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.evvenix.lol.db.EquipDbHelper;
import com.evvenix.lol.db.HeroDatabase;
import com.evvenix.lol.fragment.EquipChooseFragment;
import com.evvenix.lol.fragment.EquipSimulateResultFragment;
import com.evvenix.model.HeroDetailModel;
import com.pelrodex.base.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipSimulatorActivity extends FragmentActivity {

	private GridView equipGrid;
	private LinearLayout mainView;

	/**
	 * Both popups are inflated once in createPopups during onCreate, so showSavePlanPopup and
	 * showNamePlanPopup find them non-null afterwards.
	 */
	private PopupWindow savePlanPopup;
	private PopupWindow namePlanPopup;

	/**
	 * Name of the plan being edited; null until a plan is loaded or first saved, and its presence
	 * decides whether saving asks for a name or updates the existing row.
	 */
	private String planName;

	public static final String TAG_EQUIP_CHOOSE = "EquipChoose";
	public static final String TAG_SIMULATE_RESULT = "SimulateResult";

	private DatabaseHelper planDb;
	private EquipDbHelper equipDb;


	/**
	 * Number of grid cells; equipSlots is always refilled to exactly this many maps, and
	 * refreshSlots can place at most this many selected items.
	 */
	private static int slotCount = 6;

	public String roleId;
	public String equipStr;


	public static ImageLoader imageLoader = new ImageLoader();
	private static String heroPicDir = "hero/pic/heros/";
	private static String equipPicDir = "equipment/pic/";
	public  HeroDatabase heroDb;
	private EquipGridAdapter adapter;
	/**
	 * Fragments by tag, so showFragment can reuse an instance instead of building a new one.
	 */
	private HashMap<String, Fragment> fragmentCache = new HashMap<>();

	public HeroDetailModel.HeroDetailMasterModel heroModel = new HeroDetailModel.HeroDetailMasterModel();
	/**
	 * One map per grid cell; an empty map (no pic_url key) is drawn as an empty "add" slot.
	 */
	public List<Map<String, String>> equipSlots = new ArrayList<>();
	/**
	 * Chosen equipment in selection order, each a map with keys id, name, pic_url, filter, tprice
	 * and attr; this list, not equipSlots, is what gets saved.
	 */
	public List<Map<String, String>> selectedEquips = new ArrayList<>();
	private ImageLoader.ImageCallback imageListener = new DefaultImageCallback();



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.equip_simulator_page);


		mainView = (LinearLayout) this.findViewById(R.id.main_view);

        // Order matters: initViews must run before readIntentExtras, because restoring a plan
        // calls refreshSlots, which needs equipSlots and the adapter already set up.
        initViews();
		initDatabases();
        bindClickListeners();
    	// roleId is read here, before initHeroData, because loadHero queries the hero by it.
    	readIntentExtras();
    	initHeroData();
		// Sent after initHeroData so the event label carries the loaded hero's nickname and name.
		MobclickAgent.onEvent(this, EquipSimulatorActivity.class.getSimpleName(), heroModel.getNickname()+"-"+heroModel.getName());

     }

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		roleId = bundle.getString("roleid");
		equipStr = bundle.getString("equip_str");
		planName = bundle.getString("plan_name");

		((TextView) this.findViewById(R.id.cattype)).setText("装备模拟");
		
		// A plan is restored only when both the plan name and the id string are passed; a bare
		// hero id starts with an empty grid.
		if (planName != null && equipStr != null) {
			// Ids are comma-separated with a trailing comma, as joinEquipIds writes them; "12,34,"
			// splits to ["12","34"] because split drops trailing empty strings.
			String equipArr[] = equipStr.split(",");
			if (equipArr.length > 0) {
				selectedEquips.clear();
				for (int i = 0; i < equipArr.length; i++) {
					// Each id may match zero or more rows; every matching row adds one entry, so
					// an unknown id is skipped.
					Cursor equipCursor = EquipDbHelper.queryEquip(equipArr[i]);
					if (equipCursor != null) {
						while (equipCursor.moveToNext()) {
							String EquipId = equipCursor.getString(equipCursor.getColumnIndex("equip_id"));
							String EquipName = equipCursor.getString(equipCursor.getColumnIndex("name"));
							String pic_url = equipCursor.getString(equipCursor.getColumnIndex("pic_url"));
							String filter = equipCursor.getString(equipCursor.getColumnIndex("filter"));
							String price = equipCursor.getString(equipCursor.getColumnIndex("tprice"));
							String attr = equipCursor.getString(equipCursor.getColumnIndex("attr"));

							Map<String, String> equip = new HashMap<String, String>();
							equip.put("id", EquipId);
							equip.put("name", EquipName);
							equip.put("pic_url", pic_url);
							equip.put("filter", filter);
							equip.put("tprice", price);
							equip.put("attr", attr);
							selectedEquips.add(equip);
						}
						equipCursor.close();
					}
				}
				// Copies the rebuilt list into the grid and then opens a fresh result view for it.
				refreshSlots();
				showResultFragment();
			}
		}
		
		
	}

	private void initDatabases() {
		Log.d("HeroDb","set up databases");
		heroDb = new HeroDatabase(this);
		planDb = new DatabaseHelper(this);
		heroDb.openDatabase();

		equipDb = new EquipDbHelper(this);
		equipDb.openDatabase();
	}

	@Override
	public void finish() {
		// The three database helpers are closed after the activity finishes, on the back button or
		// any other finish call.
		super.finish();
		heroDb.closeDatabase();
		planDb.close();
		equipDb.closeDatabase();
	}

    public void bindClickListeners(){

    	findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});   
    	
    	findViewById(R.id.save_equip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving and showing results both require at least one chosen item; otherwise a
				// toast asks the user to pick equipment first.
				if (selectedEquips.size() > 0) {
					showSavePlanPopup();
				} else {
					ToastUtil.showToast("请先选择装备");
				}
			}
		});   
    	
    	findViewById(R.id.play_plan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();  
				i.putExtra("roleid", roleId);
				i.setClass(EquipSimulatorActivity.this, EquipAllListActivity.class);
				// The list screen returns a chosen plan with result code 101, handled in
				// onActivityResult.
				startActivityForResult(i, 0);
			}
		});
    	
    	findViewById(R.id.show_result).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selectedEquips.size() > 0) {
					showResultFragment();
				} else {
					ToastUtil.showToast("请先选择装备");
				}
			}
		});
    }
    
	private void initHeroData() {
		loadHero();
		// The view is bound only when loadHero found a row; otherwise heroModel keeps its empty
		// default and getId stays null.
		if (heroModel != null && heroModel.getId() != null) {
			bindHeroView();
		}
	}

	private void initViews() {	
		createPopups();		
		// The chooser fragment is shown first, so the screen opens on the equipment picker.
		showFragment(EquipSimulatorActivity.TAG_EQUIP_CHOOSE);
		
    	equipGrid = (GridView)findViewById(R.id.equip_choosed);
    	adapter = new EquipGridAdapter();
    	
		// Starts the grid with slotCount empty maps, which the adapter draws as "add" cells.
		for (int i = 0; i < slotCount; i++) {
			Map<String, String> map = new HashMap<>();
			equipSlots.add(map);
		}
		
		equipGrid.setAdapter(adapter);
	}
	
	public void loadHero () {
		// If several rows match, each overwrites heroModel and the last one wins; with no rows the
		// default model is kept.
		Cursor c = HeroDatabase.queryHero(roleId);
		if (c != null) {
			while (c.moveToNext()) {
				String hero_id = c.getString(c.getColumnIndex("hero_id"));
				String name = c.getString(c.getColumnIndex("name"));
				String nickname = c.getString(c.getColumnIndex("nickname"));
				String pic_url = c.getString(c.getColumnIndex("pic_url"));
				String filter = c.getString(c.getColumnIndex("filter"));
				String free = c.getString(c.getColumnIndex("free"));
				String money = c.getString(c.getColumnIndex("money"));
				String point = c.getString(c.getColumnIndex("point"));
				String base_blood = c.getString(c.getColumnIndex("base_blood"));
				String base_magic = c.getString(c.getColumnIndex("base_magic"));
				String base_physical = c.getString(c.getColumnIndex("base_physical"));
				String base_difficulty = c.getString(c.getColumnIndex("base_difficulty"));
				String moving_speed = c.getString(c.getColumnIndex("moving_speed"));
				String range = c.getString(c.getColumnIndex("range"));
				String attack = c.getString(c.getColumnIndex("attack"));
				String attack_speed = c.getString(c.getColumnIndex("attack_speed"));
				String armor = c.getString(c.getColumnIndex("armor"));
				String blood = c.getString(c.getColumnIndex("blood"));
				String mana = c.getString(c.getColumnIndex("mana"));
				String magic_resistance = c.getString(c.getColumnIndex("magic_resistance"));
				String blood_recovery = c.getString(c.getColumnIndex("blood_recovery"));
				String magic_recovery = c.getString(c.getColumnIndex("magic_recovery"));
				String usetip = c.getString(c.getColumnIndex("usetip"));
				String killtip = c.getString(c.getColumnIndex("killtip"));
				String bg = c.getString(c.getColumnIndex("bg"));
				String keyword = c.getString(c.getColumnIndex("keyword"));
				String blood_base = c.getString(c.getColumnIndex("blood_base"));
				String blood_inc = c.getString(c.getColumnIndex("blood_inc"));
				String mana_base = c.getString(c.getColumnIndex("mana_base"));
				String mana_inc = c.getString(c.getColumnIndex("mana_inc"));
				String attack_base = c.getString(c.getColumnIndex("attack_base"));
				String attack_inc = c.getString(c.getColumnIndex("attack_inc"));
				String attack_speed_base = c.getString(c.getColumnIndex("attack_speed_base"));
				String attack_speed_inc = c.getString(c.getColumnIndex("attack_speed_inc"));
				String armor_base = c.getString(c.getColumnIndex("armor_base"));
				String armor_inc = c.getString(c.getColumnIndex("armor_inc"));
				String blood_recovery_base = c.getString(c.getColumnIndex("blood_recovery_base"));
				String blood_recovery_inc = c.getString(c.getColumnIndex("blood_recovery_inc"));
				String magic_recovery_base = c.getString(c.getColumnIndex("magic_recovery_base"));
				String magic_recovery_inc = c.getString(c.getColumnIndex("magic_recovery_inc"));
				String magic_resistance_base = c.getString(c.getColumnIndex("magic_resistance_base"));
				String magic_resistance_inc = c.getString(c.getColumnIndex("magic_resistance_inc"));


				heroModel = new HeroDetailModel.HeroDetailMasterModel(hero_id, nickname, name, filter, free, money, point,
						base_blood, base_magic, base_physical, base_difficulty,
						moving_speed, range, attack, attack_speed, armor,
						blood, mana, magic_resistance, blood_recovery,
						magic_recovery, pic_url, usetip, killtip, bg,
						keyword, blood_base, blood_inc, mana_base,
						mana_inc, attack_base, attack_inc, attack_speed_base,
						attack_speed_inc, armor_base, armor_inc, blood_recovery_base,
						blood_recovery_inc, magic_recovery_base, magic_recovery_inc,
						magic_resistance_base, magic_resistance_inc);
			}

			c.close();
		}
	}
	
    private void bindHeroView () {
    	ImageView pic = (ImageView) this.findViewById(R.id.hero_img);
    	// The default picture is set first and stays if the loader fails or the URL is missing;
    	// the exception is only logged.
    	pic.setBackgroundResource(R.drawable.cdefault);
    	try {
    		String imgUrl = heroModel.getPic_url();
    		imageLoader.loadImage(pic, imgUrl, imageListener, this, heroPicDir);
		} catch (Exception e) {
			Log.d("下载图片出错", "空地址");
		}
		TextView name = (TextView) this.findViewById(R.id.hero_name);
		TextView type = (TextView) this.findViewById(R.id.hero_type);
		TextView price = (TextView) this.findViewById(R.id.hero_price);
		TextView point = (TextView) this.findViewById(R.id.hero_point);


    	// Gender words are removed from the filter text, so a filter of "战士男性" is shown as "战士".
    	String typeStr = heroModel.getFilter().replaceAll("男性", "").replaceAll("女性", "");
    	
    	name.setText(heroModel.getNickname() + "-" + heroModel.getName());
    	type.setText(typeStr);
    	price.setText("金币：" + heroModel.getMoney());
		point.setText("点券：" + heroModel.getPoint());

    }
    
    protected void showChooserFragment() {
        hideAllFragments();
        showFragment(EquipSimulatorActivity.TAG_EQUIP_CHOOSE);
    }


	/**
	 * The cached result fragment is hidden, then dropped from the cache, so showFragment builds a
	 * new instance that reflects the current selection.
	 */
	protected void showResultFragment() {
		hideAllFragments();
		fragmentCache.remove(EquipSimulatorActivity.TAG_SIMULATE_RESULT);
		showFragment(EquipSimulatorActivity.TAG_SIMULATE_RESULT);
	}
    
    public void showFragment(String tag) {
    	// A cached fragment goes through a single transaction call; otherwise createFragment
    	// builds one, which is passed with the center_frame container and its tag and then cached.
    	// An unknown tag yields null and nothing happens.
    	Fragment meFragment = fragmentCache.get(tag);
    	if (meFragment != null) {
    		FragmentTransaction transaction = this.f().a();
    		transaction.c(meFragment);
    		transaction.i();
    	} else {
    		meFragment = createFragment(tag);
    		if (meFragment != null) {
        		FragmentTransaction transaction = this.f().a();
    			transaction.a(R.id.center_frame, meFragment, tag);
        		transaction.i();
        		fragmentCache.put(tag, meFragment);
    		}
    	}
    }
    
	private Fragment createFragment(String tag) {
		Fragment fragment = null;
		if (tag.equals(TAG_EQUIP_CHOOSE)) {
			fragment = new EquipChooseFragment();
		} else if(tag.equals(TAG_SIMULATE_RESULT)) {
			fragment = new EquipSimulateResultFragment();
		}
		return fragment;
	}
	
	/**
	 * All cached fragments are handled in one transaction; any exception is printed and swallowed,
	 * so a failure leaves the screen unchanged without stopping the caller.
	 */
	private void hideAllFragments() {
		try {
			FragmentTransaction transaction = this.f().a();
			for (Map.Entry<String, Fragment> entry : fragmentCache.entrySet()) {
				Fragment fragment = entry.getValue();
				if (fragment != null)  {
					transaction.b(fragment);
				}
			}
			transaction.i();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Rebuilds the grid from selectedEquips: first slotCount empty maps, then item i goes to slot
	 * i. With two items, slots 0 and 1 are filled and slots 2 to 5 stay empty. More than slotCount
	 * items would make set throw, since the list has only slotCount entries.
	 */
	public void refreshSlots() {
		equipSlots.clear();
		for (int i = 0; i < slotCount; i++) {
			Map<String, String> map = new HashMap<>();
			equipSlots.add(map);
		}
		for (int i = 0; i < selectedEquips.size(); i++) {
			equipSlots.set(i, selectedEquips.get(i));
		}
		adapter.notifyDataSetChanged();
	}
	
	public class  EquipGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return equipSlots.size();
		}

		@Override
		public Object getItem(int position) {
			return equipSlots.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated for every position; convertView is not reused, so no listener
			// or state carries over between cells.
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View talentCell= inflater.inflate(R.layout.equip_choose_cell, parent, false);
			talentCell.setTag(position);
			final Map<String, String> item = equipSlots.get(position);

			ImageView pic = (ImageView) talentCell.findViewById(R.id.cell_img);
			pic.setBackgroundResource(R.drawable.cdefault);
			TextView center = (TextView) talentCell.findViewById(R.id.equip_status);
			TextView price = (TextView) talentCell.findViewById(R.id.price);
			// A slot counts as empty when its map has no pic_url, so it shows the add label, and a
			// click opens the chooser fragment.
			if (item.get("pic_url") == null) {
				center.setText("添加装备");
				pic.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showChooserFragment();
					}
				});
			} else {
				center.setText("取消装备");
				price.setText(item.get("tprice"));
				pic.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Removes only the first selected item with the same id and clears this
						// one cell; the other cells keep their positions until refreshSlots runs
						// again.
						for (int i = 0; i < selectedEquips.size(); i++) {
							if (selectedEquips.get(i).get("id").equals(item.get("id"))) {
								selectedEquips.remove(selectedEquips.get(i));
								break;
							}
						}
						Map<String, String> map = new HashMap<>();
						equipSlots.set(position, map);
						adapter.notifyDataSetChanged();
					}
				});
				// A long press opens the detail screen for this item's id, and returns true so the
				// press is consumed.
				pic.setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("equipid", item.get("id"));
						ActivityNavigator.startActivity(EquipSimulatorActivity.this, EquipDetailActivity.class, bundle);
						return true;
					}
				});
				try {
					// A filled slot with an empty picture URL hides its image instead of loading
					// it.
					if (item.get("pic_url") != null && !item.get("pic_url").equals("")) {
						String imgUrl = item.get("pic_url").toString();
						imageLoader.loadImage(pic, imgUrl, imageListener, EquipSimulatorActivity.this, equipPicDir);
					} else {
						pic.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Log.d("数据错误", "有空字符串");
				}
			}
			return talentCell;
		}
		
		// Pauses image loading while scrolling and loads the visible range once idle
		OnScrollListener scrollListener = new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					imageLoader.pauseLoading();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					preloadVisibleImages();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					imageLoader.pauseLoading();
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};
		
		/**
		 * The last visible position is clamped to the last item; with 6 slots and a reported last
		 * position of 6, endPos becomes 5 before the range is given to the loader.
		 */
		public void preloadVisibleImages() {
			int startPos = equipGrid.getFirstVisiblePosition();
			int endPos = equipGrid.getLastVisiblePosition();
			if (endPos >= this.getCount()) {
				endPos = this.getCount() - 1;
			}
			
			imageLoader.setLoadRange(startPos, endPos);
			imageLoader.resumeLoading();
		}
	}

   	private void showSavePlanPopup() {
		// Without a current plan name the user is asked for one; with a name, the confirm popup
		// shows it, and Cancel switches to naming a new plan.
		if( savePlanPopup == null || planName == null || planName.equals("") ){
			showNamePlanPopup();
		} else {
			View view = savePlanPopup.getContentView();
			TextView planNameTv = (TextView) view.findViewById(R.id.plan_name);
			planNameTv.setText("方案名称：" + planName);
			
			// Listeners are set again on each call and replace the earlier ones, so they always
			// act on the current planName.
			view.findViewById(R.id.save_plan_cancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (savePlanPopup != null) {
						savePlanPopup.dismiss();
					}
					showNamePlanPopup();
				}
			});
			
			view.findViewById(R.id.save_plan_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writes the current selection over the row for planName and this hero.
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

			savePlanPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
		}
	}
	
	private void showNamePlanPopup() {
		if( namePlanPopup != null){
			namePlanPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
			View view = namePlanPopup.getContentView();
			// Focus is requested so the name field is ready for typing when the popup opens.
			final EditText nameEdit = (EditText) view.findViewById(R.id.talent_popup_plan_name_et);
			
			nameEdit.setFocusable(true);
			nameEdit.requestFocus();
			
			view.findViewById(R.id.talent_popup_plan_cancel).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (namePlanPopup != null) {
						namePlanPopup.dismiss();
					}
				}
			});
			
			view.findViewById(R.id.talent_popup_plan_ok).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = nameEdit.getText().toString();
					// An empty name leaves the popup open and saves nothing.
					if (name == null || name.equals("")) {
						return;
					}
					// Once saved, the name becomes the current plan, so the next save goes through
					// updatePlan instead of asking again; if a plan of that name already exists
					// for this hero, insert fails and the popup stays open.
					if (insertPlan(name)) {
						ToastUtil.showToast("方案保存成功");
						planName = name;
						nameEdit.setText("");
						if (namePlanPopup != null) {
							namePlanPopup.dismiss();
						}
					} else {
						ToastUtil.showToast("方案已存在，请重试");
					}
				}
					
			});
			
		}
	}

	/**
	 * 保存方案到本地数据库，若表中已有该名称的记录则更新，否则以当前方案名称添加
	 * @param name 方案名称
	 * @return true 保存成功 false 保存失败
	 */
	public boolean updatePlan(String name){
		// Stays false when no writable database is returned.
		boolean result = false;
		SQLiteDatabase db = planDb.getWritableDatabase();
		
		if(db != null){
			String content = joinEquipIds();
			if (content == null) {
				return false;
			}
			// The lookup matches on both name and roleid, so a same-named plan of another hero is
			// left untouched.
			Cursor c = db.query("userequip", null, "name= ? and roleid = ?" , new String[] { name, roleId } , null , null, null);
			// An existing row gets a new timestamp and content; when none matches, a new row is
			// inserted under planName, which is the field's value, not the name argument.
			if (c.getCount() != 0) {
				ContentValues values = new ContentValues();
				// Timestamp.toString gives the standard JDBC escape format, stored as text in the
				// created column.
				values.put("created", new Timestamp(System.currentTimeMillis()).toString());
				values.put("content", content);
				values.put("roleid", roleId);
				
				int affectRows = db.update("userequip", values, 
						"name=? and roleid = ?", new String[] {name, roleId});
				result = affectRows > 0;
			} else {				
				if(planName != null){
					ContentValues values = new ContentValues();
					values.put("created", new Timestamp(System.currentTimeMillis()).toString());
					values.put("content", content);
					values.put("roleid", roleId);
					values.put("name", planName);					
					long rowId = db.insert("userequip", null, values);
					
					// SQLiteDatabase.insert returns -1 on failure, so only a real row id counts as
					// saved.
					if(rowId != -1){
						result = true;
					}else{
						db.close();
					}
				}
			}		
		}
		return result;
	}
	
	/**
	 * 保存方案到本地数据库，若表中没有该记录则添加并返回true，否则返回false
	 * @return true 保存成功 false 保存失败
	 */
	public boolean insertPlan(String name){
		boolean result = false;
		SQLiteDatabase db = planDb.getWritableDatabase();

		if (db != null) {
			String content = joinEquipIds();
			if (content == null) {
				return false;
			}
			ContentValues values = new ContentValues();
			values.put("created",
					new Timestamp(System.currentTimeMillis()).toString());
			values.put("content", content);
			values.put("roleid", roleId);

			// Like updatePlan, the duplicate check here matches on both name and roleId.
			Cursor c = db.rawQuery("SELECT * FROM "
					+ "userequip" + " WHERE name = ? and roleid = ?",
					new String[] { name, roleId });
			// Inserts only when no row with this name and hero exists; a duplicate leaves result
			// false, which the caller reports as "already exists".
			if (c != null && c.getCount() <= 0) {
				c.close();
				values.put("name", name);

				long rowId = db.insert("userequip", "",
						values);
				db.close();
				if (rowId != -1){
					result = true;
				}
			}
		}
		return result;
	}
	
	private String joinEquipIds() {
		// Builds ids in selection order, each followed by a comma; two items with ids 12 and 34
		// give "12,34,", and an empty selection gives an empty string.
		String equipIds = "";
		for (int i = 0; i < selectedEquips.size(); i++) {
			equipIds += selectedEquips.get(i).get("id") + ",";
		}
		return equipIds;
	}

	private void createPopups() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        View planNamePop = inflater.inflate(R.layout.talent_popup_btn, null);
        // Both popups fill the parent and are focusable, and a background drawable is set on each
        // so they can be dismissed by touching outside.
        namePlanPopup = new PopupWindow(planNamePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        namePlanPopup.setBackgroundDrawable(new BitmapDrawable());
        
        View savePlanPop = inflater.inflate(R.layout.save_plan_popup, null);
        savePlanPopup = new PopupWindow(savePlanPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        savePlanPopup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 is handled, and both plan_name and content extras must be present;
		// anything else leaves the screen unchanged.
		if(resultCode == 101){
			String planName = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			
			if (planName == null || content == null) {
				return;
			}
			
			// Recording the loaded plan's name makes a later save update that plan through the
			// confirm popup.
			this.planName = planName;
			// The content string is parsed the same way as the launch extras: split on commas,
			// look up each id, and rebuild selectedEquips in order.
			String equipArr[] = content.split(",");
			if (equipArr.length > 0) {
				selectedEquips.clear();
				for (int i = 0; i < equipArr.length; i++) {
					Cursor equipCursor = EquipDbHelper.queryEquip(equipArr[i]);
					if (equipCursor != null) {
						while (equipCursor.moveToNext()) {
							String EquipId = equipCursor.getString(equipCursor.getColumnIndex("equip_id"));
							String EquipName = equipCursor.getString(equipCursor.getColumnIndex("name"));
							String pic_url = equipCursor.getString(equipCursor.getColumnIndex("pic_url"));
							String filter = equipCursor.getString(equipCursor.getColumnIndex("filter"));
							String price = equipCursor.getString(equipCursor.getColumnIndex("tprice"));
							String attr = equipCursor.getString(equipCursor.getColumnIndex("attr"));

							Map<String, String> equip = new HashMap<String, String>();
							equip.put("id", EquipId);
							equip.put("name", EquipName);
							equip.put("pic_url", pic_url);
							equip.put("filter", filter);
							equip.put("tprice", price);
							equip.put("attr", attr);
							selectedEquips.add(equip);
						}
						equipCursor.close();
					}
				}
				refreshSlots();
				showResultFragment();
			}
		}
	}

   	
  	@Override
	protected void onPause() {
		super.onPause();
	  	// Page tracking is paired with onResume so the time spent on this screen is recorded.
	  	PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	  	PageTracker.onPageResume(this);
	}
}
