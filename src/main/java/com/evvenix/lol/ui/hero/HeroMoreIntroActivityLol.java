/*
 * Shows a full list of either hero relations or hero camps, chosen by the "type" extra in the
 * launching intent. For "rel" it reads the parsed relation list and hands it to
 * HeroOtherRelationAdapter. For any other value it turns the camp map from HeroParse into two
 * parallel lists that the inner adapter reads, one row per camp, each row holding a camp label and
 * a grid of its heroes. Each mode records an analytics event when it is set up, and resume and
 * pause are forwarded to UMengAgent.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.OtherRelationListModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.ui.adapter.HeroAreaGridAdapter;
import com.evvenix.lol.ui.adapter.HeroOtherRelationAdapter;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeroMoreIntroActivityLol extends BaseActivity {

	private ListView mListView;
	private String type;
	private ArrayList<OtherRelationListModel.OtherRelationListMasterModel> herorels;
	/**
	 * areas and areaheros are parallel lists: the label at index i belongs to the hero list at the
	 * same index in areaheros. Both are filled only in camp mode.
	 */
	private ArrayList<String> areas = new ArrayList<String>();
	private ArrayList<ArrayList<HeroModel.HeroMasterModel>> areaheros = new ArrayList<ArrayList<HeroModel.HeroMasterModel>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hero_more_intro);

		setActionBar();

		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras with a "type" string, because setUpView calls equals on it.
		type = bundle.getString("type");

		setUpView();

	}

	private void setUpView() {
		mListView = (ListView) findViewById(R.id.hero_more_lv);
		// Only the exact value "rel" selects relations. Every other value, including an empty
		// string, falls through to camps.
		if (type.equals("rel")) {
			setTitle("全部关系");
			getAllHeroRelInfoFromAsset();
			HeroOtherRelationAdapter adapter = new HeroOtherRelationAdapter(herorels, this);
			mListView.setAdapter(adapter);

			MobclickAgent.onEvent(this, HeroMoreIntroActivityLol.class.getSimpleName(), "全部关系");
		} else {
			setTitle("全部阵营");
			// The camp lists must be filled before the adapter is attached, since
			// HeroRelListAdapter reads them on every getCount and getView call.
			getAllHeroAreaInfoFromAsset();
			HeroRelListAdapter adapter = new HeroRelListAdapter();
			mListView.setAdapter(adapter);
			MobclickAgent.onEvent(this, HeroMoreIntroActivityLol.class.getSimpleName(), "全部阵营");
		}

	}

	private void getAllHeroRelInfoFromAsset() {
		herorels = HeroParse.getOrlm().getData();
	}

	/**
	 * 从资源目录中解析英雄阵营信息
	 */
	private void getAllHeroAreaInfoFromAsset() {
		// The entries come back from a HashMap, so the order of the rows follows the map's
		// iteration order, not any order used when the map was built.
		HashMap<String, List<HeroModel.HeroMasterModel>> heros = HeroParse.getAllHeroAreaMaps();
		// Both lists are cleared together so that a repeat call rebuilds them instead of appending
		// duplicates, and they keep equal lengths.
		areas.clear();
		areaheros.clear();
		Iterator<Map.Entry<String, List<HeroModel.HeroMasterModel>>> iterator = heros.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, List<HeroModel.HeroMasterModel>> entry = iterator.next();
			areas.add(entry.getKey());
			// The cast expects each value to be an ArrayList. Any other List implementation throws
			// ClassCastException here.
			areaheros.add((ArrayList<HeroModel.HeroMasterModel>) entry.getValue());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}

	public class HeroRelListAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= areas.size()) {
				return null;
			}
			ViewHolder viewHolder;
			// A new row is inflated only when none is recycled, and its views are cached in a
			// ViewHolder stored as the row's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hero_other_relation_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
				viewHolder.hero_grid = (NoScrollGridView) convertView.findViewById(R.id.hero_grid);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A camp with an empty label shows a fixed placeholder text instead.
			if (TextUtils.isEmpty(areas.get(position))) {
				viewHolder.desc.setText("暂无");
			} else {
				viewHolder.desc.setText(areas.get(position));
			}
			// Any exception while building the grid is swallowed, so a recycled row keeps whatever
			// grid adapter it already had.
			try {
				ArrayList<HeroModel.HeroMasterModel> heros = areaheros.get(position);
				HeroAreaGridAdapter adapter = new HeroAreaGridAdapter(heros, HeroMoreIntroActivityLol.this);
				viewHolder.hero_grid.setAdapter(adapter);
			} catch (Exception e) {
			}
			return convertView;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public int getCount() {
			// The row count comes only from areas, which relies on areaheros holding the same
			// number of entries.
			return areas.size();
		}

		class ViewHolder {
			NoScrollGridView hero_grid;
			TextView desc;
		}
	}
}
