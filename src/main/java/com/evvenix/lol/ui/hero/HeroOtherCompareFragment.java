/*
 * Shows one hero's skills as a grid of icons, with a detail panel below for the selected skill.
 * The caller supplies the skills through setHeroSkill before onActivityCreated runs. setUpViews
 * then sizes the grid, attaches HeroSkillAdapter and fills the panel with the last skill in the
 * list. Grid cells are shifted by one, so cell 0 shows that same last skill and starts selected.
 * Tapping a cell deselects every cell recorded so far, selects the tapped one, and routes its id
 * through updateHeroSkill and getSkillInfo to refreshHeroSkill, which rewrites the panel.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.core.controller.UserManager;
import com.evvenix.lol.model.HeroSkillModel;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄对比 ---英雄 技能Fragment
 */
public class HeroOtherCompareFragment extends Fragment {

	protected static final int MAX_PROGRESS = 17;
	private Activity activity;
	private View view;
	private HeroSkillModel.HeroSkillMasterModel mSkillMasterModel;
	/**
	 * The adapter reads this list live, but setUpViews checks it only once, during
	 * onActivityCreated.
	 */
	private List<HeroSkillModel.HeroSkillMasterModel> heroSkill = new ArrayList<HeroSkillModel.HeroSkillMasterModel>();

	public HeroOtherCompareFragment() {
	}

	/**
	 * @return the heroSkill
	 */
	public List<HeroSkillModel.HeroSkillMasterModel> getHeroSkill() {
		return heroSkill;
	}

