/*
 * Lets the user build an 18-point skill order for one hero by tapping the Q, W, E and R icons, and
 * returns it as JSON. onCreate reads the hero id and any earlier order from the intent, loads the
 * hero's active skills into skillMap, wires the views, and then replays the earlier order. Each
 * tap goes through upgradeSkill, which appends the skill's map to selectedSkills, raises
 * skillLevel and skillCounts, and calls updateSkillState to enable or shade each icon. The grid
 * adapter shares the selectedSkills list. Save returns the serialized list with result code 102
 * only when all 18 points are placed.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.HeroRepository;
import com.pelrodex.lol.hero.entity.HeroSkillModel;
import com.evvenix.base.PageTracker;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.view.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddHeroSkillActivity extends BaseActivity {

	/**
	 * 技能的数据
	 */
	private HashMap<String, Map<String, String>> skillMap = new HashMap<String, Map<String, String>>();

	/**
	 * The chosen order, one skill map per point; the same list object backs skillAdapter.
	 */
	private ArrayList<Map<String, String>> selectedSkills = new ArrayList<Map<String, String>>();
	/**
	 * Points spent per key; Q, W, E and R are seeded with 0 in initViews, and only those keys are
	 * counted on restore.
	 */
	private HashMap<String, Integer> skillCounts = new HashMap<String, Integer>();
	/**
	 * Level the next point is spent at: 1 before any point, and kept at selectedSkills.size() + 1
	 * by restore, upgrade and undo, so it reaches 19 when the order is full.
	 */
	private int skillLevel = 1;
	private ImageView imgQ;
	private ImageView imgW;
	private ImageView imgE;
	private ImageView imgR;

	private String heroId;

	private String skillJson;

	private View shadowQ;
	private View shadowW;
	private View shadowE;
	private View shadowR;

	private NoScrollGridView skillOrderGrid;

	private SkillGridAdapter skillAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_hero_skill);
		// Order matters: loadSkills needs heroId from readIntent, and restoreSkills needs the
		// counts and the grid set up by initViews.
		readIntent();
		loadSkills();
		initViews();
		if (skillJson != null) {
			restoreSkills();
		}
		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void restoreSkills() {
		try {
			// The parsed list replaces selectedSkills, so a new adapter is built over it; the old
			// adapter would still show the old, empty list.
			this.selectedSkills = JSON.parseObject(skillJson, ArrayList.class);
			this.skillLevel = selectedSkills.size() + 1;
			this.skillAdapter = new SkillGridAdapter(this, selectedSkills);
			this.skillOrderGrid.setAdapter(skillAdapter);
			for (int i = 0; i < selectedSkills.size(); i++) {
				Map<String, String> map = selectedSkills.get(i);
				// Entries whose key isn't Q, W, E or R stay in the order but are not counted.
				if (skillCounts.get(map.get("key")) != null) {
					int count = skillCounts.get(map.get("key"));
					skillCounts.put(map.get("key"), ++count);
				}
			}
			updateSkillState();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		imgQ = (ImageView) findViewById(R.id.cell_img_q);
		imgW = (ImageView) findViewById(R.id.cell_img_w);
		imgE = (ImageView) findViewById(R.id.cell_img_e);
		imgR = (ImageView) findViewById(R.id.cell_img_r);
		shadowQ = findViewById(R.id.shadow_q);
		shadowW = findViewById(R.id.shadow_w);
		shadowE = findViewById(R.id.shadow_e);
		shadowR = findViewById(R.id.shadow_r);

		imgQ.setOnClickListener(skillClickListener);
		imgW.setOnClickListener(skillClickListener);
		imgE.setOnClickListener(skillClickListener);
		imgR.setOnClickListener(skillClickListener);
		skillCounts.put("Q", 0);
		skillCounts.put("W", 0);
		skillCounts.put("E", 0);
		skillCounts.put("R", 0);

		try {
			if (skillMap != null) {
				if (skillMap.get("Q") != null) {
					ImageLoader.display(skillMap.get("Q").get("pic_url"), imgQ,
							PathConfig.PLACEHOLDER_IMAGE);
				}
				if (skillMap.get("E") != null) {
					ImageLoader.display(skillMap.get("E").get("pic_url"), imgE,
							PathConfig.PLACEHOLDER_IMAGE);
				}
				if (skillMap.get("W") != null) {
					ImageLoader.display(skillMap.get("W").get("pic_url"), imgW,
							PathConfig.PLACEHOLDER_IMAGE);
				}
				if (skillMap.get("R") != null) {
					ImageLoader.display(skillMap.get("R").get("pic_url"), imgR,
							PathConfig.PLACEHOLDER_IMAGE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// r 初始不可用
		if (!heroId.equals("94")) {
			imgR.setClickable(false);
			shadowR.setVisibility(View.VISIBLE);
		}
		// 技能顺序
		skillOrderGrid = (NoScrollGridView) findViewById(R.id.skill_order);
		skillAdapter = new SkillGridAdapter(AddHeroSkillActivity.this,
				selectedSkills);
		skillOrderGrid.setAdapter(skillAdapter);

		// 撤销最后一次加点
		this.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Undo drops the last point, rolls back its count and the level, then
						// refreshes the grid and icons; it does nothing on an empty order.
						int lastPos = selectedSkills.size() - 1;
						if (lastPos >= 0 && skillLevel >= 1) {
							Map<String, String> tempSkill = selectedSkills
									.get(lastPos);
							String tempKey = tempSkill.get("key");
							int count = skillCounts.get(tempKey);
							skillCounts.put(tempKey, count - 1);
							skillLevel--;

							selectedSkills.remove(lastPos);

							skillAdapter.notifyDataSetChanged();
							updateSkillState();
						}
					}
				});

		// 提交
		this.findViewById(R.id.save).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With 18 points placed skillLevel is 19, so only a full order gets past
						// this check.
						if (skillLevel <= 18 || selectedSkills.size() != 18) {
							ToastUtil.showToast("请先加满技能");
							return;
						}

						String content = toJsonString();

						Intent intent = new Intent();
						intent.putExtra("content", content);
						AddHeroSkillActivity.this.setResult(102, intent);
						AddHeroSkillActivity.this.finish();
					}
				});
	}

	protected String toJsonString() {
		// Keeps the JSON in skillJson as well as returning it for the result intent.
		skillJson = JSON.toJSONString(selectedSkills);
		return skillJson;
	}

	/**
	 * 读取英雄技能
	 */
	private void loadSkills() {
		Log.d("HeroDb", "set up databases");
		List<HeroSkillModel.HeroSkillMasterModel> skills = HeroRepository.loadSkillModels(heroId);
		// Only skills whose passive flag is "0" are kept; a later skill with the same key replaces
		// an earlier one in skillMap.
		for (int i = 0; i < skills.size(); i++) {
			HeroSkillModel.HeroSkillMasterModel heroSkillMasterModel = skills.get(i);
			if (heroSkillMasterModel.getPassive().equals("0")) {
				String id = heroSkillMasterModel.getId();
				String key = heroSkillMasterModel.getKey();
				String pic_url = heroSkillMasterModel.getPic_url();
				Map<String, String> map = new HashMap<String, String>();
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

	@Override
	public void finish() {
		super.finish();

	}

	private void readIntent() {
		((TextView) this.findViewById(R.id.banner_title)).setText("添加技能");
		Bundle bundle = getIntent().getExtras();
		// Expects extras carrying "roleid"; "skillJson" is optional and, when present, is replayed
		// by restoreSkills.
		this.heroId = bundle.getString("roleid");
		skillJson = bundle.getString("skillJson");
	}

	protected void upgradeSkill(String skill) {
		// skillLevel above 18 means all 18 points are spent.
		if (skillLevel > 18) {
			ToastUtil.showToast("等级已满！");
		} else {
			int count = skillCounts.get(skill);
			// For heroes other than 94, R needs level 6 for its first point, 11 for its second and
			// 16 for its third; for example, at skillLevel 10 with one R point the second clause
			// fails and the tap is ignored.
			if (skill.equals("R") && !heroId.equals("94")) {
				// 终极技能只能在6、11、16级时各升一次
				if ((skillCounts.get(skill) != 0 || skillLevel >= 6)
						&& (skillCounts.get(skill) != 1 || skillLevel >= 11)
						&& (skillCounts.get(skill) != 2 || skillLevel >= 16)) {
					selectedSkills.add(skillMap.get(skill));
					skillAdapter.notifyDataSetChanged();
					skillLevel++;
					count++;
					skillCounts.put(skill, count);
					updateSkillState();
				}
			} else if (Math.ceil(skillLevel / 2) >= count && skillCounts.get(skill) < 5) {
				selectedSkills.add(skillMap.get(skill));
				skillAdapter.notifyDataSetChanged();
				skillLevel++;
				count++;
				skillCounts.put(skill, count);
				updateSkillState();
			}
		}
	}

	private class SkillGridAdapter extends BaseAdapter {

		private List<Map<String, String>> skills;

		@Override
		public Object getItem(int position) {
			return getSkill(position);
		}

		public SkillGridAdapter(Context context, List<Map<String, String>> skills) {
			this.skills = skills;
		}

		@Override
		public int getCount() {
			return skills.size();
		}

		public Map<String, String> getSkill(int position) {
			return skills.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, String> skill = skills.get(position);
			SkillViewHolder holder;
			// Holder reuse: a cell is inflated once, and later calls fetch the cached image view
			// from its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.hero_play_skill_grid_cell, parent,
								false);

				holder = new SkillViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.cell_img);
				convertView.setTag(holder);
			} else {
				holder = (SkillViewHolder) convertView.getTag();
			}

			try {
				// Cells without a key are left unfilled, and any exception while filling a cell is
				// only logged.
				if (skill.get("key") != null) {
					((TextView)convertView.findViewById(R.id.skill_key)).setText(skill.get("key"));
					holder.imageView.setBackgroundResource(R.drawable.global_grid_cell_default);
					ImageLoader.display(skill.get("pic_url"), holder.imageView,
							PathConfig.PLACEHOLDER_IMAGE);
				}

			}catch (Exception e){
				Log.d("数据错误","有空字符串");
			}

			return convertView;
		}

		class SkillViewHolder {
			ImageView imageView;
		}

	}

	/**
	 * Routes each icon's tap to upgradeSkill with that icon's skill key.
	 */
	private OnClickListener skillClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cell_img_q:
				upgradeSkill("Q");
				break;
			case R.id.cell_img_w:
				upgradeSkill("W");
				break;
			case R.id.cell_img_e:
				upgradeSkill("E");
				break;
			case R.id.cell_img_r:
				upgradeSkill("R");
				break;

			default:
				break;
			}

		}
	};

	private void updateSkillState() {
		/*
		 * 一共有18点技能点，其中3个基础技能，每个技能最多升5级。
		 */
		double cl = Math.ceil(this.skillLevel / 2.00);
		if (cl > skillCounts.get("Q") && skillCounts.get("Q") < 5) {
			imgQ.setClickable(true);
			shadowQ.setVisibility(View.GONE);

		} else {
			imgQ.setClickable(false);
			shadowQ.setVisibility(View.VISIBLE);
		}
		if (cl > skillCounts.get("W") && skillCounts.get("W") < 5) {
			imgW.setClickable(true);
			shadowW.setVisibility(View.GONE);

		} else {
			imgW.setClickable(false);
			shadowW.setVisibility(View.VISIBLE);
		}
		if (cl > skillCounts.get("E") && skillCounts.get("E") < 5) {
			imgE.setClickable(true);
			shadowE.setVisibility(View.GONE);
		} else {
			imgE.setClickable(false);
			shadowE.setVisibility(View.VISIBLE);
		}
		// 94号英雄的R按基础技能处理，其他英雄的R在6、11、16级解锁，最多3级
		if (heroId.equals("94")) {
			if (cl > skillCounts.get("R") && skillCounts.get("R") < 5) {
				imgR.setClickable(true);
				shadowR.setVisibility(View.GONE);
			} else {
				imgR.setClickable(false);
				shadowR.setVisibility(View.VISIBLE);

			}
		} else {
			// Shade R while its next rank is still locked (ranks 1, 2 and 3 open at levels 6, 11
			// and 16) or once all three ranks are taken; otherwise enable it.
			if (skillCounts.get("R") == 0 && skillLevel < 6) {
				imgR.setClickable(false);
				shadowR.setVisibility(View.VISIBLE);
			} else if (skillCounts.get("R") == 1 && skillLevel < 11) {
				imgR.setClickable(false);
				shadowR.setVisibility(View.VISIBLE);
			} else if (skillCounts.get("R") == 2 && skillLevel < 16) {
				imgR.setClickable(false);
				shadowR.setVisibility(View.VISIBLE);
			} else if (skillCounts.get("R") == 3) {
				imgR.setClickable(false);
				shadowR.setVisibility(View.VISIBLE);
			} else {
				imgR.setClickable(true);
				shadowR.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

}
