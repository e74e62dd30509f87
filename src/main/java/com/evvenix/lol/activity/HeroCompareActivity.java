/*
 * Lets the user pick two heroes and an equipment set for each, then opens
 * HeroCompareResultActivity to compare them. Choices come back through onActivityResult: request
 * code 1 or 2 names the slot, result code 100 carries a hero and 101 a comma-separated equipment
 * id list, which is looked up in the equipment database and shown in that slot's six-cell grid.
 * hero1Info, hero2Info, equipStr1 and equipStr2 hold the choices that the compare buttons check
 * before starting. The database helper is opened in onCreate, reopened in onResume or before
 * lookups if closed, and closed in finish.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.EquipDbHelper;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroCompareActivity extends BaseActivity {
	
	private ImageView heroImg1;
	private ImageView heroImg2;
	private GridView equipGrid1;
	private GridView equipGrid2;
	private TextView compareText;
	public EquipDbHelper compareDb;
	/**
	 * Each map holds roleid and pic_url for one slot; a null roleid means no hero has been chosen
	 * there yet.
	 */
	private Map<String,String> hero1Info = new HashMap<String, String>();
	private Map<String,String> hero2Info = new HashMap<String, String>();
	/**
	 * Backing lists for the two equipment grids, padded to SLOT_COUNT entries; an empty map stands
	 * for a blank cell.
	 */
	private List<Map<String,String>> equipList1 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> equipList2 = new ArrayList<Map<String,String>>();
	private EquipGridAdapter grid1Adapter,grid2Adapter;
	public static ImageLoader imageLoader = new ImageLoader();
	private static String equipPicPath = "equipment/pic/";
	private static String heroPicPath = "hero/pic/heros/";
	/**
	 * Result codes: 100 is set by HeroChooseActivity, and 101 arrives with an equipment plan
	 * carrying plan_name and content.
	 */
	private static final int CHOOSE_HERO = 100;
	private static final int EQUIP_ROLE_UPDATE = 101;
	/**
	 * Request codes shared by the hero picker and the equipment picker; they only tell
	 * onActivityResult which slot the answer belongs to.
	 */
	private static final int CHOOSE_EQUIP1 = 1;
	private static final int CHOOSE_EQUIP2 = 2;
	private ImageLoader.ImageCallback loadListener = new DefaultImageCallback();
	private String listType = "herocompare";
	/**
	 * Cells per equipment grid; fillSlots pads shorter lists up to this size.
	 */
	private static final int SLOT_COUNT = 6;
	/**
	 * Raw comma-separated id lists last returned for each slot; the equipment compare button needs
	 * both to be non-null.
	 */
	private String equipStr1,equipStr2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hero_compare_page);
		initDbHelper();
		initViews();
		bindClicks();
		
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initDbHelper() {
    	compareDb = new EquipDbHelper(this);
    	compareDb.open();
	}
	
    @Override
    public void finish() {
        super.finish();
        compareDb.close();
    }

	private void initViews() {
		TextView banner_title = (TextView)this.findViewById(R.id.cattype);
		banner_title.setText("英雄数据对比");
		heroImg1 = (ImageView)this.findViewById(R.id.hero_img1);
		heroImg2 = (ImageView)this.findViewById(R.id.hero_img2);
		equipGrid1 = (GridView)this.findViewById(R.id.equip_grid1);
		equipGrid2 = (GridView)this.findViewById(R.id.equip_grid2);
		compareText = (TextView)this.findViewById(R.id.base_compare);
		// Both grids stay hidden until the first equipment plan arrives.
		equipGrid1.setVisibility(View.GONE);
		equipGrid2.setVisibility(View.GONE);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		String roleid = bundle.getString("roleid");
		String pic_url = bundle.getString("pic_url");
		// A hero passed in by the launching screen goes straight into the first slot; otherwise
		// both slots start empty.
		if(roleid != null && pic_url != null)
		{
			hero1Info.put("roleid", roleid);
			hero1Info.put("pic_url", pic_url);
			loadHeroImage(1);
		}
		
		initAdapters();
	}
	
	private void initAdapters() {
        // Each placeholder map is added to both lists, so at start each grid shows six blank
        // cells; the maps are replaced rather than edited when a plan arrives.
        for (int i = 0; i < SLOT_COUNT; i++) {
            Map<String,String> map = new HashMap<String, String>();
        	equipList1.add(map);
        	equipList2.add(map);
        }

        grid1Adapter = new EquipGridAdapter(this, equipList1);
        equipGrid1.setAdapter(grid1Adapter);
        grid2Adapter = new EquipGridAdapter(this, equipList2);
        equipGrid2.setAdapter(grid2Adapter);
	}
	
	private void bindClicks() {
		heroImg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	        	Intent intent = new Intent();
	        	intent.setClass(HeroCompareActivity.this, HeroChooseActivity.class);
	            // The hero picker is started with the slot's request code, so its result is
	            // written to the first slot.
	            startActivityForResult(intent, CHOOSE_EQUIP1);
			}
		});
		
		heroImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	        	Intent intent = new Intent();
	        	intent.setClass(HeroCompareActivity.this, HeroChooseActivity.class);
	            startActivityForResult(intent, CHOOSE_EQUIP2);
			}
		});
		
		this.findViewById(R.id.choose_equip1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The equipment picker is only opened once this slot has a hero, since it is given
				// that hero's roleid.
				if(hero1Info.get("roleid") != null)
				{
					Intent intent = new Intent();
					intent.putExtra("roleid", hero1Info.get("roleid"));
					intent.putExtra("type", listType);
					intent.setClass(HeroCompareActivity.this, EquipAllListActivity.class);
		            startActivityForResult(intent, CHOOSE_EQUIP1);
				}else {
					ToastUtil.showToast("请先选择英雄");
				}
			}
		});
		
		this.findViewById(R.id.choose_equip2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(hero2Info.get("roleid") != null)
				{
					Intent intent = new Intent();
					intent.putExtra("roleid", hero2Info.get("roleid"));
					intent.putExtra("type", listType);
					intent.setClass(HeroCompareActivity.this, EquipAllListActivity.class);
		            startActivityForResult(intent, CHOOSE_EQUIP2);
				}else {
					ToastUtil.showToast("请先选择英雄");
				}
			}
		});
		
		compareText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The base comparison needs only the two hero ids; the equipment button below also
				// sends both equipment strings.
				if(hero1Info.get("roleid") != null && hero2Info.get("roleid") != null ) {
					Bundle bundle = new Bundle();
					bundle.putString("roleid1", hero1Info.get("roleid"));
					bundle.putString("roleid2", hero2Info.get("roleid"));
					ActivityNavigator.start(HeroCompareActivity.this, HeroCompareResultActivity.class, bundle);
				}else {
					ToastUtil.showToast("请选择对比英雄");
				}
			}
		});
		
		findViewById(R.id.equip_compare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(hero1Info.get("roleid") != null && hero2Info.get("roleid") != null) {
					if(equipStr1 != null && equipStr2 != null) {
						Bundle bundle = new Bundle();
						bundle.putString("roleid1", hero1Info.get("roleid"));
						bundle.putString("roleid2", hero2Info.get("roleid"));
						bundle.putString("equip_str1", equipStr1);
						bundle.putString("equip_str2", equipStr2);
						ActivityNavigator.start(HeroCompareActivity.this, HeroCompareResultActivity.class, bundle);						
					}else {
						ToastUtil.showToast("请添加装备");
					}
				}else {
					ToastUtil.showToast("请选择对比英雄");
				}
			}
		});
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code decides what kind of answer this is; the request code then picks the
		// slot, and any code other than CHOOSE_EQUIP1 goes to slot 2.
		if (resultCode == CHOOSE_HERO) {
			String roleid = data.getStringExtra("roleid");
			String pic_url = data.getStringExtra("pic_url");
			
			// If either extra is missing the slot is left unchanged.
			if(roleid != null && pic_url != null) {
				if(requestCode == CHOOSE_EQUIP1) {
					hero1Info.put("roleid", roleid);
					hero1Info.put("pic_url", pic_url);
					loadHeroImage(1);
				}
				else {
					hero2Info.put("roleid", roleid);
					hero2Info.put("pic_url", pic_url);
					loadHeroImage(2);
				}
			}
		}else if (resultCode == EQUIP_ROLE_UPDATE) {
			String plan_name = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			if(plan_name != null && content != null) {
				List<Map<String,String>> list;
				if(requestCode == CHOOSE_EQUIP1) {
					equipStr1 = content;
					list = equipList1;
				}else {
					equipStr2 = content;
					list = equipList2;
				}
				// For example "a,b,c,d" gives four ids; a string of only commas gives an empty
				// array, so the list stays as it was although equipStr was already updated.
				String[] equipStrTmp = content.split(",");
				if(equipStrTmp.length > 0) {
					// Old slot contents are dropped before the lookups, so ids with no matching
					// row just leave fewer filled cells.
					list.clear();
					// Lookups need the helper open, so it is reopened here if it has been closed.
					if(!compareDb.isOpen())
						compareDb.open();
					for(int i=0;i<equipStrTmp.length;i++) {
		    			// Each id is looked up on its own, and every row returned appends one map
		    			// to the slot's list, so the cells follow the order of the ids.
		    			Cursor cursor = EquipDbHelper.queryEquipById(equipStrTmp[i]);
			    		if(cursor != null) {
			    			while (cursor.moveToNext()) {
			    				String id = cursor.getString(cursor.getColumnIndex("equip_id"));
				    			String name = cursor.getString(cursor.getColumnIndex("name"));
				    			String pic_url = cursor.getString(cursor.getColumnIndex("pic_url"));
				    			String filter = cursor.getString(cursor.getColumnIndex("filter"));
				    			String tprice = cursor.getString(cursor.getColumnIndex("tprice"));
				    			String attr = cursor.getString(cursor.getColumnIndex("attr"));
				
			    				Map<String, String> map = new HashMap<String, String>();
			    				map.put("id", id);
			    				map.put("name", name);
			    				map.put("pic_url", pic_url);
			    				map.put("filter", filter);
			    				map.put("tprice", tprice);
			    				map.put("attr", attr);
			    				list.add(map);
			    			}
			    			cursor.close();
			    		}
					}
					// 判断装备个数是否符合样式
					fillSlots(requestCode);
					// The first plan for either slot makes both grids visible, so the other slot
					// shows its blank cells.
					if (equipGrid1.getVisibility() != View.VISIBLE || equipGrid2.getVisibility() != View.VISIBLE) {
						equipGrid1.setVisibility(View.VISIBLE);
						equipGrid2.setVisibility(View.VISIBLE);
					}

				}
			}
		}
    }
	
    /**
     * Pads the slot's list with empty maps up to SLOT_COUNT and refreshes its adapter. With four
     * equipment rows add is 2, so two blank cells follow; with more than six rows add is negative,
     * the loop does not run and the grid shows all of them.
     */
    private void fillSlots(int requestCode) {
    	if(requestCode == CHOOSE_EQUIP1) {
    		if(equipList1.size() != SLOT_COUNT) {
    			int add = SLOT_COUNT - equipList1.size();
    			for(int i=0;i<add;i++) {
    				Map<String,String> tmp = new HashMap<String, String>();
    				equipList1.add(tmp);
    			}
    		}
    		grid1Adapter.notifyDataSetChanged();
    	}else {
    		if(equipList2.size() != SLOT_COUNT) {
    			int add = SLOT_COUNT - equipList2.size();
    			for(int i=0;i<add;i++) {
    				Map<String,String> tmp = new HashMap<String, String>();
    				equipList2.add(tmp);
    			}
    		}
    		grid2Adapter.notifyDataSetChanged();
    	}
    }
    
	/**
	 * Number 1 fills the first hero image and any other number the second; loader exceptions are
	 * only logged.
	 */
	private void loadHeroImage(int number) {
		try{
        	if(number ==1) {
        		imageLoader.loadImage(heroImg1, hero1Info.get("pic_url"), loadListener, this,heroPicPath);
        	}else {
        		imageLoader.loadImage(heroImg2, hero2Info.get("pic_url"), loadListener, this,heroPicPath);
        	}
        }catch(Exception e)
        {
        	Log.d("下载图片出错","空地址");
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the helper if it is closed, so later equipment lookups have an open database.
		if (!compareDb.isOpen())
			compareDb.open();
		PageTracker.onPageResume(this);
	}
	
	/**
	 * Adapter over one slot's equipment list; its cells read only pic_url.
	 */
	private class EquipGridAdapter extends BaseAdapter {
		 private List<Map<String,String>> items;

	        @Override
	        public Object getItem(int i) {
	            return getItemMap(i);
	        }

	        public EquipGridAdapter(Context context,List<Map<String,String>> items) {
	        	this.items = items;
	        }
	        @Override
	        public int getCount() {
	            return items.size();
	        }

	        public Map<String,String> getItemMap(int position) {
	            return items.get(position);
	        }

	        @Override
	        public long getItemId(int i) {
	            // Items have no stable ids, so every position reports 0.
	            return 0;
	        }

	        @Override
	        public View getView(final int position, View view, ViewGroup viewGroup) {
	        	// A new cell is inflated for each position and the passed-in view is not reused.
	        	View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
	                    R.layout.play_equip_cell, viewGroup, false);
	            final Map<String, String> item = items.get(position);
	            ImageView butmap = (ImageView)convertView.findViewById(R.id.cell_img);
	            // Blank placeholder maps have no pic_url and keep this gray background; otherwise
	            // the picture is loaded from the equipment folder.
	            butmap.setBackgroundResource(R.drawable.graydot);
	            try{
	            	if(item.get("pic_url") != null && !item.get("pic_url").equals("")) {
	            		String pic_url = item.get("pic_url").toString();
	            		imageLoader.loadImage(butmap, pic_url, loadListener,HeroCompareActivity.this,equipPicPath);
	            	}
		        }
	        	catch(Exception e){
	        		Log.d("数据错误", "有空字符串");	
	        	}
	            return convertView;
        }
	}

	 
}
