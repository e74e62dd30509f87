/*
 * Lets the user place one skill point per level, from 1 to 18, on a hero's Q, W, E and R, and
 * returns the finished order as JSON. onCreate reads the hero id and any earlier order, indexes
 * the hero's active skills in skillMap, and wires the views. When an earlier order is passed in,
 * it replays that order into the counters. Each pick goes through AddSkillPoint, which appends to
 * skillOrderItems, raises currLevel and skillCount, then lets updateSkillView grey out abilities
 * that cannot take another point. Cancel reverses the last pick.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.pelrodex.lol.hero.entity.HeroSkillModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 英雄技能加点
 */
public class AddHeroSkillActivityLol extends BaseActivity {

	/**
	 * Hero id from the intent; for id "94", R has no level gates and is ranked like Q, W and E.
	 */
	private String roleid;
	private ImageView iv_q, iv_w, iv_e, iv_r;
	private View shadow_q, shadow_w, shadow_e, shadow_r;
	private NoScrollGridView skill_order;
	// 技能标签和技能数据的map;
	private HashMap<String, Map<String, String>> skillMap = new HashMap<String, Map<String, String>>();
	// 技能加点顺序列表
	private ArrayList<Map<String, String>> skillOrderItems = new ArrayList<Map<String, String>>();
	/**
	 * Points spent per ability key, seeded to 0 for Q, W, E and R in setUpViews before any lookup
	 * unboxes them.
	 */
	private HashMap<String, Integer> skillCount = new HashMap<String, Integer>();
	private GridViewAdapter orderAdapter;
	/**
	 * Level the next point goes to; kept equal to skillOrderItems.size() + 1, so 19 means all 18
	 * points are placed.
	 */
	private int currLevel = 1;
	/**
	 * Earlier order passed in as "skillJson"; getChooseSkillJson later overwrites it with the
	 * saved order.
	 */
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_hero_skill);
		setActionBar();
		// Order matters: setUpViews reads roleid from getExtraInfo and skillMap from
		// getDataFromAsset, and initSkillView needs the seeded counts and the grid that setUpViews
		// creates.
		getExtraInfo();
		getDataFromAsset();
		setUpViews();
		
		if(json != null) {
			initSkillView();
		}
	}

	private void initSkillView() {
		try {
			skillOrderItems = JSON.parseObject(json, ArrayList.class);
			// For example, 7 saved picks resume at level 8.
			currLevel = skillOrderItems.size() + 1;
			// The adapter from setUpViews still holds the old list, so a new one is bound to the
			// parsed list.
			orderAdapter = new GridViewAdapter(AddHeroSkillActivityLol.this,skillOrderItems);
			skill_order.setAdapter(orderAdapter);
			for (int i = 0; i < skillOrderItems.size(); i++) {
				Map<String, String> lastMap = skillOrderItems.get(i);
				// Only keys already seeded in skillCount are tallied; entries with any other key
				// are not counted.
				if (skillCount.get(lastMap.get("key")) != null) {
					int keyNum = skillCount.get(lastMap.get("key"));
					skillCount.put(lastMap.get("key"),keyNum+1);
				}
			}
			updateSkillView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setUpViews() {
		iv_q = (ImageView) findViewById(R.id.cell_img_q);
		iv_w = (ImageView) findViewById(R.id.cell_img_w);
		iv_e = (ImageView) findViewById(R.id.cell_img_e);
		iv_r = (ImageView) findViewById(R.id.cell_img_r);
		shadow_q = findViewById(R.id.shadow_q);
		shadow_w = findViewById(R.id.shadow_w);
		shadow_e = findViewById(R.id.shadow_e);
		shadow_r = findViewById(R.id.shadow_r);

		iv_q.setOnClickListener(listener);
		iv_w.setOnClickListener(listener);
		iv_e.setOnClickListener(listener);
		iv_r.setOnClickListener(listener);

		skillCount.put("Q", 0);
		skillCount.put("W", 0);
		skillCount.put("E", 0);
		skillCount.put("R", 0);

		try {
			if (skillMap != null) {
				if (skillMap.get("Q") != null)
					Utils.loadImageFromAsset(skillMap.get("Q").get("pic_url"),
							iv_q, GlobalDefine.HeroSkillPath);
				if (skillMap.get("E") != null)
					Utils.loadImageFromAsset(skillMap.get("E").get("pic_url"),
							iv_e, GlobalDefine.HeroSkillPath);
				if (skillMap.get("W") != null)
					Utils.loadImageFromAsset(skillMap.get("W").get("pic_url"),
							iv_w, GlobalDefine.HeroSkillPath);
				if (skillMap.get("R") != null)
					Utils.loadImageFromAsset(skillMap.get("R").get("pic_url"),
							iv_r, GlobalDefine.HeroSkillPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Outside hero "94", R starts locked because it cannot take a point before level 6.
		if (!roleid.equals("94")) {
			iv_r.setClickable(false);
			shadow_r.setVisibility(View.VISIBLE);
		}

		skill_order = (NoScrollGridView) findViewById(R.id.skill_order);
		orderAdapter = new GridViewAdapter(AddHeroSkillActivityLol.this,
				skillOrderItems);
		skill_order.setAdapter(orderAdapter);

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undo the last pick by lowering that ability's count and currLevel together,
				// which keeps currLevel at size + 1. An empty order does nothing.
				int lastIndex = skillOrderItems.size() - 1;
				if (lastIndex >= 0 && currLevel >= 1) {
					Map<String, String> lastMap = skillOrderItems.get(lastIndex);
					String abilityKey = lastMap.get("key");
					int keyNum = skillCount.get(abilityKey);
					skillCount.put(abilityKey, keyNum - 1);

					currLevel--;
					skillOrderItems.remove(lastIndex);
					orderAdapter.notifyDataSetChanged();
					updateSkillView();
				}
			}
		});

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both checks mean all 18 picks are placed. The order goes back under "content"
				// with result code 102.
				if (currLevel > 18 && skillOrderItems.size() == 18) {
					String json = getChooseSkillJson();
					Intent intent = new Intent();
					intent.putExtra("content", json);
					setResult(102, intent);
					finish();
				} else {
					ToastUtil.showToast("请先加满技能");
				}
			}
		});
	}

	/**
	 * 获取技能顺序的json
	 */
	protected String getChooseSkillJson() {
		json = JSON.toJSONString(skillOrderItems);
		return json;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An image that updateSkillView made unclickable delivers no tap here.
			switch (v.getId()) {
			case R.id.cell_img_q:
				AddSkillPoint("Q");
				break;
			case R.id.cell_img_e:
				AddSkillPoint("E");
				break;
			case R.id.cell_img_w:
				AddSkillPoint("W");
				break;
			case R.id.cell_img_r:
				AddSkillPoint("R");
				break;

			}
		}
	};

	private void getDataFromAsset() {
		Log.d("HeroDb", "set up databases");
		List<HeroSkillModel.HeroSkillMasterModel> list = HeroParse.getHeroSkills(roleid);
		HeroSkillModel.HeroSkillMasterModel model;
		for (int i = 0; i < list.size(); i++) {
			model = list.get(i);
			// Only skills with passive "0" are kept, indexed by key. Each pick appends this same
			// map object to the order.
			if (model.getPassive().equals("0")) {
				Map<String, String> map = new HashMap<String, String>();
				String id = model.getId();
				String key = model.getKey();
				String pic_url = model.getPic_url();
				try {
					map.put("id", id);
					map.put("key", key);
					map.put("pic_url", pic_url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				skillMap.put(key, map);
			}
		}
	}

	/**
	 * Holds the caller's list by reference, so notifyDataSetChanged after editing skillOrderItems
	 * shows the new contents.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private List<Map<String, String>> mlists;

		public GridViewAdapter(Context context, List<Map<String, String>> lists) {
			mlists = lists;
		}

		@Override
		public int getCount() {
			return mlists.size();
		}

		@Override
		public Map<String, String> getItem(int position) {
			return mlists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, String> item = mlists.get(position);
			ViewHolder holder = null;
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.hero_play_skill_grid_cell, parent, false);
				holder = new ViewHolder();
				holder.cell_img = (ImageView) view.findViewById(R.id.cell_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			try {
				// An entry without a key leaves the recycled cell as it was.
				if (item.get("key") != null) {
					TextView skill_key = (TextView) view
							.findViewById(R.id.skill_key);
					skill_key.setText(item.get("key"));
					holder.cell_img
							.setBackgroundResource(R.drawable.global_grid_cell_default);
					Utils.loadImageFromAsset(item.get("pic_url"),
							holder.cell_img, GlobalDefine.HeroSkillPath);
				}
			} catch (Exception e) {
				Log.d("数据错误", "有空字符串");
			}

			return view;
		}

		class ViewHolder {
			ImageView cell_img;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void getExtraInfo() {
		setTitle("添加技能");
		Bundle extras = getIntent().getExtras();
		roleid = extras.getString("roleid");
		json = extras.getString("skillJson");
	}

	/**
	 * 英雄技能加点
	 */
	protected void AddSkillPoint(String ability) {
		if (currLevel > 18) {
			ToastUtil.showToast("等级已满！");
			return;
		}
		int times = skillCount.get(ability);
		boolean canAdd = false;
		// Non-94 R ranks open at levels 6, 11 and 16. For example, with one R point, level 10
		// refuses the pick and level 11 allows it.
		if (ability.equals("R") && !roleid.equals("94")) {
			if (skillCount.get(ability) == 0 && currLevel < 6)
				canAdd = false;
			else if (skillCount.get(ability) == 1 && currLevel < 11)
				canAdd = false;
			else if (skillCount.get(ability) == 2 && currLevel < 16)
				canAdd = false;
			else
				canAdd = true;
		} else {
			// currLevel / 2 is integer division before ceil, so level 5 gives 2.0. A basic ability
			// is refused when it holds more points than that, or already holds 5.
			double half = Math.ceil(currLevel / 2);
			if (half < times)
				canAdd = false;
			else if (skillCount.get(ability) >= 5)
				canAdd = false;
			else
				canAdd = true;
		}

		// The order, currLevel and the count grow together, then the clickable state is recomputed
		// for the new level.
		if (canAdd) {
			skillOrderItems.add(skillMap.get(ability));
			orderAdapter.notifyDataSetChanged();
			currLevel++;
			skillCount.put(ability, ++times);
			updateSkillView();
		}
	}

	/**
	 * 更新技能装点状态
	 */
	private void updateSkillView() {
		// Dividing by 2.0 rounds up, so a basic ability can hold one point per two levels, capped
		// at 5. For example, at currLevel 4, half is 2, and an ability with 2 points stays greyed
		// out until level 5.
		double half = Math.ceil(currLevel / 2.0);
		if (half > skillCount.get("Q") && skillCount.get("Q") < 5) {
			iv_q.setClickable(true);
			shadow_q.setVisibility(View.GONE);
		} else {
			iv_q.setClickable(false);
			shadow_q.setVisibility(View.VISIBLE);
		}

		if (half > skillCount.get("W") && skillCount.get("W") < 5) {
			iv_w.setClickable(true);
			shadow_w.setVisibility(View.GONE);
		} else {
			iv_w.setClickable(false);
			shadow_w.setVisibility(View.VISIBLE);
		}

		if (half > skillCount.get("E") && skillCount.get("E") < 5) {
			iv_e.setClickable(true);
			shadow_e.setVisibility(View.GONE);
		} else {
			iv_e.setClickable(false);
			shadow_e.setVisibility(View.VISIBLE);
		}

		// Non-94 R follows the 6/11/16 gates and is greyed out at 3 points. Hero 94 uses the same
		// half-level rule as Q, W and E.
		if (!roleid.equals("94")) {

			if (skillCount.get("R") == 0 && currLevel < 6) {
				iv_r.setClickable(false);
				shadow_r.setVisibility(View.VISIBLE);
			} else if (skillCount.get("R") == 1 && currLevel < 11) {
				iv_r.setClickable(false);
				shadow_r.setVisibility(View.VISIBLE);
			} else if (skillCount.get("R") == 2 && currLevel < 16) {
				iv_r.setClickable(false);
				shadow_r.setVisibility(View.VISIBLE);
			} else if (skillCount.get("R") == 3) {
				iv_r.setClickable(false);
				shadow_r.setVisibility(View.VISIBLE);
			} else {
				iv_r.setClickable(true);
				shadow_r.setVisibility(View.GONE);
			}
		} else {
			if (half > skillCount.get("R") && skillCount.get("R") < 5) {
				iv_r.setClickable(true);
				shadow_r.setVisibility(View.GONE);
			} else {
				iv_r.setClickable(false);
				shadow_r.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}
}
