/*
 * Shows every hero from the local hero database in a grid and returns the tapped hero to the
 * caller. onCreate opens the database, then loadHeroes copies each cursor row into a map in
 * heroList, and the grid is bound only if at least one hero was read. Tapping a cell image sets
 * result code 100 with the hero's roleid and pic_url and finishes, and finish closes the database.
 */
package com.evvenix.lol.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.BaseGridAdapter;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroChooseActivity extends BaseActivity{

	/**
	 * Opened in onCreate before the grid is filled and closed in finish.
	 */
	private HeroDatabase heroDb;
	public static ImageLoader imageLoader = new ImageLoader();
	private List<Map<String, Object>> heroList = new ArrayList<Map<String,Object>>();
	/**
	 * Folder handed to the image loader for hero pictures; HeroCompareActivity passes the same
	 * path for its hero images.
	 */
	private static String heroPicPath = "hero/pic/heros/";
	public LoadingDialog cacheManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hero_choose_page);
		TextView banner_title = (TextView)this.findViewById(R.id.cattype);
		banner_title.setText("选择英雄");
		openDatabase();
		setupBackButton();
		setupGrid();
	}
	
	private void setupGrid() {
		loadHeroes();
		// With an empty list the grid gets no adapter, and the user only sees the toast shown by
		// loadHeroes.
		if (heroList.size() > 0){
			showHeroGrid();
		}
	}
	
    private void openDatabase()
    {
    	heroDb = new HeroDatabase(this);
    	heroDb.open();
    }
    
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish(), so every way out through finish, the back button and a cell
		// tap included, closes the database.
		heroDb.close();
	}
	
	private void setupBackButton() {
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HeroChooseActivity.this.finish();
			}
		});
	}
	
	private void showHeroGrid() {
		GridView detailgridView = (GridView) findViewById(R.id.all_hero);
		detailgridView.setAdapter(new HeroGridAdapter(this, heroList, detailgridView, imageLoader));
	}
	
	private void loadHeroes() {
		// The static query runs after openDatabase in onCreate; each row becomes a map keyed
		// roleid, name, nickname and pic_url, the keys the adapter reads.
		Cursor list = HeroDatabase.queryAllHeroes();
		if(list.getCount()>0)
		{
			while(list.moveToNext()) {
				String roleid = list.getString(list.getColumnIndex("hero_id"));
				String name = list.getString(list.getColumnIndex("name"));
				String nickname = list.getString(list.getColumnIndex("nickname"));
				String picUrl = list.getString(list.getColumnIndex("pic_url"));

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("roleid",roleid);
				map.put("name", name);
				map.put("nickname", nickname);
				map.put("pic_url", picUrl);
				heroList.add(map);
			}
			list.close();
		}else
		{
			ToastUtil.showToast("数据为空");
		}
	}
	
	private class HeroGridAdapter extends BaseGridAdapter{

		public HeroGridAdapter(Context context, List<Map<String, Object>> items,
				GridView gridView, ImageLoader imageLoader) {
			super(context, items, gridView, imageLoader);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated for every position and convertView is not reused, so the
			// click listener and image always belong to the current item.
			convertView = inflater.inflate(R.layout.gridcell, null);
			convertView.setTag(position);
			final Map<String, Object> item = items.get(position);
			if(item != null) {
				ImageView butmap = (ImageView)convertView.findViewById(R.id.cell_img);
				butmap.setBackgroundResource(R.drawable.cdefault);
				TextView title = (TextView)convertView.findViewById(R.id.cell_name);
				butmap.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("roleid", item.get("roleid").toString());
						intent.putExtra("pic_url", (String) item.get("pic_url"));
						// Result code 100 is the value HeroCompareActivity checks as CHOOSE_HERO;
						// the request code it started this screen with tells it which hero slot to
						// fill.
						setResult(100, intent);
						HeroChooseActivity.this.finish();
					}
				});
				if(item.get("nickname") != null) {
					title.setText(item.get("nickname").toString());
				}
				
				try{
					// Cells with a null or empty picture keep the default background; loader
					// exceptions are only logged, so one bad row does not stop the grid from
					// drawing.
					if(item.get("pic_url") != null && !item.get("pic_url").equals("")) {
						String pic_url = item.get("pic_url").toString();
						
						imageLoader.loadImage(butmap, pic_url, options, context,heroPicPath);
					}
				}
				catch(Exception e){
					Log.d("数据错误", "有空字符串");	
				}
			}
			return convertView;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}
}
