/*
 * Lists either all hero relations or all hero areas, chosen by the "type" extra, reading
 * everything from the hero database synchronously during onCreate. Relations become a flat list of
 * maps handed to RelationAdapter. Areas become a list of names plus a parallel list of per-area
 * hero lists, which AreaAdapter turns into one row with a hero grid per area. Null database values
 * are stored as empty strings, so the adapters always receive strings.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.AreaHeroAdapter;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.lol.common.RelationAdapter;
import com.evvenix.widget.LOLGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowMoreHeroIntroActivity extends BaseActivity {

	private ListView listView;
	private String type;
	private HeroDatabase heroDb;
	private ArrayList<String> areaNames = new ArrayList<String>();
	/**
	 * Parallel to areaNames: entry i holds the heroes of area i, each a map with hero_id, pic_url
	 * and name.
	 */
	private ArrayList<ArrayList<Map<String, Object>>> areaHeroes = new ArrayList<ArrayList<Map<String, Object>>>();
	/**
	 * Rows for the relations view, keyed roles, desc and roleids.
	 */
	private ArrayList<Map<String, Object>> heroList = new ArrayList<Map<String, Object>>();
	public static ImageLoader imageLoader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hero_more_intro_page);
		type = getIntent().getExtras().getString("type");
		heroDb = new HeroDatabase(this);
		// Opened before bindList, which runs its queries here on the UI thread.
		heroDb.open();
		bindList();
		
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ShowMoreHeroIntroActivity.this.finish();
			}
		});
	}

	private void bindList() {
		TextView titleView = (TextView) findViewById(R.id.cattype);
		listView = (ListView) findViewById(R.id.list);
		// Any type other than "rel" shows the area list.
		if (type.equals("rel")) {
			titleView.setText("全部关系");
			loadRelations();
			RelationAdapter adapter = new RelationAdapter(this, listView,
					heroList, HeroUniteActivity.imageLoader);
			listView.setAdapter(adapter);
		} else {
			titleView.setText("全部阵营");
			loadAreas();
			AreaAdapter adapter = new AreaAdapter();
			listView.setAdapter(adapter);
		}
	}

	private void loadRelations() {
		String roles, desc, roleids;
		try {
			Cursor c = HeroDatabase.queryRelations();
			while (c.moveToNext()) {
				Map<String, Object> item = new HashMap<String, Object>();
				roles = c.getString(c.getColumnIndex("roles"));
				desc = c.getString(c.getColumnIndex("desc"));
				roleids = c.getString(c.getColumnIndex("roleids"));
				if (roles != null) {
					item.put("roles", roles);
				} else {
					item.put("roles", "");
				}
				if (desc != null) {
					item.put("desc", desc);
				} else {
					item.put("desc", "");
				}
				if (roleids != null) {
					item.put("roleids", roleids);
				} else {
					item.put("roleids", "");
				}
				heroList.add(item);
			}
			c.close();
		} catch (Exception e) {
		}
	}

	private void loadAreas() {
		String area, heroId, picUrl, name;
		try {
			SQLiteDatabase db = HeroDatabase.getDatabase();
			if (db != null) {
				// distinct list of hero areas
				Cursor c = db.query(true, "heros",
						new String[] { "area" }, null, null, "area",
						null, null, null);
				while (c.moveToNext()) {
					area = c.getString(c.getColumnIndex("area"));
					// Blank area names are skipped, so they never get a row.
					if (!area.equals("")) {
						areaNames.add(area);
					}
				}
				c.close();
			}

			// Heroes are queried per area in the same order as areaNames, which keeps the two
			// lists aligned by index.
			if (areaNames.size() > 0) {
				for (int i = 0; i < areaNames.size(); i++) {
					ArrayList<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
					Cursor hc = HeroDatabase.queryHeroesByArea(areaNames
							.get(i));
					while (hc.moveToNext()) {
						Map<String, Object> node = new HashMap<String, Object>();
						heroId = hc.getString(hc.getColumnIndex("hero_id"));
						picUrl = hc.getString(hc.getColumnIndex("pic_url"));
						name = hc.getString(hc.getColumnIndex("name"));
						if (heroId != null) {
							node.put("hero_id", heroId);
						} else {
							node.put("hero_id", "");
						}
						if (picUrl != null) {
							node.put("pic_url", picUrl);
						} else {
							node.put("pic_url", "");
						}
						if (name != null) {
							node.put("name", name);
						} else {
							node.put("name", "");
						}
						item.add(node);
					}
					hc.close();
					areaHeroes.add(item);
				}
			}
			// Closes the database obtained above once both loading passes are done.
			db.close();
		} catch (Exception e) {
			// A failure here stops loading; areas already named may then lack a hero list, which
			// getView tolerates.
			e.printStackTrace();
		}
	}

	public class AreaAdapter extends BaseAdapter {

		/**
		 * The row count follows areaNames; getItem and getItemId return fixed placeholder values.
		 */
		@Override
		public int getCount() {
			return areaNames.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= areaNames.size()) {
				return null;
			}
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// A fresh row is inflated every time and convertView is not reused, so each row
			// rebuilds its grid adapter.
			convertView = inflater.inflate(R.layout.other_relation_item, parent, false);
			TextView tv = (TextView) convertView.findViewById(R.id.desc);
			tv.setText(areaNames.get(position));
			// If the area has no hero list, the exception is swallowed and the row shows only the
			// area name.
			try {
				ArrayList<Map<String, Object>> data = areaHeroes.get(position);
				LOLGridView areaGridView = (LOLGridView) convertView
						.findViewById(R.id.hero_grid);
				AreaHeroAdapter adapter = new AreaHeroAdapter(
						ShowMoreHeroIntroActivity.this, data, areaGridView,
						imageLoader);
				areaGridView.setAdapter(adapter);
			} catch (Exception e) {
			}
			return convertView;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}
}
