/*
 * Shows the combined stats of a chosen set of equipment on one hero, at a level picked with a seek
 * bar. onCreate takes the equipment list and hero detail from the arguments. onActivityCreated
 * zeroes the static heroAttr, wires the seek bar and renders. Each level change recomputes
 * heroAttr from base plus per-level growth, then showData parses every item's attribute text into
 * ItemValue entries and adds the hero's base stats. It merges them through ItemValue.megerSameItem
 * and writes the sorted stats, the total price and the items' active and passive effects. The
 * static mProgress and heroAttr are read by ItemValue's merging too, so merged values follow the
 * level last set.
 */
package com.evvenix.lol.ui.equipment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.model.HeroAttrModel;
import com.evvenix.lol.model.HeroDetailModel.HeroDetailMasterModel;
import com.evvenix.lol.toolbox.parser.RegexParser;
import com.evvenix.lol.toolbox.support.component.util.StyleUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipSimulateResultFragment extends Fragment {

	/**
	 * Selected equipment in pick order; it may hold repeats, which the stat merge and the effect
	 * list each handle in their own way.
	 */
	private List<EquipmentMasterModel> chooseequip;

	public List<EquipmentMasterModel> getChooseequip() {
		return chooseequip;
	}

	/**
	 * Alternative to the arguments bundle; it must be set before onActivityCreated renders, and
	 * onCreate replaces it whenever arguments are present.
	 */
	public void setChooseequip(List<EquipmentMasterModel> chooseequip) {
		this.chooseequip = chooseequip;
	}

	public HeroDetailMasterModel getHeroDetail() {
		return heroDetail;
	}

	/**
	 * Same rule as setChooseequip: needed before rendering, and replaced by arguments when they
	 * exist.
	 */
	public void setHeroDetail(HeroDetailMasterModel heroDetail) {
		this.heroDetail = heroDetail;
	}

	private EquipSimulatorActivityLol activity;
	private TextView mTextTotalPrice;
	private TextView mTextDesHero;
	private HeroDetailMasterModel heroDetail;

	String strCompute;
	String strXJ;

	/**
	 * Seek bar position from 0 to MAX_PROGRESS, shown as level mProgress + 1. Static, so
	 * getCountResult and ItemValue.megePercent read the same level.
	 */
	private static int mProgress = EquipSimulateResultFragment.MAX_PROGRESS;
	/**
	 * Hero stats at the current level, rebuilt by updateHeroAttributes; static so
	 * ItemValue.megePercent can take base health from it.
	 */
	private static HeroAttrModel heroAttr;
	/**
	 * Highest seek bar position; 17 is shown as level 18.
	 */
	protected static final int MAX_PROGRESS = 17;
	private TextView tvLevel;
	private SeekBar mSeekbar;

	/**
	 * Names handed to RegexParser.decodeData with the pattern; the ItemValue JSON constructor
	 * reads each match back by these same names.
	 */
	private static final String[] keys = new String[] { "value", "pecent", "key" };
	/**
	 * Display order used by showDes; an entry ending in % matches only the percent form of the key
	 * without the %.
	 */
	private String[] Order = new String[] { "最大生命值", "生命回复/5秒", "攻击", "护甲穿透%", "护甲穿透", "生命偷取%",
			"攻击速度", "暴击几率%", "攻击距离", "移动速度", "最大法力值", "法力回复/5秒", "法术强度", "法抗削减", "法术穿透", "法术穿透%", "法术吸血",
			"冷却缩减%", "护甲", "法术抗性", "额外生命值%" };

	/**
	 * All parsed item stats plus the hero base stats, rebuilt on every render.
	 */
	ArrayList<ItemValue> itemvalues;
	/**
	 * Hero base stats alone, so getDisplayContent can split each total into base plus bonus.
	 */
	ArrayList<ItemValue> personValuesCache;

	public int mAttackDefendInitValue = 100;

	AttackInfo mAtkInfo;

	View view;
	
	/**
	 * When arguments exist they override values given through the setters; a missing key leaves
	 * that field null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			chooseequip = (List<EquipmentMasterModel>) bundle.getSerializable("chooseequip");
			heroDetail = (HeroDetailMasterModel) bundle.getSerializable("heroDetail");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the view is kept because setHeroAttr, showData and showDes
		// look up their widgets in it later.
		view = inflater.inflate(R.layout.fragment_equip_simulate_result, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts from a zeroed model, so any stat whose source fails to parse shows as 0 instead
		// of a value left in the static field.
		heroAttr = new HeroAttrModel(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// Must run before showData: it binds the level widgets and fills heroAttr, which
		// initPerson reads.
		setHeroAttr();
		showData();
	}

	/**
	 * Rebuilds everything from chooseequip; with a null or empty list nothing is written and the
	 * old text stays. If an item's id fails to parse, that item adds nothing; if only its price
	 * fails, its stats are added but the price is not.
	 */
	private void showData() {
		mTextTotalPrice = (TextView) view.findViewById(R.id.total_price);
		mTextDesHero = (TextView) view.findViewById(R.id.text_des_hero);
		itemvalues = new ArrayList<EquipSimulateResultFragment.ItemValue>();
		if (chooseequip != null && chooseequip.size() > 0) {
			int tprice = 0;
			for (int i = 0; i < chooseequip.size(); i++) {
				try {
					itemvalues.addAll(ItemValue.parseContent(Integer
							.valueOf(chooseequip.get(i).getId()),
							chooseequip.get(i).getAttr()));
					tprice += Integer.valueOf(chooseequip.get(i).getTprice());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			mTextTotalPrice.setText("[总价] "+tprice);
			// Base stats go into the merged list so item bonuses stack on them, and separately
			// into personValuesCache so the display can subtract the base again.
			initPerson(itemvalues);
			personValuesCache = new ArrayList<EquipSimulateResultFragment.ItemValue>();
			initPerson(personValuesCache);
			showDes(itemvalues, mTextDesHero);
		}

	}

	/**
	 * Appends the ten hero stats as flat KEY_HREO entries.
	 */
	private void initPerson(ArrayList<ItemValue> persons) {
		persons.add(new ItemValue("移动速度", heroAttr.getMoveSpeed(), false));
		persons.add(new ItemValue("攻击距离", heroAttr.getRange(), false));

		persons.add(new ItemValue("攻击", heroAttr.getAttack(), false));
		persons.add(new ItemValue("攻击速度", heroAttr.getAttackSpeed(), false));
		persons.add(new ItemValue("护甲", heroAttr.getArmor(), false));
		persons.add(new ItemValue("最大生命值", heroAttr.getBlood(), false));
		persons.add(new ItemValue("生命回复/5秒", heroAttr.getBloodRegen(), false));
		persons.add(new ItemValue("法术抗性", heroAttr.getMagicResist(), false));
		persons.add(new ItemValue("最大法力值", heroAttr.getMana(), false));
		persons.add(new ItemValue("法力回复/5秒", heroAttr.getManaRegen(), false));

	}

	/**
	 * Positions 0 to MAX_PROGRESS map to levels 1 to 18, starting at the top. Every progress
	 * change, from dragging or from the buttons, passes through onProgressChanged and re-renders.
	 */
	private void setHeroAttr() {
		mProgress = MAX_PROGRESS;
		mSeekbar = (SeekBar) view.findViewById(R.id.level_seekbar);
		mSeekbar.setMax(MAX_PROGRESS);
		mSeekbar.setProgress(mProgress);
		mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Any exception from recomputing is dropped, so the bar keeps moving.
				mProgress = progress;
				try {
					updateHeroAttributes();
				} catch (Exception ex) {
				}
				;
			}
		});

		final ImageButton minus = (ImageButton) view
				.findViewById(R.id.level_minus_button);
		final ImageButton plus = (ImageButton) view
				.findViewById(R.id.level_plus_button);
		minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mProgress changes first; setProgress then fires onProgressChanged, which stores
				// the same value again and re-renders.
				if (mProgress > 0) {
					mSeekbar.setProgress(--mProgress);
				}
			}
		});
		plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mProgress < MAX_PROGRESS) {
					mSeekbar.setProgress(++mProgress);
				}
			}
		});
		tvLevel = (TextView) view.findViewById(R.id.level_textView);
		// First render at the top level; heroDetail may be null here, so an exception is only
		// logged.
		try {
			updateHeroAttributes();
		} catch (Exception ex) {
			Log.e("hero attr error", "attr null");
		}
		;
		// The night theme swaps the bar, thumb and button images.
		if (ThemeUtil.isNight()) {
			mSeekbar.setProgressDrawable(getResources().getDrawable(
					R.drawable.level_seekbar_night));
			mSeekbar.setThumb(getResources().getDrawable(
					R.drawable.level_thumb_night));
			minus.setImageResource(R.drawable.level_minus_night);
			plus.setImageResource(R.drawable.level_plus_night);
		} else {
			mSeekbar.setProgressDrawable(getResources().getDrawable(
					R.drawable.level_seekbar));
			mSeekbar.setThumb(getResources().getDrawable(
					R.drawable.level_thumb));
			minus.setImageResource(R.drawable.level_minus);
			plus.setImageResource(R.drawable.level_plus);
		}
	}

	/**
	 * Recomputes heroAttr for mProgress, updates the level label and re-renders. Scaling stats go
	 * through getCountResult; move speed, base attack speed and range are used as given, and each
	 * keeps its old value if it fails to parse. A NumberFormatException from a scaling stat stops
	 * the remaining assignments, yet the label and render still run.
	 */
	protected void updateHeroAttributes() {
		try {
			heroAttr.setAttackSpeed(getCountResult(
					heroDetail.getAttack_speed_base(),
					heroDetail.getAttack_speed_inc()));

			try {
				float moveSpeed = Float.valueOf(heroDetail.getMoving_speed());
				heroAttr.setMoveSpeed(moveSpeed);
			} catch (Exception ex) {
			}
			try {
				float atksp = Float.valueOf(heroDetail.getAttack_speed_base());
				heroAttr.setBaseAttackSpeed(atksp);
			} catch (Exception e) {
			}

			try {
				float range = Float.valueOf(heroDetail.getRange());
				heroAttr.setRange(range);
			} catch (Exception ex) {
			}
			heroAttr.setAttack(getCountResult(heroDetail.getAttack_base(),
					heroDetail.getAttack_inc()));
			heroAttr.setArmor(getCountResult(heroDetail.getArmor_base(),
					heroDetail.getArmor_inc()));
			heroAttr.setBlood(getCountResult(heroDetail.getBlood_base(),
					heroDetail.getBlood_inc()));
			heroAttr.setBloodRegen(getCountResult(
					heroDetail.getBlood_recovery_base(),
					heroDetail.getBlood_recovery_inc()));
			heroAttr.setMagicResist(getCountResult(
					heroDetail.getMagic_resistance_base(),
					heroDetail.getMagic_resistance_inc()));
			heroAttr.setMana(getCountResult(heroDetail.getMana_base(),
					heroDetail.getMana_inc()));
			heroAttr.setManaRegen(getCountResult(
					heroDetail.getMagic_recovery_base(),
					heroDetail.getMagic_recovery_inc()));
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

		tvLevel.setText((mProgress + 1) + "级");
		showData();
	}

	/**
	 * Returns base + inc × mProgress rounded to two decimals; an empty base gives 0 and an empty
	 * inc gives base alone. Example: base 60, inc 3.5 at mProgress 17 gives 60 + 59.5 = 119.5.
	 * Unparsable text throws NumberFormatException to the caller.
	 */
	public float getCountResult(String base, String inc) {
		float start = 0.0f;
		if (!TextUtils.isEmpty(base)) {
			if (TextUtils.isEmpty(inc)) {
				start = Float.valueOf(base);
			} else {
				start = Math.round((Float.valueOf(base) + Float.valueOf(inc)
						* mProgress) * 100) / 100f;// 保留两位小数;
			}
		} else {
			start = 0.0f;
		}
		return start;
	}

	/**
	 * Merges the stats with hero effects applied, orders them by Order, then writes the effect
	 * texts into a second TextView.
	 */
	private void showDes(ArrayList<ItemValue> itemvalues, TextView text) {
		text.setText("");
		ArrayList<ItemValue> mergeResult = ItemValue.megerSameItem(itemvalues,
				true, heroDetail);
		// 根据规定显示顺序排序
		for (int i = Order.length - 1; i >= 0; i--) {
			// Walking Order backwards and moving each match to the front leaves matched entries in
			// Order sequence, ahead of keys Order lacks, which keep the HashMap order from
			// megerSameItem.
			String key = Order[i];
			for (int j = 0; j < mergeResult.size(); j++) {
				ItemValue itemValue = mergeResult.get(j);
				// For example, 护甲穿透% matches a percent 护甲穿透 entry, while 护甲穿透 matches only the
				// flat one.
				if (itemValue.getOriginkey().equals(key.replace("%", ""))
						&& key.contains("%") == itemValue.isPercent) {
					mergeResult.remove(itemValue);
					mergeResult.add(0, itemValue);
				}
			}
		}

		StringBuffer sb = new StringBuffer();
		for (ItemValue itemValue : mergeResult) {
			String tmp = itemValue.getDisplayContent(personValuesCache);
			if (!TextUtils.isEmpty(tmp)) {
				if (itemValue.getOriginkey().equals("法术抗性")) {
					sb.append(tmp + "<br><br>");
				} else
					sb.append(tmp + "<br>");
			}
		}
		// The replacements drop a trailing .0 before (, +, ), % and [ so whole numbers print bare;
		// for example, 120.0+ becomes 120+.
		text.append(Html.fromHtml(StyleUtil.formatNumber( sb.toString()
				.replace(".0(", "(")
				.replace(".0+", "+")
				.replace(".0)", ")")
				.replace(".0%","%")
				.replace(".0[","[")
				)));

		// 特殊效果状态
		mAttackDefendInitValue = 0;
		TextView text_speicial = (TextView) view
				.findViewById(R.id.text_speicial);
		text_speicial.setText("");
		StringBuffer specialSb = new StringBuffer();
		StringBuffer passSb = new StringBuffer();
		// Removes repeated equipment by List.contains, so two copies of one item list their
		// effects once.
		List<EquipmentMasterModel> equipmentMaps = new ArrayList<EquipmentModel.EquipmentMasterModel>();
		for (int i = 0; i < chooseequip.size(); i++) {
			if (!equipmentMaps.contains(chooseequip.get(i))) {
				equipmentMaps.add(chooseequip.get(i));
			}
		}
		for (int i = 0; i < equipmentMaps.size(); i++) {
			// Putting # before each 被动 (passive), 主动 (active) and 唯一光环 (unique aura) marker and
			// splitting on it makes every marker start its own segment, with @ signs dropped. Text
			// before the first marker contains none of them and is not shown.
			String[] specials = equipmentMaps.get(i).getAttr()
					.replace("被动", "#被动").replace("主动", "#主动")
					.replace("唯一光环", "#唯一光环").replace("@", "").split("#");
			for (int j = 0; j < specials.length; j++) {
				String spe = specials[j];
				if (spe.contains("被动")) {
					passSb.append(spe + "<br>");
				}
				if (spe.contains("主动")) {
					specialSb.append(spe + "<br>");
				}
				if (spe.contains("唯一光环")) {
					specialSb.append(spe + "<br>");
				}
			}

		}
		// Active and aura effects come first, then a blank line, then passives.
		text_speicial.append(Html.fromHtml(StyleUtil.formatNumber( specialSb
				.toString() + "<br>" + passSb.toString() )));
	}

	/**
	 * One stat line: a value, a key, a percent flag and the id of the source equipment or a
	 * negative sentinel. Keys containing @ mark stats that megerSameItem does not stack for copies
	 * of one item (isOnly). displaykey starts as the key and collects formula or cap text, which
	 * getDisplayContent shows under the value after removing originkey.
	 */
	public static class ItemValue {
		public int id;
		public float value;
		public float glodPerValue;
		/**
		 * Negative ids mark entries not tied to one equipment: KEY_EMPTY for values built by
		 * megeUglyValue, KEY_HREO for hero base stats, KEY_SHOE for every flat move speed, and
		 * KEY_MANA1000 for a flat 1000 max mana.
		 */
		private static final int KEY_EMPTY = -1;
		private static final int KEY_HREO = -2;
		private static final int KEY_SHOE = -3;
		private static final int KEY_MANA1000 = -4;

		public String computeWay;
		public String itemName;
		/**
		 * originkey 可能是 最大生命值 ，可能是 最大生命值@
		 */
		public String originkey;
		public String displaykey;
		public boolean isPercent = false;

		/**
		 * Strips 点 from the key, parses value (left at 0 if that fails) and sets isPercent when
		 * the percent group matched. The later checks replace the equipment id with a sentinel, so
		 * isSameItem treats such stats from different items as one item.
		 */
		public ItemValue(int id, JSONObject data) {
			this.id = id;
			displaykey = data.optString("key").replace("点", "");
			originkey = displaykey;
			try {
				value = Float.parseFloat(data.optString("value"));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
			if (data.optString("pecent").length() > 0) {
				isPercent = true;
			}
			if (getOriginkey().equals("最大法力值") && value == 1000) {
				this.id = KEY_MANA1000;
			}

			if (isShoe()) {

				this.id = KEY_SHOE;
			}
		}

		/**
		 * Used when megeUglyValue needs a result entry that does not exist yet; it carries
		 * KEY_EMPTY.
		 */
		public ItemValue(float value1, String key1) {
			id = KEY_EMPTY;
			displaykey = key1;
			originkey = key1;
			value = value1;
		}

		public ItemValue(String key1, int value1, boolean isPercent) {
			id = KEY_HREO;
			this.isPercent = isPercent;
			displaykey = key1;
			originkey = key1;
			value = value1;
		}

		/**
		 * 人物 和 护甲法抗 攻速攻击距离 专用 不可合并值 KEY_HERO
		 */
		public ItemValue(String key1, float value1, boolean isPercent) {
			id = KEY_HREO;
			this.isPercent = isPercent;
			displaykey = key1;
			originkey = key1;
			value = value1;
		}

		/**
		 * Changes this in place only when this is a flat, non-penetration stat and other is the
		 * percent form of the same key. Attack speed adds base attack speed × percent / 100: base
		 * 0.625 with 40% adds 0.25. Move speed adds hero move speed × percent / 100: 340 with 5%
		 * adds 17. Other keys grow by the percent of themselves: 100 with 35% gives 135. Max
		 * health with 额外生命值 scales only the part above heroAttr's base: base 2000, total 2800, 10%
		 * gives 2880.
		 */
		public void megePercent(ItemValue other,HeroDetailMasterModel heromodel) {
			float baseItemValue = 0;
			if (!getOriginkey().contains("穿透")
					&& !isPercent
					&& other.getOriginkey().equals(getOriginkey())
					&& (isPercent != other.isPercent)) {
				// 攻速 特殊对待
				if (getOriginkey().equals("攻击速度")) {
					float attackSpeedValue1 = 0;
					float attackSpeedValue = 0;// 基础攻速
					attackSpeedValue = 0;
					try {
						attackSpeedValue = Float.valueOf(heromodel
								.getAttack_speed_base());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (isPercent) {
						attackSpeedValue1 = value;
					} else {
						attackSpeedValue1 = other.value;
					}
					try {
						// The level-scaled attack speed, used only in the formula text.
						baseItemValue = attackSpeedValue
								+ Float.valueOf(heromodel
										.getAttack_speed_inc())
								* mProgress;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// 计算 原理
					// 攻速 = 基础攻速+增量攻速*等级 + (基础攻速 * %x)
					value = Utils.floatFormat((attackSpeedValue * attackSpeedValue1 / 100)
							+ value, 3);
					try {
						displaykey = value + "=(" + baseItemValue + "+("
								+ attackSpeedValue + "*" + attackSpeedValue1
								+ "" + "/100)";

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// 移速 特殊对待
				else if (getOriginkey().equals("移动速度")) {
					float range = 0;
					float moveSpeed = 0;
					try {
						moveSpeed = Float.valueOf(heromodel.getMoving_speed());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (isPercent) {
						baseItemValue = value;
						range = other.value;
						value = (moveSpeed * baseItemValue / 100) + range;
					} else {
						baseItemValue = other.value;
						range = value;
						value = (moveSpeed * baseItemValue / 100) + range;
					}
					displaykey = value + "=(" + range + "+(" + moveSpeed + "*"
							+ baseItemValue + "/100)";
				} else {
					baseItemValue = value;
					value = Utils.floatFormat(baseItemValue + other.value * baseItemValue / 100, 3);
					displaykey = value + "=" + baseItemValue + "+("
							+ baseItemValue + "*" + other.value + ")" + "/100"
							+ displaykey;
				}
			} else if (getOriginkey().equals("最大生命值")
					&& other.getOriginkey().equals("额外生命值")) {
				baseItemValue = heroAttr.getBlood();
				float endHealthwithoutBottom = value - baseItemValue;
				value = Utils.floatFormat(baseItemValue + endHealthwithoutBottom
						+ endHealthwithoutBottom * other.value / 100, 3);
			}

		}

		/**
		 * 百分比穿透按叠乘合并, 其它直接相加
		 * 
		 * @param itemValue
		 * @return
		 */
		public boolean merge(ItemValue itemValue) {
			// Returns false and changes nothing when keys or percent flags differ. The penetration
			// rule gives 35% and 20% → 35 + 20 − 7 = 48, which stays below 100 while both inputs
			// are below 100.
			boolean isCanMerge = false;
			if (isSameItemKey(itemValue)) {
				isCanMerge = true;

				if (isPercent&&itemValue.getOriginkey().contains("穿透")) {

					value = value + itemValue.value - value * itemValue.value
							/ 100;
				} else {
					value += itemValue.value;
					value = Utils.floatFormat(value, 2);
				}
			}
			return isCanMerge;
		}

		/**
		 * Same stat whatever its source: equal percent flags and equal keys once @ is ignored.
		 */
		public boolean isSameItemKey(ItemValue other) {
			return isPercent == other.isPercent
					&& getOriginkey().equals(other.getOriginkey());
		}

		/**
		 * Also needs the same source id and the same once-per-item flag; two copies of one
		 * equipment meet this.
		 */
		public boolean isSameItem(ItemValue other) {
			return id == other.id && isSameItemKey(other)
					&& isOnly() == other.isOnly();
		}

		public String getOriginkeyWitchPercent() {
			return originkey.replace("@", "") + (isPercent ? "%" : "");
		}

		public String getOriginkey() {
			return originkey.replace("@", "");
		}

		/**
		 * 解析装备属性文本, 键中含 ) 的项不加入结果
		 * 
		 * @param id
		 * @param content
		 * @return
		 */
		public static ArrayList<ItemValue> parseContent(int id, String content) {
			// Each pattern match gives one entry; if parsing throws, datas stays null.
			ArrayList<ItemValue> values = new ArrayList<EquipSimulateResultFragment.ItemValue>();
			RegexParser decode = new RegexParser(null, null);
			JSONArray datas = null;
			try {
				datas = decode.decodeData(pattern, content, keys);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = 0; i < datas.length(); i++) {
				ItemValue itemValue = null;
				try {
					itemValue = new ItemValue(id, datas.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!itemValue.originkey.contains(")")) {
					values.add(itemValue);
				}
			}
			return values;
		}

		/**
		 * Matches +number, an optional %, optional spaces, then a key running up to the next '.'
		 * character; +40 攻击 gives value 40, key 攻击, not percent.
		 */
		private static final String pattern = "\\+([\\d+][\\.\\d+]*)(%)*[\\s]*([^\\.]+)";

		/**
		 * Prefix for capped stats; x becomes the uncapped value, such as 45.0%.
		 */
		private final static String MAX_HINT = "[x已超上限]";

		public boolean isOnly() {
			return originkey.contains("@");
		}

		/**
		 * True for any flat stat whose key contains 移动速度; the constructor gives all of them
		 * KEY_SHOE.
		 */
		public boolean isShoe() {
			return !isPercent && originkey.contains("移动速度");
		}

		public String getDisplayContent() {
			return getDisplayContent(null);
		}

		/**
		 * @param personValuesCache
		 *            人物基础属性, 为 null 时不显示基础值与加成值
		 * @return
		 */
		public String getDisplayContent(ArrayList<ItemValue> personValuesCache) {
			// The output is the key, the value between [blue] markers, an optional base split,
			// then any text left in displaykey on its own line. Armor and magic resist add the
			// damage reduction 1 − 100/(100 + value), so 100 armor gives 50%.
			if (personValuesCache == null) {
				String addValue = "";
				float max = 0;
				if (max > 0)

					addValue = " = " + (max) + "+" + "[green]"
							+ (Utils.floatFormat(value - max, 2)) + "[end]";
				String display = displaykey.replace(originkey, "").replace("@",
						"");
				if (display.length() > 0) {
					display = "<br>" + display;
				}
				if (getOriginkey().equals("护甲")) {
					float reduce = Utils.floatFormat((1 - 100 / (value + 100)) * 100, 2);
					display = display + "<br>物伤减免 [blue]" + reduce + "%" +
							"[end]" + " = "
							+ "1- (100/(100+value))".replace("value", value+"");
					
				}
				if (getOriginkey().equals("法术抗性")) {
					float reduce =  Utils.floatFormat((1 - 100 / (value + 100)) * 100, 2);
					display = display + "<br>法伤减免 [blue]" + reduce + "%" +
							"[end]" + " = "
							+ "1- (100/(100+value))".replace("value", value+"");
				}
				
				
				
				return getOriginkey() + " " + "[blue]" + value + (isPercent ? "%" : "") + "[end]"
						+ addValue + display;
			} else {
				float max = 0;
				// Takes the last hero base entry with the same key and percent flag; base attack
				// 100 with total 180 renders = 100.0+[green]80.0[end].
				for (ItemValue item : personValuesCache) {
					if (item.id == KEY_HREO
							&& item.getOriginkey().equals(getOriginkey())
							&& item.isPercent == isPercent) {
						max = item.value;
					}
				}

				String addValue = "";
				if (max > 0)

					addValue = " = " + (max) + "+" + "[green]"
							+ (Utils.floatFormat(value - max, 2)) + "[end]";
				
				// Removing originkey leaves only the text added to displaykey, such as a formula
				// or cap hint.
				String display = displaykey.replace(originkey, "").replace("@",
						"");
				if (display.length() > 0) {
					display = "<br>" + display;
				}
				
				
				
				if (getOriginkey().equals("护甲")) {
					float reduce = Utils.floatFormat((1 - 100 / (value + 100)) * 100, 2);
					display = display + "<br>物伤减免 [blue]" + reduce + "%" +
							"[end]" + " = "
							+ "1- (100/(100+value))".replace("value", value+"");
				}
				if (getOriginkey().equals("法术抗性")) {
					float reduce =  Utils.floatFormat((1 - 100 / (value + 100)) * 100, 2);
					display = display + "<br>法伤减免 [blue]" + reduce + "%" +
							"[end]" + " = "
							+ "1- (100/(100+value))".replace("value", value+"");
				}
				return getOriginkey() + " " + "[blue]" + value + (isPercent ? "%" : "") + "[end]"
						+ addValue + display;
			}
		}

		
		

		/**
		 * Collapses entries into one per stat key. Flat attack speed, move speed, ability power,
		 * attack and max mana stack across items, but an @ stat stacks once per item id and is not
		 * added again for copies of the same item. Percent forms of those keys stack, except that
		 * an @ percent replaces the stored one. Other keys stack only when the percent flag
		 * matches the stored entry, and 额外生命值 never stacks. Afterwards X and X@ slots are summed,
		 * and with isPerson hero effects and caps are applied.
		 */
		public static ArrayList<ItemValue> megerSameItem(
				ArrayList<ItemValue> itemvalues, boolean isPerson,
				HeroDetailMasterModel herodetail) {
			ArrayList<ItemValue> result = new ArrayList<ItemValue>();
			Iterator<ItemValue> iterator2 = itemvalues.iterator();
			HashMap<String, ItemValue> map = new HashMap<String, ItemValue>();
			HashMap<String, ItemValue> alreadyOneIDMap = new HashMap<String, ItemValue>();

			while (iterator2.hasNext()) {

				ItemValue itemValue = iterator2.next();
				// 处理攻速 移速 法强 攻击 和最大法力值
				if (itemValue.getOriginkey().equals("移动速度")
						|| itemValue.getOriginkey().equals("攻击速度")
						|| itemValue.getOriginkey().equals("法术强度")
						|| itemValue.getOriginkey().equals("攻击")
						|| itemValue.getOriginkey().equals("最大法力值")
						)
				{
					if (itemValue.isPercent) {
						if (map.get(itemValue.originkey + "%") != null
								&& !itemValue.isOnly()) {
							map.get(itemValue.originkey + "%").merge(itemValue);
						} else {
							map.put(itemValue.originkey + "%", itemValue);
						}
					} else {
						if (map.get(itemValue.originkey) != null) {
							if (map.get(itemValue.originkey).isSameItem(
									itemValue)) {
								// 鞋多重复计算
								if (!map.get(itemValue.originkey).isOnly()) {
									map.get(itemValue.originkey).merge(
											itemValue);
								}
							} else {
								if (itemValue.isOnly()) {
									if (alreadyOneIDMap.get(itemValue.originkey
											+ itemValue.id) == null) {
										map.get(itemValue.originkey).merge(
												itemValue);
										alreadyOneIDMap.put(itemValue.originkey
												+ itemValue.id, itemValue);
									}
								} else {
									map.get(itemValue.originkey).merge(
											itemValue);
								}
							}
						} else {
							if (map.get(itemValue.originkey) == null) {
								map.put(itemValue.originkey, itemValue);
								if (itemValue.isOnly()) {
									alreadyOneIDMap.put(itemValue.originkey
											+ itemValue.id, itemValue);
								}
							}
						}

					}
				} else {
					// Percent and flat forms share one slot unless the key contains 穿透, so
					// whichever form arrives first is the one kept.
					String mapKey = itemValue.originkey
							+ (itemValue.isPercent && itemValue.getOriginkey().contains("穿透") ? "%" : "");
					if (map.get(mapKey) == null) {
						if (itemValue.isOnly()) {
							map.put(mapKey, itemValue);
						} else {
							map.put(mapKey, itemValue);
						}
					} else if (itemValue.isSameItemKey(map
							.get(mapKey))
							&& !itemValue.getOriginkey().equals("额外生命值")) {
						ItemValue tmp = map.get(mapKey);
						if (itemValue.isOnly()) {
							if (!itemValue.isSameItem(tmp)) {
								map.get(mapKey).merge(itemValue);
							}
						} else {
							if (itemValue.isSameItemKey(tmp)) {
								map.get(mapKey).merge(itemValue);
							}
						}
					}
				}

			}
			// 攻击合并
			if (map.get("攻击") != null && map.get("攻击@") != null) {
				map.get("攻击").merge(map.get("攻击@"));
				map.remove("攻击@");
			}
			
			
			// 特殊合并
			if (map.get("法术强度") != null && map.get("法术强度@") != null) {
				map.get("法术强度").merge(map.get("法术强度@"));
				map.remove("法术强度@");
			}

			// 移速特殊合并
			if (map.get("移动速度") != null && map.get("移动速度@") != null) {
				map.get("移动速度").merge(map.get("移动速度@"));
				map.remove("移动速度@");
			}


			if (map.get("冷却缩减") != null && map.get("冷却缩减@") != null) {
				map.get("冷却缩减").merge(map.get("冷却缩减@"));
				map.remove("冷却缩减@");
			}

			if (map.get("护甲") != null && map.get("护甲@") != null) {
				map.get("护甲").merge(map.get("护甲@"));
				map.remove("护甲@");
			}

			if (map.get("法术抗性") != null && map.get("法术抗性@") != null) {
				map.get("法术抗性").merge(map.get("法术抗性@"));
				map.remove("法术抗性@");
			}

			if (map.get("生命回复/5秒") != null && map.get("生命回复/5秒@") != null) {
				map.get("生命回复/5秒").merge(map.get("生命回复/5秒@"));
				map.remove("生命回复/5秒@");
			}
			if (map.get("法力回复/5秒") != null && map.get("法力回复/5秒@") != null) {
				map.get("法力回复/5秒").merge(map.get("法力回复/5秒@"));
				map.remove("法力回复/5秒@");
			}

			
			if (map.get("最大生命值") != null && map.get("最大生命值@") != null) {
				map.get("最大生命值").merge(map.get("最大生命值@"));
				map.remove("最大生命值@");
			}

			if (map.get("最大法力值") != null && map.get("最大法力值@") != null) {
				map.get("最大法力值").merge(map.get("最大法力值@"));
				map.remove("最大法力值@");
			}

			// HashMap order is not fixed; showDes sorts the list afterwards.
			Iterator<Map.Entry<String, ItemValue>> it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, ItemValue> entry = (Map.Entry<String, ItemValue>) it
						.next();
				result.add(entry.getValue());
			}
			if (isPerson) // 人物特殊效果
			{
				// Stats scaled by max mana or max health are added before the percent pass, so
				// percent bonuses then apply to the grown values.
				megeUglyValue("最大法力值", "最大法力值的法术强度", "法术强度", result);// 可合并不重复计算的 公式类属性
				megeUglyValue("最大法力值", "最大法力值的攻击", "攻击", result);
				megeUglyValue("最大生命值", "最大生命值的攻击", "攻击", result);
				megeUglyValue("最大生命值", "最大生命值的生命", "生命回复/5秒", result);
				// Every ordered pair, an entry with itself included, is tried; megePercent acts
				// only on matching flat/percent pairs.
				for (ItemValue target : result) {
					for (ItemValue other : result) {
						target.megePercent(other,herodetail);
					}
				}

				// 特殊细致格式化
				for (ItemValue target : result) {
					// Caps: percent 冷却缩减 at 40, percent 暴击几率 at 100, flat 攻击速度 at 2.5; a capped
					// entry gets MAX_HINT and skips the rest. Any uncapped key containing 韧性 is
					// set to 35.
					boolean isSuccess = formatItemMaxHint(target, "冷却缩减",
							40, true);
					if (!isSuccess) {
						isSuccess = formatItemMaxHint(target, "暴击几率", 100,
								true);
					}
					if (isSuccess) {
						continue;
					}
					isSuccess = formatItemMaxHint(target, "攻击速度", 2.5f, false);

					if (isSuccess) {
						continue;
					}
					if (target.getOriginkey().contains("韧性")
					) {
						target.value = 35;
					}
				}

			}
			return result;
		}

		/**
		 * 按最大生命值/最大法力值折算的属性, 累加到 resultKey 对应的值中
		 * 
		 * @param sourceHp
		 * @param computeAttrName
		 * @param resultKey
		 * @param tmpMergeResult2
		 */
		private static void megeUglyValue(String sourceHp,
				String computeAttrName, String resultKey,
				ArrayList<ItemValue> tmpMergeResult2) {
			// Uses only a flat sourceHp, a percent computeAttrName and a flat resultKey, the last
			// match of each winning; for 最大生命值的生命 the product is also multiplied by 5. Example:
			// max mana 1000 with 3% 最大法力值的法术强度 adds 30 to flat 法术强度, which is created at 0 if
			// absent. Nothing changes unless both source and percent exist.
			ItemValue filed = null;
			ItemValue src = null;
			ItemValue itemResultValue = null;
			int ultimate = 1;
			for (ItemValue itemValue : tmpMergeResult2) {
				if (itemValue.getOriginkey().equals(sourceHp)
						&& !itemValue.isPercent)
				{
					src = itemValue;
				} else if (itemValue.getOriginkey().equals(computeAttrName)
						&& itemValue.isPercent) {
					if (itemValue.getOriginkey().equals("最大生命值的生命")) {
						ultimate = 5;
					}
					filed = itemValue;
				} else if (itemValue.getOriginkey().equals(resultKey)
						&& !itemValue.isPercent) {
					itemResultValue = itemValue;
				}

			}
			// 计算 后值 存在 resultKey 对应的值中
			if (src != null && filed != null) {
				if (itemResultValue == null) {
					itemResultValue = new ItemValue(0, resultKey);
					tmpMergeResult2.add(itemResultValue);
				}
				float preValue = itemResultValue.value;
				String ultimateString = "";
				if (ultimate != 1) {
					ultimateString = "*" + ultimate;
				}
				itemResultValue.value = src.value
						* ultimate
						* filed.value
						/ 100
						+ itemResultValue.value;
				itemResultValue.value = Utils.floatFormat(itemResultValue.value ,3);
				// The formula is appended so getDisplayContent shows it below the value.
				itemResultValue.displaykey = itemResultValue.displaykey
						+ itemResultValue.value + "=" + preValue + "+("
						+ src.value + "*" + filed.value + ultimateString
						+ "/100)";
			}

		}

		/**
		 * Clamps value to data and returns true only when key and percent flag match and value is
		 * at or above data; 45 冷却缩减% becomes 40, with [45.0%已超上限] put ahead of displaykey.
		 */
		private static boolean formatItemMaxHint(ItemValue target,
				String targetkey, float data, boolean isPercent) {
			if (target.getOriginkey().equals(targetkey)
					&& target.isPercent == isPercent) {
				if (target.value >= data) {
					target.displaykey = MAX_HINT.replace("x", target.value + ""
							+ (isPercent ? "%" : "")) + target.displaykey;
					target.value = data;
					return true;
				}
			}
			return false;
		}


	}

	/**
	 * Collects attack, ability power and penetration values from a merged list.
	 */
	public class AttackInfo {
		public float atk = 0; // 实际攻击值
		public float hjCT = 0; // 护甲穿透
		public float hjCTPercent = 0; // 护甲穿透%
		public float hjXJ = 0; // 护甲削减

		public float mgc = 0; // 法术强度
		public float fkCT = 0; // 法术穿透
		public float fkCTPercent = 0; // 法术穿透%
		public float fkXJ = 0; // 法抗削减
		public float attackSpeed = 0;

		/**
		 * For each field the last matching entry wins, and fields with no match keep their earlier
		 * value; attack takes either percent form, and attack speed matches any key containing
		 * 攻击速度.
		 */
		public void initInfo(ArrayList<ItemValue> itemvalues) {
			for (ItemValue item : itemvalues) {
				if (item.getOriginkey().contains("攻击速度") && !item.isPercent) {
					attackSpeed = item.value;
				}

				if (item.getOriginkey().equals("攻击"))
					atk = item.value;
				if (item.getOriginkey().equals("法术强度") && !item.isPercent)
					mgc = item.value;

				if (item.getOriginkey().equals("护甲穿透") && !item.isPercent)
					hjCT = item.value;
				if (item.getOriginkey().equals("护甲穿透") && item.isPercent)
					hjCTPercent = item.value;
				if (item.getOriginkey().equals("法抗削减") && !item.isPercent)
					fkXJ = item.value;

				if (item.getOriginkey().equals("法术穿透") && !item.isPercent)
					fkCT = item.value;
				if (item.getOriginkey().equals("法术穿透") && item.isPercent)
					fkCTPercent = item.value;

			}
		}

	}

}
