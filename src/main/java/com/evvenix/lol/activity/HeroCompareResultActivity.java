/*
 * Shows a side-by-side comparison of two heroes, reading both from local databases. onCreate opens
 * the hero and equipment databases, then loadFromIntent reads two role ids and two optional
 * comma-separated equipment strings from the launching intent. Both hero rows are always loaded
 * into heroInfo1/heroInfo2. If both equipment strings are present, equipment-simulation fragments
 * go into the two centre frames; otherwise skill and relation fragments do. bindHeroInfo then
 * fills the base_info1/base_info2 views from the loaded models, so it must run after
 * loadFromIntent.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.ImageLoader.ImageCallback;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.EquipDbHelper;
import com.evvenix.lol.db.HeroDatabase;
import com.evvenix.lol.fragment.HeroCompareEquipSimFragment;
import com.evvenix.lol.fragment.HeroOtherCompareFragment;
import com.evvenix.model.HeroDetailModel.HeroDetailMasterModel;
import com.evvenix.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 英雄两两对比，详情和组装词条模拟结果的对比
 */
public class HeroCompareResultActivity extends FragmentActivity {

	/**
	 * Slot 1 (center_frame1, hero 1) and slot 2 (center_frame2, hero 2) use these tags, both in
	 * the fragment manager and as keys of fragmentMap.
	 */
	public static final String resultTag1 = "SimulateResult1";
	public static final String resultTag2 = "SimulateResult2";

	/**
	 * Static, so one loader is shared by every instance of this activity; bindHeroHeader uses it
	 * for both hero portraits.
	 */
	public static ImageLoader imageLoader = new ImageLoader();// 图片加载器

	/**
	 * Passed with every portrait URL to the image loader.
	 */
	private static String heroPicPath = "hero/pic/heros/";

	/**
	 * In this file the instance is only opened and closed; every query below goes through static
	 * HeroDatabase methods.
	 */
	public HeroDatabase heroDatabase;
	private EquipDbHelper equipDatabase;

	/**
	 * Never assigned in this file.
	 */
	public LoadingDialog utilHelper;
	/**
	 * Holds the fragment most recently placed in each slot, keyed by resultTag1/resultTag2; it is
	 * only written here, never read.
	 */
	private HashMap<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

	// 两个英雄的角色Id
	public String roleId1;
	/**
	 * Both come from intent extras; if either is null nothing is loaded, and heroInfo1/heroInfo2
	 * keep their default-constructed models.
	 */
	public String roleId2;

	// 两个英雄的装备序列
	public String equipStr1;
	/**
	 * Comma-separated equipment ids; null unless the caller supplied them.
	 */
	public String equipStr2;
	
	// 组装装备时，两个英雄的装备列表
	private List<Map<String, String>> equipList1 = new ArrayList<Map<String, String>>();
	/**
	 * Filled by loadEquips with one map per equipment row found, in the order the ids appear in
	 * the string.
	 */
	private List<Map<String, String>> equipList2 = new ArrayList<Map<String, String>>();

	// 基本信息
	public HeroDetailMasterModel heroInfo1 = new HeroDetailMasterModel();
	/**
	 * Start as empty models, so bindHeroInfo's null check passes even when no row is loaded;
	 * loadHeroDetail replaces them with a new object for each row read.
	 */
	public HeroDetailMasterModel heroInfo2 = new HeroDetailMasterModel();
	// 技能
	public List<Map<String, Object>> skills1 = new ArrayList<Map<String, Object>>();
	/**
	 * Filled only when the equipment strings are absent.
	 */
	public List<Map<String, Object>> skills2 = new ArrayList<Map<String, Object>>();

	// 关系类型为 "pa" 的英雄
	public List<Map<String, Object>> partnerRoles1 = new ArrayList<Map<String, Object>>();
	/**
	 * Passed to the comparison fragment through setSonList.
	 */
	public List<Map<String, Object>> partnerRoles2 = new ArrayList<Map<String, Object>>();

	// 关系类型为 "bro" 的英雄
	public List<Map<String, Object>> broRoles1 = new ArrayList<Map<String, Object>>();
	/**
	 * Passed to the comparison fragment through setBrotherList.
	 */
	public List<Map<String, Object>> broRoles2 = new ArrayList<Map<String, Object>>();