	/**
	 * @param heroSkill
	 *            the heroSkill to set
	 */
	public void setHeroSkill(List<HeroSkillModel.HeroSkillMasterModel> heroSkill) {
		// This stores the caller's reference as given. A list set after setUpViews has run does
		// not rebuild the grid.
		this.heroSkill = heroSkill;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in view, because every later lookup in setUpViews and
		// refreshHeroSkill searches it.
		view = inflater.inflate(R.layout.fragment_hero_other_compare, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// setUpViews needs the activity, since the screen width comes from getActivity() and the
		// adapter inflates with activity.
		setUpViews();
	}

	private void setUpViews() {
		// With a null or empty list, the grid and the panel are left exactly as the layout defines
		// them.
		if (heroSkill == null || heroSkill.size() <= 0) {
			return;
		}
		// 英雄技能
		NoScrollGridView mHeroSkillGrid = (NoScrollGridView) view.findViewById(R.id.hero_skill);

		// The grid is given half of (screen width minus 48). For example, a width of 1080 gives
		// (1080 - 48) / 2 = 516.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((UiUtils.getScreenWidth(getActivity()) - 48) / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
		mHeroSkillGrid.setLayoutParams(params);

		mHeroSkillGrid.setAdapter(new HeroSkillAdapter());
		// The panel starts on the last skill because the adapter places that skill in cell 0,
		// which it marks as selected.
		updateHeroSkill(heroSkill.get(heroSkill.size() - 1).getId());
	}

	/**
	 * 根据技能ID刷新下方的技能详情
	 */
	private void updateHeroSkill(String skillid) {
		getSkillInfo(skillid);
	}

	/**
	 * 根据技能ID，从全部技能中找到对应的对象，刷新技能详情
	 * 
	 * @param skillid
	 */
	private void getSkillInfo(String skillid) {
		// This is a linear search in which the first matching id wins. An id with no match leaves
		// the panel unchanged. equals is called on each entry's id, so an entry with a null id
		// throws.
		for (int i = 0; i < heroSkill.size(); i++) {
			if (heroSkill.get(i).getId().equals(skillid)) {
				mSkillMasterModel = heroSkill.get(i);
				refreshHeroSkill();
				break;
			}
		}
	}

	/**
	 * 刷新技能详情
	 */
	private void refreshHeroSkill() {
		TextView skillName = (TextView) view.findViewById(R.id.skill_name);
		TextView skillDesc = (TextView) view.findViewById(R.id.skill_desc);
		TextView skillCold = (TextView) view.findViewById(R.id.skill_cold);
		TextView skillMana = (TextView) view.findViewById(R.id.skill_mana);
		TextView skillBlood = (TextView) view.findViewById(R.id.skill_blood);
		TextView skillEnergy = (TextView) view.findViewById(R.id.skill_energy);
		TextView skillVideo = (TextView) view.findViewById(R.id.skill_video);
		// A null from any getter throws and is caught below, so the fields after the failing one
		// keep whatever they showed for the previous skill.
		try {
			// A field that trims to empty is hidden. The name and description are rendered as
			// HTML, while the other fields get a fixed text prefix.
			if (!mSkillMasterModel.getName().trim().equals("")) {
				skillName.setVisibility(View.VISIBLE);
				skillName.setText(Html.fromHtml(mSkillMasterModel.getName()));
			} else {
				skillName.setVisibility(View.GONE);
			}
			if (!mSkillMasterModel.getDesc().trim().equals("")) {
				skillDesc.setVisibility(View.VISIBLE);
				skillDesc.setText(Html.fromHtml(mSkillMasterModel.getDesc()));
			} else {
				skillDesc.setVisibility(View.GONE);
			}

			if (!mSkillMasterModel.getCold().trim().equals("")) {
				skillCold.setVisibility(View.VISIBLE);
				skillCold.setText("冷却：" + mSkillMasterModel.getCold());
			} else {
				skillCold.setVisibility(View.GONE);
			}

			if (!mSkillMasterModel.getMana().trim().equals("")) {
				skillMana.setVisibility(View.VISIBLE);
				skillMana.setText("耗蓝：" + mSkillMasterModel.getMana());
			} else {
				skillMana.setVisibility(View.GONE);
			}

			if (!mSkillMasterModel.getBlood().trim().equals("")) {
				skillBlood.setVisibility(View.VISIBLE);
				skillBlood.setText("耗血：" + mSkillMasterModel.getBlood());
			} else {
				skillBlood.setVisibility(View.GONE);
			}

			if (!mSkillMasterModel.getEnergy().trim().equals("")) {
				skillEnergy.setVisibility(View.VISIBLE);
				skillEnergy.setText("能量消耗：" + mSkillMasterModel.getEnergy());
			} else {
				skillEnergy.setVisibility(View.GONE);
			}
			// The video link is hidden for skills whose passive flag is "1" or whose video path is
			// empty.
			if (mSkillMasterModel.getPassive().equals("1") || mSkillMasterModel.getVideo_path().equals("")) {
				skillVideo.setVisibility(View.GONE);
			} else {
				skillVideo.setVisibility(View.VISIBLE);
				// The listener reads mSkillMasterModel when it is clicked, not when it is
				// attached, so it always uses whichever skill the panel last showed.
				skillVideo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The playback URL joins a prefix taken from UserManager's extra info with
						// the skill's relative video path.
						bundle.putString("url", UserManager.getExtraInfo("hero_skill_video_prefix_url") + mSkillMasterModel.getVideo_path());
						bundle.putString("title", mSkillMasterModel.getName());
						bundle.putString("itemid", "hero_skill" + mSkillMasterModel.getId());
						ActivityUtil.startVideoPlayerActivity(activity, bundle);
					}

				});
			}

		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengAgent.onFragmentResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengAgent.onFragmentPause(this);
	}

	/**
	 * 技能
	 */
	private class HeroSkillAdapter extends BaseAdapter {

		/**
		 * Every skill background built by getView is recorded here so that cleanChooseState can
		 * deselect them all. Because getView never reuses views, this list grows with each call.
		 */
		List<View> allSkillCell = new ArrayList<View>();

		public HeroSkillAdapter() {
		}

		@Override
		public int getCount() {
			return heroSkill.size();
		}

		@Override
		public HeroSkillModel.HeroSkillMasterModel getItem(int arg0) {
			return heroSkill.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// The recycled view argument is ignored, so every call inflates a fresh cell.
			View convertView = LayoutInflater.from(activity).inflate(R.layout.hero_compare_result_skill_item, null);
			if (heroSkill.size() > position) {
				HeroSkillModel.HeroSkillMasterModel newModel = null;
				// Cells are rotated by one: for a list [a, b, c, d], positions 0 to 3 show d, a,
				// b, c.
				if (position - 1 >= 0) {
					newModel = heroSkill.get(position - 1);
				} else {
					newModel = heroSkill.get(heroSkill.size() - 1);
				}
				if (newModel != null) {
					convertView.setTag(position);
					final RelativeLayout skillBg = (RelativeLayout) convertView.findViewById(R.id.img_rl);
					ImageView cellImg = (ImageView) convertView.findViewById(R.id.cell_img);
					// Only cell 0 starts selected, which matches the last skill shown first in the
					// panel by setUpViews.
					if (position == 0) {
						skillBg.setSelected(true);
					} else {
						skillBg.setSelected(false);
					}
					allSkillCell.add(skillBg);
					TextView cellName = (TextView) convertView.findViewById(R.id.cell_name);
					TextView skillKey = (TextView) convertView.findViewById(R.id.skill_key);
					final HeroSkillModel.HeroSkillMasterModel m = newModel;
					cellImg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// All recorded cells are cleared before this one is selected, so that
							// a single cell appears selected at a time.
							cleanChooseState();
							skillBg.setSelected(true);
							updateHeroSkill(m.getId());
						}
					});
					cellName.setText(newModel.getName());
					skillKey.setText(newModel.getKey());
					if (TextUtils.isEmpty(newModel.getKey())) {
						// Background resource 0 removes the key badge when the skill has no key
						// text.
						skillKey.setBackgroundResource(0);
					} else {
						skillKey.setBackgroundResource(R.drawable.bg_hero_skill_key);
					}
					Utils.loadImageFromAsset(newModel.getPic_url(), cellImg, GlobalDefine.HeroSkillPath);
				}
			}
			return convertView;
		}

		private void cleanChooseState() {
			for (View cell : allSkillCell) {
				cell.setSelected(false);
			}
		}
	}
}
