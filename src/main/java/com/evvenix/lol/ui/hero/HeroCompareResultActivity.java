/*
 * Shows a side-by-side comparison of two heroes whose ids arrive as intent extras.
 * readIntentExtras loads both hero details from HeroRepository and then picks one of two
 * comparisons. When both equipment strings are present, it resolves them into equipment lists and
 * shows one EquipSimulateResultFragment per hero. Otherwise it loads skills and "bro"/"pa" fight
 * relations and shows one HeroOtherCompareFragment per hero. Either way hero 1 goes into
 * center_frame1 and hero 2 into center_frame2, and showHeroDetails runs afterwards so the panels
 * are bound with the loaded details rather than the empty defaults.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.common.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.FightRelationModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.model.HeroSkillModel;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.equipment.EquipSimulateResultFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroCompareResultActivity extends BaseActivity {
	/**
	 * Fragment tags for the left and right frames; both comparison modes reuse them, and only one
	 * mode runs per creation.
	 */
	public static final String TAG_RESULT1 = "SimulateResult1";
	public static final String TAG_RESULT2 = "SimulateResult2";
	public LoadingDialog helper;
	/**
	 * Maps each tag to the fragment last placed in its frame.
	 */
	private HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();
	public String hero1Id;
	public String equipStr1;
	private List<EquipmentModel.EquipmentMasterModel> equipList1 = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	public String hero2Id;
	public String equipStr2;

	private List<EquipmentModel.EquipmentMasterModel> equipList2 = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	/**
	 * Starts as an empty model and is replaced by the repository lookup when both ids are present.
	 */
	public HeroDetailModel.HeroDetailMasterModel hero1Detail = new HeroDetailModel.HeroDetailMasterModel();
	public HeroDetailModel.HeroDetailMasterModel hero2Detail = new HeroDetailModel.HeroDetailMasterModel();
	public List<HeroSkillModel.HeroSkillMasterModel> skills1 = new ArrayList<HeroSkillModel.HeroSkillMasterModel>();
	public List<FightRelationModel.FightRelationMasterModel> bro1Relations = new ArrayList<FightRelationModel.FightRelationMasterModel>();
	public List<FightRelationModel.FightRelationMasterModel> pa1Relations = new ArrayList<FightRelationModel.FightRelationMasterModel>();

	public List<HeroSkillModel.HeroSkillMasterModel> skills2 = new ArrayList<HeroSkillModel.HeroSkillMasterModel>();
	public List<FightRelationModel.FightRelationMasterModel> bro2Relations = new ArrayList<FightRelationModel.FightRelationMasterModel>();
	public List<FightRelationModel.FightRelationMasterModel> pa2Relations = new ArrayList<FightRelationModel.FightRelationMasterModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hero_compare_result);
		setupLayout();
		// Must run before showHeroDetails, which reads the details this call loads.
		readIntentExtras();
		showHeroDetails();
		((TextView) findViewById(R.id.banner_title)).setText("英雄数据对比详情");
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HeroCompareResultActivity.this.finish();
			}
		});
	}

	private void readIntentExtras() {
		// Keys match those set by HeroCompareActivity: roleid1 and roleid2 are always sent, while
		// equip_str1 and equip_str2 come only from its equipment comparison button.
		Bundle bundle = getIntent().getExtras();
		this.hero1Id = bundle.getString("roleid1");
		this.equipStr1 = bundle.getString("equip_str1");
		this.hero2Id = bundle.getString("roleid2");
		this.equipStr2 = bundle.getString("equip_str2");

		// If either id is missing, no data is loaded and no fragment is added, so the default
		// detail models stay in place.
		if (hero1Id != null && hero2Id != null) {
			hero1Detail = HeroRepository.getHeroDetail(hero1Id);
			hero2Detail = HeroRepository.getHeroDetail(hero2Id);

			// Equipment mode needs both strings; if only one is set, the skill and relation
			// comparison is shown instead.
			if (this.equipStr1 != null && this.equipStr2 != null) {
				parseEquipList(this.equipStr1, this.equipList1, 1);
				parseEquipList(this.equipStr2, this.equipList2, 2);
				showEquipSimulations();
			} else {
				skills1 = HeroRepository.getHeroSkills(this.hero1Id);
				skills2 = HeroRepository.getHeroSkills(this.hero2Id);
				bro1Relations = HeroRepository.getFightRelations("bro", this.hero1Id);
				bro2Relations = HeroRepository.getFightRelations("bro", this.hero2Id);
				pa1Relations = HeroRepository.getFightRelations("pa", this.hero1Id);
				pa2Relations = HeroRepository.getFightRelations("pa", this.hero2Id);
				showOtherCompareFragments();
			}
		}
	}

	private void showOtherCompareFragments() {
		// The fragment receives its data through setters before it is committed, so the skill and
		// relation lists must already be loaded.
		HeroOtherCompareFragment fragment_other1 = new HeroOtherCompareFragment();
		fragment_other1.setSkills(this.skills1);
		fragment_other1.setPaRelations(this.pa1Relations);
		fragment_other1.setBroRelations(this.bro1Relations);
		Fragment fragment = fragment_other1;
		if (fragment != null) {
			FragmentManager mgr = getSupportFragmentManager();
			FragmentTransaction transaction = mgr.beginTransaction();
			if (!fragment.isAdded()) {
				transaction.replace(R.id.center_frame1, fragment, TAG_RESULT1);
				// commitAllowingStateLoss lets the commit go through even after the activity's
				// state has been saved, at the cost of the change being lost if that state is
				// later restored.
				transaction.commitAllowingStateLoss();
			}
			fragments.put(TAG_RESULT1, fragment);
		}

		HeroOtherCompareFragment fragment_other2 = new HeroOtherCompareFragment();
		fragment_other2.setSkills(this.skills2);
		fragment_other2.setPaRelations(this.pa2Relations);
		fragment_other2.setBroRelations(this.bro2Relations);
		fragment = fragment_other2;
		if (fragment != null) {
			FragmentManager mgr = getSupportFragmentManager();
			FragmentTransaction transaction = mgr.beginTransaction();
			if (!fragment.isAdded()) {
				transaction.replace(R.id.center_frame2, fragment, TAG_RESULT2);
				transaction.commitAllowingStateLoss();
			}
			fragments.put(TAG_RESULT2, fragment);
		}
	}

	/**
	 * Replaces the list's contents with the equipment models resolved from each comma-separated id
	 * and drops ids the cache does not know. For example, three ids with one unknown yield two
	 * models. Content made only of commas splits to zero entries and leaves the list as it was.
	 */
	private void parseEquipList(String content, List<EquipmentModel.EquipmentMasterModel> list, int index) {
		if (content != null) {
			String[] l = content.split(",");
			if (l.length > 0) {
				list.clear();
				for (int i = 0; i < l.length; i++) {
					EquipmentModel.EquipmentMasterModel model = EquipmentCache.getEquipment(l[i]);
					if (model != null) {
						list.add(model);
					}
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void setupLayout() {

	}

	private void showHeroDetails() {
		// Binding is skipped if either detail lookup returned null.
		if (hero1Detail != null && hero2Detail != null) {
			bindHeroDetails();
		}
	}

	private void bindHeroDetails() {
		View heroInfo1 = findViewById(R.id.base_info1);
		View heroInfo2 = findViewById(R.id.base_info2);
		bindHeroStats(heroInfo1, hero1Detail);
		bindHeroStats(heroInfo2, hero2Detail);
	}

	/**
	 * Fills one panel from a detail model: four progress bars from numeric strings, then ten text
	 * fields with trimmed values.
	 */
	private void bindHeroStats(View view, HeroDetailModel.HeroDetailMasterModel model) {
		bindHeroHeader(view, model);
		TextView moveSpeed = (TextView) view.findViewById(R.id.move_speed);
		TextView attackRange = (TextView) view.findViewById(R.id.attack_range);
		TextView attackPower = (TextView) view.findViewById(R.id.attact_power);
		TextView attackSpeed = (TextView) view.findViewById(R.id.attact_speed);
		TextView armor = (TextView) view.findViewById(R.id.armor);
		TextView healPoint = (TextView) view.findViewById(R.id.heal_point);
		TextView spellResistance = (TextView) view.findViewById(R.id.spell_resistance);
		TextView spell = (TextView) view.findViewById(R.id.spell);
		TextView healRecover = (TextView) view.findViewById(R.id.heal_recover);
		TextView spellRecover = (TextView) view.findViewById(R.id.spell_recover);

		ProgressBar magicBar = (ProgressBar) view.findViewById(R.id.base_magic);
		ProgressBar bloodBar = (ProgressBar) view.findViewById(R.id.base_blood);
		ProgressBar physicalBar = (ProgressBar) view.findViewById(R.id.base_physical);
		ProgressBar difficultyBar = (ProgressBar) view.findViewById(R.id.base_difficulty);
		// All four bars share one try block, so a value that is not a whole number stops the bars
		// after it. For example, if base_blood is "7.5", the magic bar is set, parsing blood
		// throws, and the physical and difficulty bars keep their previous progress.
		try {
			// A null or empty value leaves its bar unchanged.
			if (model.getBase_magic() != null && !model.getBase_magic().equals("")) {
				magicBar.setProgress(Integer.parseInt(model.getBase_magic()));
			}
			if (model.getBase_blood() != null && !model.getBase_blood().equals("")) {
				bloodBar.setProgress(Integer.parseInt(model.getBase_blood()));
			}
			if (model.getBase_physical() != null && !model.getBase_physical().equals("")) {
				physicalBar.setProgress(Integer.parseInt(model.getBase_physical()));
			}
			if (model.getBase_difficulty() != null && !model.getBase_difficulty().equals("")) {
				difficultyBar.setProgress(Integer.parseInt(model.getBase_difficulty()));
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		moveSpeed.setText(model.getMoving_speed().trim());
		attackRange.setText(model.getRange().trim());
		healPoint.setText(model.getBlood().trim());
		healRecover.setText(model.getBlood_recovery().trim());
		spell.setText(model.getMana().trim());
		spellRecover.setText(model.getMagic_recovery().trim());
		attackPower.setText(model.getAttack().trim());
		attackSpeed.setText(model.getAttack_speed().trim());
		armor.setText(model.getArmor().trim());
		spellResistance.setText(model.getMagic_resistance().trim());
	}

	private void bindHeroHeader(View view, HeroDetailModel.HeroDetailMasterModel model) {
		ImageView heroImg = (ImageView) view.findViewById(R.id.hero_img);
		// 加载英雄图片
		try {
			ImageLoader.display(model.getPic_url(), heroImg, PathConfig.HERO_IMAGE_PATH);
		} catch (Exception e) {
			
			Log.d("下载图片出错", "空地址");
			
		}
		view.findViewById(R.id.right).setVisibility(View.INVISIBLE);

		TextView heroName = (TextView) view.findViewById(R.id.hero_name);
		TextView heroType = (TextView) view.findViewById(R.id.hero_type);
		TextView heroPrice = (TextView) view.findViewById(R.id.hero_price);
		TextView heroPoint = (TextView) view.findViewById(R.id.hero_point);

		// Strips the two gender prefixes, each followed by a space, from the filter text; the
		// result goes into heroType, which is then hidden.
		String typeString = model.getFilter().replaceAll("男性 ", "").replaceAll("女性 ", "");
		// The name is shown as nickname, a dash, then name.
		heroName.setText(model.getNickname() + "-" + model.getName());
		heroType.setText(typeString);
		heroType.setVisibility(View.GONE);
		heroPrice.setText("金币：" + model.getMoney());
		heroPoint.setText("点券：" + model.getPoint());
		view.findViewById(R.id.right).setVisibility(View.GONE);
	}

	/**
	 * Places fragments in the same frames as showOtherCompareFragments, but each frame gets an
	 * equipment simulation built from that hero's parsed equipment list and detail model.
	 */
	protected void showEquipSimulations() {
		EquipSimulateResultFragment fragment_result1 = new EquipSimulateResultFragment();
		fragment_result1.setEquipList(this.equipList1);
		fragment_result1.setHeroDetail(hero1Detail);

		Fragment fragment = fragment_result1;
		if (fragment != null) {
			FragmentManager mgr = getSupportFragmentManager();
			FragmentTransaction transaction = mgr.beginTransaction();
			if (!fragment.isAdded()) {
				transaction.replace(R.id.center_frame1, fragment, TAG_RESULT1);
				transaction.commitAllowingStateLoss();
			}
			fragments.put(TAG_RESULT1, fragment);
		}

		EquipSimulateResultFragment fragment_result2 = new EquipSimulateResultFragment();
		fragment_result2.setEquipList(this.equipList2);
		fragment_result2.setHeroDetail(hero2Detail);
		fragment = fragment_result2;
		if (fragment != null) {
			FragmentManager mgr = getSupportFragmentManager();
			FragmentTransaction transaction = mgr.beginTransaction();
			if (!fragment.isAdded()) {
				transaction.replace(R.id.center_frame2, fragment, TAG_RESULT2);
				transaction.commitAllowingStateLoss();
			}
			fragments.put(TAG_RESULT2, fragment);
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