	private ImageCallback imageCallback = new DefaultImageCallback();;// 图片加载回调

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hero_compare_result_page);

		// Databases are opened first because loadFromIntent queries them. Binding comes after
		// loading because bindHeroInfo reads the heroInfo objects that loading replaces.
		setUpDatabases();
		initViews();
		loadFromIntent();
		bindHeroInfo();
		TextView tv = (TextView) findViewById(R.id.cattype);
		tv.setText("英雄数据对比详情");
		// The banner back button just finishes the activity.
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

	}

	private void loadFromIntent() {

		// Expects the extras bundle to be present; the keys read are roleid1, equip_str1, roleid2
		// and equip_str2.
		Bundle bundle = getIntent().getExtras();

		roleId1 = bundle.getString("roleid1");
		equipStr1 = bundle.getString("equip_str1");
		roleId2 = bundle.getString("roleid2");
		equipStr2 = bundle.getString("equip_str2");

		if (roleId1 != null && roleId2 != null) {

			// The index argument picks the field to fill: 1 writes heroInfo1, and any other value
			// writes heroInfo2.
			loadHeroDetail(roleId1, 1);
			loadHeroDetail(roleId2, 2);

			/**
			 * 有装备序列时显示装备模拟结果，否则显示技能和关系对比
			 */
			if (equipStr1 != null && equipStr2 != null) {

				// Both strings must be non-null to reach this branch, so one equipment string
				// without the other falls through to the skill and relation view.
				loadEquips(equipStr1, equipList1, 1);
				loadEquips(equipStr2, equipList2, 2);				
				showEquipSimFragments();

			} else {

				// Each list is cleared and refilled only when its query returns a cursor.
				loadSkills(roleId1, skills1);
				loadSkills(roleId2, skills2);

				loadRelations(roleId1, partnerRoles1, broRoles1);
				loadRelations(roleId2, partnerRoles2, broRoles2);

				showOtherCompareFragments();
			}

		}

	}

	/**
	 * Builds one HeroOtherCompareFragment per hero, giving each its skills, "pa" relations and
	 * "bro" relations, and places the first in center_frame1 and the second in center_frame2.
	 */
	private void showOtherCompareFragments() {
		Fragment fragment = null;

		fragment = new HeroOtherCompareFragment();
		((HeroOtherCompareFragment) fragment).setSkillList(skills1);
		((HeroOtherCompareFragment) fragment).setSonList(partnerRoles1);
		((HeroOtherCompareFragment) fragment).setBrotherList(broRoles1);

		if (fragment != null) {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.a();
			// replace swaps out whatever fragment already occupies the container and registers the
			// new one under the slot's tag.
			fragmentTransaction.replace(R.id.center_frame1,
					fragment, resultTag1);
			fragmentTransaction.i();
			// Overwrites any earlier entry for the same tag, so the map only keeps the latest
			// fragment per slot.
			fragmentMap.put(resultTag1, fragment);

		}

		fragment = new HeroOtherCompareFragment();
		((HeroOtherCompareFragment) fragment).setSkillList(skills2);
		((HeroOtherCompareFragment) fragment).setSonList(partnerRoles2);
		((HeroOtherCompareFragment) fragment).setBrotherList(broRoles2);

		if (fragment != null) {

			// Same steps as slot 1, using hero 2's lists, center_frame2 and resultTag2.
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.a();
			fragmentTransaction.replace(R.id.center_frame2,
					fragment, resultTag2);
			fragmentTransaction.i();
			fragmentMap.put(resultTag2, fragment);

		}
	}

	/**
	 * Turns every skill row for roleId into a map with keys ID, NAME, PICURL, KEY and PASSIVE,
	 * putting "" in place of null column values. The list is cleared only when a cursor comes
	 * back, so a null cursor leaves the previous contents in place.
	 */
	public void loadSkills(String roleId, List<Map<String, Object>> skillList) {

		Cursor cursor = HeroDatabase.querySkills(roleId);

		if (cursor != null) {
			skillList.clear();

			// Walks the rows by absolute position, from 0 to getCount()-1.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				Map<String, Object> map = new HashMap<String, Object>();

				String skillId = cursor.getString(cursor
						.getColumnIndex("skill_id"));
				String skillName = cursor.getString(cursor
						.getColumnIndex("name"));
				String skillPassive = cursor.getString(cursor
						.getColumnIndex("passive"));
				String skillKey = cursor.getString(cursor.getColumnIndex("key"));
				String skillPicUrl = cursor.getString(cursor
						.getColumnIndex("pic_url"));

				// 保存技能数据
				if (skillId != null) {
					map.put("ID", skillId);
				} else {
					map.put("ID", "");
				}
				if (skillName != null) {
					map.put("NAME", skillName);
				} else {
					map.put("NAME", "");
				}
				if (skillPicUrl != null) {
					map.put("PICURL", skillPicUrl);
				} else {
					map.put("PICURL", "");
				}
				if (skillKey != null) {
					map.put("KEY", skillKey);
				} else {
					map.put("KEY", "");
				}
				if (skillPassive != null) {
					map.put("PASSIVE", skillPassive);
				} else {
					map.put("PASSIVE", "");
				}

				skillList.add(map);
			}
			// Closed only after every row has been copied into maps, since the maps hold Strings,
			// not cursor references.
			cursor.close();
		}
	}

	/**
	 * Fills broRolesList from "bro" rows first, then partRolesList from "pa" rows, using one map
	 * layout for both: target_role_id, desc, target_role_name and target_role_pic_url. Each list
	 * is cleared only when its own cursor is non-null.
	 */
	private void loadRelations(String roleId,
			List<Map<String, Object>> partRolesList,
			List<Map<String, Object>> broRolesList) {

		Cursor cursor = HeroDatabase.queryRelations(roleId, "bro");
		if (cursor != null) {
			broRolesList.clear();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				Map<String, Object> map = new HashMap<String, Object>();

				String targetRoleid = cursor.getString(cursor
						.getColumnIndex("target_role_id"));
				String relationDesc = cursor.getString(cursor
						.getColumnIndex("desc"));
				String targetRoleName = cursor.getString(cursor
						.getColumnIndex("target_role_name"));
				String targetPicUrl = cursor.getString(cursor
						.getColumnIndex("target_role_pic_url"));

				// Id and desc get "" in place of null.
				if (targetRoleid != null) {
					map.put("target_role_id", targetRoleid);
				} else {
					map.put("target_role_id", "");
				}
				if (relationDesc != null) {
					map.put("desc", relationDesc);
				} else {
					map.put("desc", "");
				}

				// Name and picture URL are gated on target_role_id, not on their own values. A row
				// with an id keeps them as read, including null; a row without an id gets "".
				if (targetRoleid != null) {
					map.put("target_role_name", targetRoleName);
				} else {
					map.put("target_role_name", "");
				}
				if (targetRoleid != null) {
					map.put("target_role_pic_url", targetPicUrl);
				} else {
					map.put("target_role_pic_url", "");
				}

				broRolesList.add(map);
			}
			cursor.close();
		}

		// The same local cursor is reused for the second query once the first is closed.
		cursor = HeroDatabase.queryRelations(roleId, "pa");
		if (cursor != null) {
			partRolesList.clear();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				Map<String, Object> map = new HashMap<String, Object>();

				String targetRoleid = cursor.getString(cursor
						.getColumnIndex("target_role_id"));
				String relationDesc = cursor.getString(cursor
						.getColumnIndex("desc"));
				String targetRoleName = cursor.getString(cursor
						.getColumnIndex("target_role_name"));
				String targetPicUrl = cursor.getString(cursor
						.getColumnIndex("target_role_pic_url"));

				if (targetRoleid != null) {
					map.put("target_role_id", targetRoleid);
				} else {
					map.put("target_role_id", "");
				}
				if (relationDesc != null) {
					map.put("desc", relationDesc);
				} else {
					map.put("desc", "");
				}

				if (targetRoleid != null) {
					map.put("target_role_name", targetRoleName);
				} else {
					map.put("target_role_name", "");
				}

				if (targetRoleid != null) {
					map.put("target_role_pic_url", targetPicUrl);
				} else {
					map.put("target_role_pic_url", "");
				}
				partRolesList.add(map);
			}
			cursor.close();
		}
	}
	
	
	/**
	 * Splits equipStr on commas and queries each piece in turn, appending every row returned. For
	 * example, "101,205", where each id matches one row, yields two maps in that order. Repeated
	 * ids give repeated entries, and trailing empty pieces are dropped by String.split. Column
	 * values are stored as read, so map values can be null.
	 */
	private void loadEquips(String equipStr, List<Map<String,String>> equipList, int index) {

		Cursor cursor;
		if (equipStr != null) {
			String[] strs = equipStr.split(",");
			if (strs.length > 0) {
				// Cleared once before the loop, so rows from all ids accumulate in a single list.
				equipList.clear();

				for (int i = 0; i < strs.length; i++) {
					cursor = EquipDbHelper.queryEquip(strs[i]);

					if (cursor != null) {
						while (cursor.moveToNext()) {
							String equipId = cursor.getString(cursor
									.getColumnIndex("equip_id"));
							String equipName = cursor.getString(cursor
									.getColumnIndex("name"));
							String equipPicUrl = cursor.getString(cursor
									.getColumnIndex("pic_url"));
							// Stored under the key "filter", the same name as its column, like the
							// other keys here apart from equip_id, which becomes "id".
							String equipPrices = cursor.getString(cursor
									.getColumnIndex("filter"));
							String equipTotalPrice = cursor.getString(cursor
									.getColumnIndex("tprice"));

							String equipAttr = cursor.getString(cursor
									.getColumnIndex("attr"));

							// 保存装备数据
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", equipId);
							map.put("name", equipName);
							map.put("pic_url", equipPicUrl);
							map.put("filter", equipPrices);
							map.put("tprice", equipTotalPrice);
							map.put("attr", equipAttr);
							equipList.add(map);
						}
						cursor.close();
					}
				}				
			}
		}		
	}

	/**
	 * Opened here and closed in onDestroy(); each helper is created once per activity instance.
	 */
	private void setUpDatabases() {
		Log.d("HeroDb", "set up databases");
		heroDatabase = new HeroDatabase(this);
		heroDatabase.open();

		equipDatabase = new EquipDbHelper(this);
		equipDatabase.open();

	}

	/**
	 * Closes both databases when the activity is destroyed, after super.onDestroy().
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		heroDatabase.close();
		equipDatabase.close();
	}

	public void initViews() {

	}

	/**
	 * Both models are created at field initialisation and only replaced by new objects, so this
	 * check passes whenever the intent gave two role ids.
	 */
	private void bindHeroInfo() {
		if (heroInfo1 != null && heroInfo2 != null) {
			bindBaseInfoViews();
		}

	}

	/**
	 * base_info1 shows heroInfo1 and base_info2 shows heroInfo2; both frames share one set of
	 * child view ids.
	 */
	private void bindBaseInfoViews() {
		View frame1 = findViewById(R.id.base_info1);
		View frame2 = findViewById(R.id.base_info2);

		bindBaseStats(frame1, heroInfo1);
		bindBaseStats(frame2, heroInfo2);

	}

	/**
	 * Finds each stat view inside the given frame, so the same ids resolve separately for the two
	 * heroes. It then fills the header, the four rating bars and the text stats.
	 */
	private void bindBaseStats(View baseFrame, HeroDetailMasterModel heroInfo) {

		bindHeroHeader(baseFrame, heroInfo);

		// 英雄基本属性
		TextView tvMoveSpeed = (TextView) baseFrame
				.findViewById(R.id.move_speed);
		TextView tvRange = (TextView) baseFrame.findViewById(R.id.attack_range);
		TextView tvAttact = (TextView) baseFrame.findViewById(R.id.attact_power);
		TextView tvAttactSpeed = (TextView) baseFrame
				.findViewById(R.id.attact_speed);
		TextView tvArmor = (TextView) baseFrame.findViewById(R.id.armor);
		// 血量
		TextView tvHealPoint = (TextView) baseFrame
				.findViewById(R.id.heal_point);
		TextView tvSpellPoint = (TextView) baseFrame
				.findViewById(R.id.spell_resistance);

		// 法力
		TextView tvSpellPointTotal = (TextView) baseFrame
				.findViewById(R.id.spell);
		TextView tvHealPointRecover = (TextView) baseFrame
				.findViewById(R.id.heal_recover);
		TextView tvSpellPointRecover = (TextView) baseFrame
				.findViewById(R.id.spell_recover);

		// 图形测评
		ProgressBar magicBar = (ProgressBar) baseFrame
				.findViewById(R.id.base_magic);
		ProgressBar bloodBar = (ProgressBar) baseFrame
				.findViewById(R.id.base_blood);
		ProgressBar physicalBar = (ProgressBar) baseFrame
				.findViewById(R.id.base_physical);
		ProgressBar difficultyBar = (ProgressBar) baseFrame
				.findViewById(R.id.base_difficulty);

		// A rating bar is set only when its value is non-empty. The string is parsed as a whole
		// number, so "75" sets progress 75, and non-numeric text throws NumberFormatException.
		if (heroInfo.getBase_magic() != null
				&& !heroInfo.getBase_magic().equals("")) {
			magicBar.setProgress(Integer.parseInt(heroInfo.getBase_magic()));
		}
		if (heroInfo.getBase_blood() != null
				&& !heroInfo.getBase_blood().equals("")) {
			bloodBar.setProgress(Integer.parseInt(heroInfo.getBase_blood()));
		}

		if (heroInfo.getBase_physical() != null
				&& !heroInfo.getBase_physical().equals("")) {
			physicalBar
					.setProgress(Integer.parseInt(heroInfo.getBase_physical()));
		}

		if (heroInfo.getBase_difficulty() != null
				&& !heroInfo.getBase_difficulty().equals("")) {
			difficultyBar.setProgress(Integer.parseInt(heroInfo
					.getBase_difficulty()));
		}

		// Text stats are trimmed with no null or empty check, unlike the rating bars above.
		tvMoveSpeed.setText(heroInfo.getMoving_speed().trim());
		tvRange.setText(heroInfo.getRange().trim());

		tvHealPoint.setText(heroInfo.getBlood().trim());
		tvHealPointRecover.setText(heroInfo.getBlood_recovery().trim());
		tvSpellPointTotal.setText(heroInfo.getMana().trim());
		tvSpellPointRecover.setText(heroInfo.getMagic_recovery().trim());
		tvAttact.setText(heroInfo.getAttack().trim());
		tvAttactSpeed.setText(heroInfo.getAttack_speed().trim());
		tvArmor.setText(heroInfo.getArmor().trim());
		tvSpellPoint.setText(heroInfo.getMagic_resistance().trim());
	}

	/**
	 * 加载英雄基本信息
	 * 
	 */
	public void loadHeroDetail(String roleId, int index) {

		// Reads every column of the hero row into a new HeroDetailMasterModel. If the query
		// returns several rows, each one replaces the model, so the last row wins; with no rows
		// the field keeps its previous value.
		Cursor cursor = HeroDatabase.queryHero(roleId);

		if (cursor != null) {
			while (cursor.moveToNext()) {

				String heroId = cursor.getString(cursor
						.getColumnIndex("hero_id"));
				String heroName = cursor.getString(cursor
						.getColumnIndex("name"));
				String heroNickName = cursor.getString(cursor
						.getColumnIndex("nickname"));
				String pic_url = cursor.getString(cursor
						.getColumnIndex("pic_url"));
				String genderAndRank = cursor.getString(cursor
						.getColumnIndex("filter"));
				String canFree = cursor.getString(cursor.getColumnIndex("free"));
				String moneyPrice = cursor.getString(cursor
						.getColumnIndex("money"));
				String pointPrice = cursor.getString(cursor
						.getColumnIndex("point"));

				String baseBlood = cursor.getString(cursor
						.getColumnIndex("base_blood"));
				String baseMagic = cursor.getString(cursor
						.getColumnIndex("base_magic"));
				String basePhysical = cursor.getString(cursor
						.getColumnIndex("base_physical"));
				String baseDifficulty = cursor.getString(cursor
						.getColumnIndex("base_difficulty"));

				String movingSpeed = cursor.getString(cursor
						.getColumnIndex("moving_speed"));
				String range = cursor.getString(cursor.getColumnIndex("range"));
				String attact = cursor.getString(cursor.getColumnIndex("attack"));
				String attactSpeed = cursor.getString(cursor
						.getColumnIndex("attack_speed"));
				String armor = cursor.getString(cursor.getColumnIndex("armor"));
				String healPoint = cursor
						.getString(cursor.getColumnIndex("blood"));
				String spell = cursor.getString(cursor.getColumnIndex("mana"));
				String spellPoint = cursor.getString(cursor
						.getColumnIndex("magic_resistance"));

				String healPointRecover = cursor.getString(cursor
						.getColumnIndex("blood_recovery"));
				String spellRecover = cursor.getString(cursor
						.getColumnIndex("magic_recovery"));

				String usetip = cursor.getString(cursor
						.getColumnIndex("usetip"));
				String killtip = cursor.getString(cursor
						.getColumnIndex("killtip"));
				String bg = cursor.getString(cursor.getColumnIndex("bg"));
				String keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));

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

				// Both branches pass the same 42 values in the same order; only the destination
				// field differs.
				if (index == 1) {
					heroInfo1 = new HeroDetailMasterModel(heroId, heroNickName,
							heroName, genderAndRank, canFree, moneyPrice,
							pointPrice, baseBlood, baseMagic, basePhysical,
							baseDifficulty, movingSpeed, range, attact,
							attactSpeed, armor, healPoint, spell, spellPoint,
							healPointRecover, spellRecover, pic_url, usetip,
							killtip, bg, keyword, blood_base, blood_inc,
							mana_base, mana_inc, attack_base, attack_inc,
							attack_speed_base, attack_speed_inc, armor_base,
							armor_inc, blood_recovery_base, blood_recovery_inc,
							magic_recovery_base, magic_recovery_inc,
							magic_resistance_base, magic_resistance_inc);
				} else {
					heroInfo2 = new HeroDetailMasterModel(heroId, heroNickName,
							heroName, genderAndRank, canFree, moneyPrice,
							pointPrice, baseBlood, baseMagic, basePhysical,
							baseDifficulty, movingSpeed, range, attact,
							attactSpeed, armor, healPoint, spell, spellPoint,
							healPointRecover, spellRecover, pic_url, usetip,
							killtip, bg, keyword, blood_base, blood_inc,
							mana_base, mana_inc, attack_base, attack_inc,
							attack_speed_base, attack_speed_inc, armor_base,
							armor_inc, blood_recovery_base, blood_recovery_inc,
							magic_recovery_base, magic_recovery_inc,
							magic_resistance_base, magic_resistance_inc);

				}

			}
			// Closed only after the loop, since every row is read while the cursor is open.
			cursor.close();

		}
	}

	/**
	 * Fills the portrait, name, type and price views of one hero's frame.
	 */
	private void bindHeroHeader(View baseFrame, HeroDetailMasterModel heroInfo) {
		ImageView heroPic = (ImageView) baseFrame.findViewById(R.id.hero_img);
		// The default drawable is set as background first, so something shows whether or not the
		// portrait load succeeds.
		heroPic.setBackgroundResource(R.drawable.cdefault);
		
		// Any exception from reading the URL or starting the load is caught and logged, so the
		// text fields below are still filled.
		try {
			String url = heroInfo.getPic_url();
			imageLoader.loadImage(heroPic, url, imageCallback, this, heroPicPath);
			
		} catch (Exception e2) {
			Log.d("下载图片出错", "空地址");
		}

		TextView heroName = (TextView) baseFrame.findViewById(R.id.hero_name);
		TextView heroType = (TextView) baseFrame.findViewById(R.id.hero_type);
		TextView heroMoneyPrice = (TextView) baseFrame.findViewById(R.id.hero_price);
		TextView heroPointPrice = (TextView) baseFrame.findViewById(R.id.hero_point);

		// Removes the substrings "男性 " and "女性 ", each with its trailing space, from the filter
		// text; neither holds regex metacharacters, so replaceAll matches them literally. For
		// example, "男性 战士" becomes "战士".
		String typeStr = heroInfo.getFilter().replaceAll("男性 ", "");
		typeStr = typeStr.replaceAll("女性 ", "");

		// Shown as nickname, a hyphen, then name.
		heroName.setText(heroInfo.getNickname() + "-" + heroInfo.getName());
		heroType.setText(typeStr);
		heroMoneyPrice.setText("金币：" + heroInfo.getMoney());
		heroPointPrice.setText("点券：" + heroInfo.getPoint());

	}

	/**
	 * 加载装备组装模拟的fragment
	 */
	protected void showEquipSimFragments() {
		// Mirrors showOtherCompareFragments, but each slot gets a HeroCompareEquipSimFragment
		// holding that hero's equipment list and detail model.
		Fragment fragment = null;

		// heroInfo1 is already loaded here, because loadFromIntent calls loadHeroDetail before
		// this method.
		fragment = new HeroCompareEquipSimFragment();
		((HeroCompareEquipSimFragment) fragment).setEquipList(equipList1);
		((HeroCompareEquipSimFragment) fragment).setHeroDetail(heroInfo1);

		if (fragment != null) {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.a();
			fragmentTransaction.replace(R.id.center_frame1,
					fragment, resultTag1);
			fragmentTransaction.i();
			fragmentMap.put(resultTag1, fragment);

		}

		// Same steps as slot 1, using equipList2, heroInfo2, center_frame2 and resultTag2.
		fragment = new HeroCompareEquipSimFragment();
		((HeroCompareEquipSimFragment) fragment).setEquipList(equipList2);
		((HeroCompareEquipSimFragment) fragment).setHeroDetail(heroInfo2);

		if (fragment != null) {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.a();
			fragmentTransaction.replace(R.id.center_frame2,
					fragment, resultTag2);
			fragmentTransaction.i();
			fragmentMap.put(resultTag2, fragment);

		}
	

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageResume in onResume, so PageTracker sees every visible period of the
		// page.
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

}
