/*
 * Shows a hero's combined stats with a chosen set of items, at a level picked with a seek bar and
 * two buttons. Each refresh recomputes the hero's base stats from per-level data, parses each
 * item's attribute text into AttrEntry objects and adds the base stats. It then merges entries of
 * the same name, converts ratio bonuses, applies percent boosts and caps, and renders the result
 * as HTML in a fixed order. heroDetail and level are static because the static
 * AttrEntry.applyPercent reads them, so rendering works only after onActivityCreated has taken
 * heroDetail from the hosting activity. The passive, active and aura texts of the distinct chosen
 * items are listed in a second text view.
 */
package com.evvenix.lol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.base.RegexJsonParser;
import com.evvenix.lol.R;
import com.evvenix.lol.activity.EquipSimulatorActivity;
import com.evvenix.model.HeroAttrModel;
import com.evvenix.model.HeroDetailModel;
import com.evvenix.util.HtmlTagUtil;
import com.evvenix.util.MathUtil;

import io.vov.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipSimulateResultFragment extends Fragment {
	/**
	 * Static so the nested static AttrEntry can read it in applyPercent; it is set from the
	 * activity in onActivityCreated.
	 */
	private static HeroDetailModel.HeroDetailMasterModel heroDetail;
	/**
	 * Zero-based level, from 0 to MAX_LEVEL, shown as level + 1, so 17 displays as 18级; every
	 * per-level increment is multiplied by it.
	 */
	private static int level = 17;
	/**
	 * Names for the three capture groups of ATTR_PATTERN, in order; the AttrEntry constructor
	 * reads the same names back, including the spelling pecent.
	 */
	private static final String[] ATTR_KEYS = { "value", "pecent", "key" };
	protected static final int MAX_LEVEL = 17;
	/**
	 * Each map is one chosen item; this code reads its id, attr text and tprice.
	 */
	private List<Map<String, String>> selectedEquips;

	View rootView;
	private EquipSimulatorActivity activity; 
	private TextView totalPriceView;
	private TextView descriptionView;
	private SeekBar levelSeekBar;
	private TextView levelView;
 
	public class StatCollector {
		public float attackBonus = 0;
		public float magicPen = 0;
		public float magicPenPercent = 0;
		public float magicResistReduce = 0;
		public float armorPen = 0;
		public float armorPenPercent = 0;
		public float healthBonus = 0;
		public float spellPower = 0;
		public float attackSpeedBonus = 0;

		/**
		 * 将分散式的装备属性自动分类汇总收集
		 */
		public void collect(ArrayList<AttrEntry> attrs) {
			// Each match assigns rather than adds, so when several entries share a key the last
			// one in the list wins.
			for (AttrEntry entry : attrs) {
				// A flat key that merely contains 攻击速度 counts as attack speed; only otherwise is
				// an exact 攻击 checked, so one entry never sets both fields.
				if (entry.getKey().contains("攻击速度") && !entry.percent) {
					this.attackSpeedBonus = entry.value;
				} else if (entry.getKey().equals("攻击")) {
					this.attackBonus = entry.value;
				}
				if (entry.getKey().equals("法术强度") && !entry.percent) {
					this.spellPower = entry.value;
				}
				// Flat and percent penetration are kept apart by the percent flag.
				if (entry.getKey().equals("护甲穿透") && !entry.percent) {
					this.armorPen = entry.value;
				}
				if (entry.getKey().equals("护甲穿透") && entry.percent) {
					this.armorPenPercent = entry.value;
				}
				if (entry.getKey().equals("法抗削减") && !entry.percent) {
					this.magicResistReduce = entry.value;
				}
				if (entry.getKey().equals("法术穿透") && !entry.percent) {
					this.magicPen = entry.value;
				}
				if (entry.getKey().equals("法术穿透") && entry.percent) {
					this.magicPenPercent = entry.value;
				}
			}
		}
	}
	/**
	 * One stat line: a float value, a percent flag and a name in which @ marks a separately
	 * tracked variant. text gathers the working shown under the stat, and kind holds the item id
	 * for parsed entries or one of the negative KIND_ constants.
	 */
	public static class AttrEntry {
		//属性分类
		private static final int KIND_BASE = -2;//英雄基础属性
		private static final int KIND_MOVE = -3;//移动速度
		private static final int KIND_CAP = -4;//最大法力值为1000的特殊条目

		/**
		 * Captures a number after '+', an optional %, then the name up to the next period; for
		 * "+25% 攻击速度" the groups are 25, % and 攻击速度.
		 */
		private static final String ATTR_PATTERN = "\\+([\\d+][\\.\\d+]*)(%)*[\\s]*([^\\.]+)";
		private static final int KIND_PLAIN = -1;

		/**
		 * The x becomes the original value, giving for example [45.0%已超上限] in front of the text.
		 */
		private static final String OVER_LIMIT_FORMAT = "[x已超上限]";

		public float value;
		public boolean percent = false;
		public String text;
		public String baseName;
		public int kind;
		public String label;
		public float extraValue;
		public String remark;

		
		/**
		 * 超过上限时钳制数值，并在说明前标注原值
		 */
		private static boolean applyCap(AttrEntry entry, String string,
				float cap, boolean isPercent) {
			// Changes the entry only when name and percent flag match and the value reaches the
			// cap, equality included: 冷却缩减 45% becomes 40 with its text prefixed [45.0%已超上限]. The
			// result lets the caller stop at the first cap that applied.
			if (entry.getKey().equals(string) && entry.percent==isPercent
					&& entry.value >= cap) {
				entry.text = OVER_LIMIT_FORMAT.replace("x",
						entry.value + (isPercent?"%":""))
						+ entry.text;
				entry.value = cap;
				return true;
			}
			return false;
		}

		/**
		 * 按基础属性的百分比换算，并追加到目标属性
		 */
		private static void combineAttrs(String base, String multiple,
				String bonus, ArrayList<AttrEntry> attrs) {
			// Finds a flat base stat, a percent ratio stat and the flat target; the last match of
			// each wins. With 最大生命值 2000 and 最大生命值的攻击 2%, 攻击 grows by 2000*2/100 = 40.
			AttrEntry baseEntry = null;
			AttrEntry ratioEntry = null;
			AttrEntry addEntry = null;
			//最大生命值的生命按5倍计算
			int ratio = 1;
			for (AttrEntry entry : attrs) {
				if ((entry.getKey().equals(base)) && !entry.percent) {
					baseEntry = entry;
				} else if (entry.getKey().equals(multiple) && entry.percent) {
					// 最大生命值的生命 is scaled five times: 2000 health at 1% adds 2000*5*1/100 = 100 to
					// 生命回复/5秒.
					if(entry.getKey().equals("最大生命值的生命")){
						ratio=5;
					}
					ratioEntry = entry;
				} else if (entry.getKey().equals(bonus) && !entry.percent) {
					addEntry = entry;
				}
			}
			// Nothing happens unless both base and ratio exist; a missing target is created as a
			// plain zero entry and appended to attrs.
			if (baseEntry != null && ratioEntry != null) {
				if (addEntry == null) {
					addEntry = new AttrEntry(0.0f, bonus);
					attrs.add(addEntry);
				}
				float prev = addEntry.value;
				addEntry.value = MathUtil.round(addEntry.value + baseEntry.value *ratio
						* ratioEntry.value / 100, 3);
				String ratioStr = ratio==1 ? "":"*"+ratio;
				// Appends the working, e.g. 40.0=0.0+(2000.0*2.0/100), which toTextWith later
				// shows under the stat.
				addEntry.text += addEntry.value + "=" + prev + "+("
						+ baseEntry.value + "*" + ratioEntry.value + ratioStr +"/100)";
			}
		}

		/**
		 * 合并同名属性；isTotal为true时再计算换算、百分比加成与上限
		 */
		public static ArrayList<AttrEntry> mergeAttrs(ArrayList<AttrEntry> attrs,
				boolean isTotal) {
			ArrayList<AttrEntry> mergedAttrs = new ArrayList<AttrEntry>();
			Iterator<AttrEntry> itr = attrs.iterator();
			HashMap<String, AttrEntry> hasAttrs = new HashMap<String, AttrEntry>();
			while (itr.hasNext()) {
				AttrEntry entry = itr.next();
				// Percent entries are keyed with a trailing %, so the flat and percent forms of a
				// stat never merge; the raw baseName is used, so @ variants get keys of their own.
				String mapKey = entry.percent ? entry.baseName + "%" : entry.baseName;
				// For these three stats a percent @ entry replaces any earlier one under its key,
				// so only the last is kept. A flat @ entry is kept only if it is the first, and
				// later ones are dropped.
				if(entry.getKey().equals("移动速度")||entry.getKey().equals("攻击速度")
						 || entry.getKey().equals("法术强度") ){
					if(entry.percent){
						if(hasAttrs.get(entry.baseName+"%")!=null&&!entry.isDuplicate()){
							AttrEntry attrEntry = hasAttrs.get(entry.baseName+"%");
							attrEntry.merge(entry);
						}else{
							hasAttrs.put(entry.baseName+"%", entry);
						}
						
					}else{//非百分比属性
						if(hasAttrs.get(entry.baseName)!=null&&!hasAttrs.get(entry.baseName).isDuplicate()){
							AttrEntry attrEntry = hasAttrs.get(entry.baseName);
							attrEntry.merge(entry);
						}else if(hasAttrs.get(entry.baseName)==null){
							hasAttrs.put(entry.baseName, entry);
						}
					}
				}
				else if (hasAttrs.get(mapKey) == null) {
					hasAttrs.put(mapKey, entry);
				} else if (entry.percent == hasAttrs.get(mapKey).percent) {
					AttrEntry target = hasAttrs.get(mapKey);
					// An @ entry is skipped when the accumulator has the same kind, key and @
					// flag. So the same @ stat on two copies of one item (same id) counts once,
					// while copies from different items add up.
					if (entry.isDuplicate()) {
						//不与自身融合
						if(!entry.isSameAs(target)){
							hasAttrs.get(mapKey).merge(entry);
						}
					} else if (entry.hasSameKey(target)) {
						hasAttrs.get(mapKey).merge(entry);
					}
				}
			}
			//汇总带@的同名属性
			if (hasAttrs.get("攻击") != null&& hasAttrs.get("攻击@") != null) {
				hasAttrs.get("攻击").merge(hasAttrs.get("攻击@"));
				hasAttrs.remove("攻击@");
			}
			if (hasAttrs.get("法术强度") != null && hasAttrs.get("法术强度@") != null) {
				hasAttrs.get("法术强度").merge(hasAttrs.get("法术强度@"));
				hasAttrs.remove("法术强度@");
			}
			if (hasAttrs.get("移动速度") != null && hasAttrs.get("移动速度@") != null) {
				hasAttrs.get("移动速度").merge(hasAttrs.get("移动速度@"));
				hasAttrs.remove("移动速度@");
			}
			if (hasAttrs.get("冷却缩减%") != null && hasAttrs.get("冷却缩减@%") != null) {
				hasAttrs.get("冷却缩减%").merge(hasAttrs.get("冷却缩减@%"));
				hasAttrs.remove("冷却缩减@%");
			}
			if (hasAttrs.get("护甲") != null && hasAttrs.get("护甲@") != null) {
				hasAttrs.get("护甲").merge(hasAttrs.get("护甲@"));
				hasAttrs.remove("护甲@");
			}
			if (hasAttrs.get("法术抗性") != null && hasAttrs.get("法术抗性@") != null) {
				hasAttrs.get("法术抗性").merge(hasAttrs.get("法术抗性@"));
				hasAttrs.remove("法术抗性@");
			}
			if (hasAttrs.get("生命回复/5秒") != null && hasAttrs.get("生命回复/5秒@") != null) {
				hasAttrs.get("生命回复/5秒").merge(hasAttrs.get("生命回复/5秒@"));
				hasAttrs.remove("生命回复/5秒@");
			}
			if (hasAttrs.get("法力回复/5秒") != null && hasAttrs.get("法力回复/5秒@") != null) {
				hasAttrs.get("法力回复/5秒").merge(hasAttrs.get("法力回复/5秒@"));
				hasAttrs.remove("法力回复/5秒@");
			}
			if (hasAttrs.get("最大生命值") != null && hasAttrs.get("最大生命值@") != null) {
				hasAttrs.get("最大生命值").merge(hasAttrs.get("最大生命值@"));
				hasAttrs.remove("最大生命值@");
			}
			
			// HashMap order is not defined; renderAttributes reorders the result.
			Set set = hasAttrs.entrySet();
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				entry.getKey();
				AttrEntry innerEntry = (AttrEntry) entry.getValue();
				mergedAttrs.add(innerEntry);
			}
			// Ratio conversions run before percent boosts so the converted bonuses are boosted
			// too, and caps run last so they bound the final values.
			if (isTotal) {
				combineAttrs("最大法力值", "最大法力值的法术强度", "法术强度",
						mergedAttrs);
				combineAttrs("最大法力值", "最大法力值的攻击", "攻击",
						mergedAttrs);
				combineAttrs("最大生命值", "最大生命值的攻击", "攻击",
						mergedAttrs);
				combineAttrs("最大生命值", "最大生命值的生命", "生命回复/5秒",
						mergedAttrs);
				// 整合百分比属性
				for (AttrEntry entry : mergedAttrs) {
					for (AttrEntry anotherEntry : mergedAttrs) {
						entry.applyPercent(anotherEntry);
					}
				}
				
				// The else-if chain applies at most one rule per entry; any stat whose name
				// contains 韧性 is set to 35 whatever its value.
				for(AttrEntry entry:mergedAttrs){
					if (applyCap(entry, "冷却缩减", 40, true)) {
					} 
					else if (applyCap(entry, "暴击几率", 100, true)) {
					} 
					else if (applyCap(entry, "攻击速度", 2.5f, false)) {
					} 
						// 韧性固定为35
					else if (entry.getKey().contains("韧性")) {
						entry.value = 35;
					}
				}
			}
			return mergedAttrs;
		}

		/**
		 * get attribute entry from text
		 * 
		 * @param text
		 * @return
		 */
		public static ArrayList<AttrEntry> parseAttrs(int kind, String text) {
			// Each regex match becomes one entry tagged with kind, which refreshTotals passes as
			// the item id.
			ArrayList<AttrEntry> result = new ArrayList<AttrEntry>();
			RegexJsonParser parser = new RegexJsonParser(null, null);
			JSONArray results = null;
			try {
				results = parser.parse(ATTR_PATTERN, text, ATTR_KEYS);
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int i = 0; i < results.length(); i++) {
				AttrEntry entry = null;
				try {
					entry = new AttrEntry(kind, results.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 排除名称含括号的属性
				if (!entry.baseName.contains(")")) {
					result.add(entry);
				}
			}
			return result;
		}

		public String toText() {
			return toTextWith(null);
		}

		/**
		 * baseVal is the value of the matching KIND_BASE entry (same key and percent flag). When
		 * it is positive the gain is shown: 攻击 150 over a base of 100 reads 攻击 [blue]150.0[end] =
		 * 100.0+[green]50.0[end].
		 */
		public String toTextWith(ArrayList<AttrEntry> baseAttrs) {
			float baseVal = 0;
			if (baseAttrs != null) {
				for (AttrEntry base : baseAttrs) {
					if (base.kind == AttrEntry.KIND_BASE && base.getKey().equals(this.getKey()) && base.percent==this.percent) {
						baseVal = base.value;
					}
				}
			}
			String gain = "";
			if(baseVal>0){
				gain = " = " + baseVal + "+"
						+ "[green]" + MathUtil.round(this.value - baseVal, 2) + "[end]";
			}
			
			// Removing the name and @ leaves only the working added by combineAttrs, applyPercent
			// or applyCap; when nothing was added the string is empty and no extra line is shown.
			String description = this.text.replace(this.baseName, "").replace("@","");
			if (description.length() > 0) {
				description = "<br>" + description;
			}
			//护甲公式补充
			if(this.getKey().equals("护甲")){
				// Damage reduction as a percent: armor 100 gives (1-100/200)*100 = 50.
				float result = MathUtil.round((1-100/(this.value+100))*100, 2);
				description +="<br>物伤减免 "+"[blue]"+result+"%"+"[end] = "+"1- (100/(100+value))".replace("value", ""+this.value);
			}
			//抗性公式补充
			if(this.getKey().equals("法术抗性")){
				float result = MathUtil.round((1-100/(this.value+100))*100, 2);
				description +="<br>法伤减免 "+"[blue]"+result+"%"+"[end] = "+"1- (100/(100+value))".replace("value", ""+this.value);
			}
			return this.getKey() + " " + "[blue]" + this.value 
					+ (this.percent ? "%" : "") + "[end]" + gain + description;
		}

		/**
		 * Plain entry used by combineAttrs to create a missing target.
		 */
		public AttrEntry(float value, String key) {
			this.kind = KIND_PLAIN;
			this.value = value;
			this.text = key;
			this.baseName = key;
		}

		/**
		 * 点 is removed from the name, and the entry counts as a percent whenever the pecent
		 * capture is non-empty. A 最大法力值 of exactly 1000 becomes KIND_CAP and a flat move speed
		 * becomes KIND_MOVE; both replace the item id passed in as kind.
		 */
		public AttrEntry(int kind, JSONObject raw) {
			this.kind = kind;
			this.text = raw.optString("key").replace("点", "");
			this.baseName = this.text;
			this.value = Float.parseFloat(raw.optString("value"));
			this.percent = raw.optString("pecent").length() > 0;
			if(this.getKey().equals("最大法力值")&& value==1000){
				this.kind = KIND_CAP;
			}
			if(isMoveSpeed()){
				this.kind = KIND_MOVE;
			}
		}

		/**
		 * Hero base stat, marked KIND_BASE so toTextWith can find it in baseAttrs.
		 */
		public AttrEntry(String text, int value, boolean isPercent) {
			this.kind = KIND_BASE;
			this.percent = isPercent;
			this.text = text;
			this.baseName = text;
			this.value = value;
		}

		public AttrEntry(String text, float value, boolean isPercent) {
			this.kind = KIND_BASE;
			this.percent = isPercent;
			this.text = text;
			this.baseName = text;
			this.value = value;
		}

		public String getKey() {
			return this.baseName.replace("@", "");
		}
		public String getDisplayKey(){
			return this.baseName.replace("@", "") + (this.percent ? "%" : "");
		}

		/**
		 * @ anywhere in the name marks the variant; getKey strips it, so both variants compare
		 * equal by name.
		 */
		public boolean isDuplicate() {
			return this.baseName.contains("@");
		}
		public boolean isSameAs(AttrEntry entry){
			return this.kind==entry.kind && this.hasSameKey(entry) && this.isDuplicate()==entry.isDuplicate();
		}
		
		public boolean hasSameKey(AttrEntry entry) {
			return this.percent == entry.percent 
					&& this.getKey().equals(entry.getKey());
		}
		public boolean isMoveSpeed(){
			return !this.percent &&this.baseName.contains("移动速度");
		}

		/**
		 * 用另一条同名的百分比属性修正本属性
		 */
		public void applyPercent(AttrEntry anotherEntry) {
			// Penetration percents are combined in merge instead and are never applied here.
			if(getKey().contains("穿透")){
				return;
			}
			// Only a flat entry changes, using a percent entry of the same key; the percent entry
			// itself stays in the list.
			if (!this.percent && anotherEntry.getKey().equals(this.getKey())
					&& this.percent != anotherEntry.percent) {
				// Attack speed is rebuilt from the hero's level-scaled base, not from this entry's
				// value. With base 0.6, increment 0.02 and level 17, basePlusLvl is 0.94, and 50%
				// gives 0.94+0.6*50/100 = 1.24. Because this entry is flat here, amount comes from
				// the percent entry.
				if(this.getKey().equals("攻击速度")){
					float by = Float.valueOf(heroDetail.getAttack_speed_base());
					float amount;
					if(this.percent){
						amount = this.value;
					}else{
						amount = anotherEntry.value;
					}
					float basePlusLvl = by+level*Float.valueOf(heroDetail.getAttack_speed_inc());
					this.value = MathUtil.round(basePlusLvl + by*amount/100, 3);
					this.text = this.value+"=("+basePlusLvl+"+("+by+"*"+amount+"/100)";
				}
				else if(this.getKey().equals("移动速度")){
					float by = Float.valueOf(heroDetail.getMoving_speed());
					float target;
					float amount;
					if(this.percent){
						amount = this.value;
						target = anotherEntry.value;
						this.value =  by*amount/100+target;
					}else{
						amount = anotherEntry.value;
						target = this.value;
						this.value = target + by*amount/100;
					}
					this.text = this.value+"=("+target+"+("+by+"*"+amount+"/100)";
				}else{
					// Other stats grow by their own percent: 攻击 100 with 10% becomes 110, rounded
					// to 3 decimals, with the working prepended to text.
					float rawValue = this.value;
					this.value = MathUtil.round(this.value + anotherEntry.value * rawValue/ 100, 3);
					this.text = this.value + "=" + rawValue + "+(" + rawValue+ "*"
						+ anotherEntry.value + ")/100" + this.text;
				}
			}
		}

		/**
		 * merge another given entry
		 */
		public boolean merge(AttrEntry anotherEntry) {
			boolean merged = false;
			if (hasSameKey(anotherEntry)) {
				merged = true;
				// 多个穿透融合
				if (this.percent && anotherEntry.getKey().contains("穿透")) {
					float increment = this.value * anotherEntry.value / 100;
					this.value = this.value + anotherEntry.value - increment;
				} else {
					// Other same-key values add and round to 2 decimals; with a different key this
					// entry stays unchanged and false is returned.
					this.value += anotherEntry.value;
					this.value = MathUtil.round(this.value, 2);
				}
			}
			return merged;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept so later callbacks can look up their widgets in it.
		rootView = inflater.inflate(R.layout.equip_result, null);
		return rootView;
	}
	/**
	 * intercepts all attributes of selected equipments
	 */
	ArrayList<AttrEntry> attrs;
	/**
	 * Hero base stats kept apart from attrs, whose entries merging and percent steps change;
	 * toTextWith compares against these to show the gain.
	 */
	ArrayList<AttrEntry> baseAttrs;
	StatCollector statCollector;
	private HeroAttrModel heroAttr;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hosting activity must be an EquipSimulatorActivity; its item list and hero model are
		// read once here.
		activity = (EquipSimulatorActivity) getActivity();
		selectedEquips = activity.selectedEquips;
		heroDetail = activity.heroModel;
		// All zeros until updateAttributes fills it from heroDetail.
		heroAttr = new HeroAttrModel(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		level = MAX_LEVEL;

		// 设置等级条
		levelSeekBar = (SeekBar) rootView.findViewById(R.id.level_seekbar);
		levelSeekBar.setMax(MAX_LEVEL);
		// Set before the listener is attached, so this call starts no refresh.
		levelSeekBar.setProgress(level);
		levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Every change, from a drag or from the buttons, recomputes and redraws
				// everything.
				level = progress;

				updateAttributes();
			}
		});
		ImageButton levelMinusButton = (ImageButton) rootView
				.findViewById(R.id.level_minus_button);
		ImageButton levelPlusButton = (ImageButton) rootView
				.findViewById(R.id.level_plus_button);
		levelMinusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (level > 0) {
					// Setting the progress also fires onProgressChanged, which stores the same
					// level and refreshes; the bounds checks keep level within 0 to MAX_LEVEL.
					levelSeekBar.setProgress(--level);
				}
			}
		});
		levelPlusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (level < MAX_LEVEL) {
					levelSeekBar.setProgress(++level);
				}
			}
		});
		levelView = (TextView) rootView.findViewById(R.id.level_textView);
		// A failure is only logged. refreshTotals runs afterwards either way, so when
		// updateAttributes succeeds, having already ended with its own refreshTotals, the display
		// is built twice.
		try{
			updateAttributes();
		}catch(Exception e){
			Log.e("hero attr error", "attr null");
		}
		refreshTotals();
	}

	/**
	 * Each stat is base + increment * level, rounded to 2 decimals by Math.round(x*100)/100:
	 * attack base 55 with increment 3 at level 17 gives 106.
	 */
	protected void updateAttributes() {
		// 初始化对heroAttr属性
		float atkSpeed = Math.round((
				Float.valueOf(heroDetail.getAttack_speed_base())
						+ Float.valueOf(heroDetail.getAttack_speed_inc())
						* level) * 100.0F) / 100.0F;
		heroAttr.setAttackSpeed(atkSpeed);
		float movSpeed = Float.valueOf(heroDetail.getMoving_speed());
		heroAttr.setMoveSpeed(movSpeed);
		float baseAtkSpeed = Float.valueOf(heroDetail.getAttack_speed_base());
		heroAttr.setBaseAttackSpeed(baseAtkSpeed);
		float atkRange = Float.valueOf(heroDetail.getRange());
		heroAttr.setRange(atkRange);
		float atk = Math.round((Float.valueOf(heroDetail.getAttack_base())
				+ Float.valueOf(heroDetail.getAttack_inc()) * level) * 100.0F) / 100.0F;
		heroAttr.setAttack(atk);
		float armor = Math.round((Float.valueOf(heroDetail.getArmor_base())
				+ Float.valueOf(heroDetail.getArmor_inc())
				* level) * 100.0F) / 100.0F;
		heroAttr.setArmor(armor);
		float blood = Math.round((Float.valueOf(heroDetail.getBlood_base())
				+ Float.valueOf(heroDetail.getBlood_inc())
				* level) * 100.0F) / 100.0F;
		heroAttr.setBlood(blood);
		float bloodRecovery = Math.round((Float.valueOf(heroDetail
				.getBlood_recovery_base())
				+ Float.valueOf(heroDetail.getBlood_recovery_inc())
				* level) * 100.0F) / 100.0F;
		heroAttr.setBloodRegen(bloodRecovery);
		float magicResist = Math.round((Float.valueOf(heroDetail
				.getMagic_resistance_base())
				+ Float.valueOf(heroDetail.getMagic_resistance_inc())
				* level) * 100.0F) / 100.0F;
		heroAttr.setMagicResist(magicResist);
		float mana;
		float magicRecovery;
		// Empty mana fields count as 0, so a hero without mana gets 0 mana and 0 regen.
		String ma = heroDetail.getMana_base().equals("") ? "0" : heroDetail
				.getMana_base();
		String mi = heroDetail.getMana_inc().equals("") ? "0" : heroDetail
				.getMana_inc();
		mana = Math.round((
				Float.valueOf(ma) + Float.valueOf(mi) * level) * 100.0F) / 100.0F;
		heroAttr.setMana(mana);
		ma = heroDetail.getMagic_recovery_base().equals("") ? "0"
				: heroDetail.getMagic_recovery_base();
		mi = heroDetail.getMagic_recovery_inc().equals("") ? "0" : heroDetail
				.getMagic_recovery_inc();
		magicRecovery = Math.round((Float.valueOf(ma) + Float.valueOf(mi)
				* level) * 100.0F) / 100.0F;
		heroAttr.setManaRegen(magicRecovery);
		// Shows the 1-based level, then rebuilds the whole display from the new base stats.
		levelView.setText((level + 1) + "级");
		refreshTotals();
	}

	private void refreshTotals() {
		// 总成本
		totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
		// 总属性
		descriptionView = (TextView) rootView.findViewById(R.id.text_des_hero);
		// attrs is rebuilt on each call so that values changed by the previous merge are never
		// reused.
		attrs = new ArrayList<AttrEntry>();
		int totalPrice = 0;
		if (selectedEquips != null && selectedEquips.size() > 0) {
			for (int i = 0; i < selectedEquips.size(); i++) {
				// The item id becomes each entry's kind, which mergeAttrs uses to count an @ stat
				// once per distinct item.
				attrs.addAll(AttrEntry.parseAttrs(
						Integer.valueOf(selectedEquips.get(i).get("id")),
						selectedEquips.get(i).get("attr")));
				// id and tprice go through Integer.valueOf, so every item map needs numeric
				// strings for them.
				totalPrice += Integer.valueOf(selectedEquips.get(i).get(
						"tprice"));
			}
		}
		totalPriceView.setText("[总价] " + totalPrice);
		// 增加基础属性
		addBaseAttributes(attrs);
		// A second, separate set of base entries, since the ones just added to attrs get changed
		// during merging.
		baseAttrs = new ArrayList<AttrEntry>();
		addBaseAttributes(baseAttrs);
		renderAttributes(attrs,descriptionView);
	}

	/**
	 * 添加基础属性
	 */
	private void addBaseAttributes(ArrayList<AttrEntry> attrs) {
		// Adds ten flat KIND_BASE entries named like the parsed item stats, so mergeAttrs combines
		// them with item bonuses of the same name.
		attrs.add(new AttrEntry("移动速度", heroAttr
				.getMoveSpeed(), false));
		attrs.add(new AttrEntry("攻击距离", heroAttr
				.getRange(), false));
		attrs.add(new AttrEntry("攻击", heroAttr.getAttack(),
				false));
		attrs.add(new AttrEntry("攻击速度", heroAttr
				.getAttackSpeed(), false));
		attrs.add(new AttrEntry("护甲", heroAttr.getArmor(),
				false));
		attrs.add(new AttrEntry("最大生命值", heroAttr.getBlood(),
				false));
		attrs.add(new AttrEntry("生命回复/5秒", heroAttr
				.getBloodRegen(), false));
		attrs.add(new AttrEntry("法术抗性", heroAttr
				.getMagicResist(), false));
		attrs.add(new AttrEntry("最大法力值", heroAttr.getMana(),
				false));
		attrs.add(new AttrEntry("法力回复/5秒", heroAttr
				.getManaRegen(), false));
	}

	
	String passiveText;
	String activeText;
	SeekBar seekBar;
	private void renderAttributes(ArrayList<AttrEntry> sourceAttrs,TextView attrTextView) {
		attrTextView.setText("");
		
	    // isTotal is true, so conversions, percent boosts and caps are applied before display.
	    ArrayList<AttrEntry> rearrangedAttrs = AttrEntry.mergeAttrs(sourceAttrs,true);
		
		// Walking ATTR_ORDER backwards and moving each match to the front leaves matches in
		// ATTR_ORDER order, with unlisted stats after them. A name ending in % matches only
		// percent entries, e.g. 护甲穿透% versus 护甲穿透.
		for(int i=ATTR_ORDER.length-1;i>=0;i--){
			String attrName = ATTR_ORDER[i];
			for(int ii=0;ii<rearrangedAttrs.size();ii++){
				AttrEntry attr = rearrangedAttrs.get(ii);
				if(attr.getKey().equals(attrName.replace("%", "")) && ((attrName.contains("%") ==attr.percent) )){
					// After the move the earlier items shift up by one, so the index still reaches
					// every item not yet visited.
					rearrangedAttrs.remove(attr);
					rearrangedAttrs.add(0,attr);
				}
			}
		}
		StringBuffer text = new StringBuffer();
		for(AttrEntry attr:rearrangedAttrs){
			// An extra break after 法术抗性 separates it from the lines that follow.
			if(attr.getKey().equals("法术抗性")){
				text.append(attr.toTextWith(baseAttrs)+"<br><br>");
			}else{
				text.append(attr.toTextWith(baseAttrs)+"<br>");
			}
			
		}
		// Drops a .0 directly before (, +, ), % or [, so 40.0% reads 40% and 100.0[end] reads
		// 100[end]; other decimals are untouched.
		String html = text.toString().replace(".0(", "(").replace(".0+", "+").replace(".0)", ")").replace(".0%", "%").replace(".0[", "[");
		attrTextView.append(Html.fromHtml(HtmlTagUtil
				.toHtml(html)));
		
		sortKey = 0;
		TextView specialTextView = (TextView) rootView.findViewById(R.id.text_speicial);
		specialTextView.setText("");
		StringBuffer activeText = new StringBuffer();
		StringBuffer passiveText = new StringBuffer();
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		// List.contains compares maps by content, so several copies of one item list its effects
		// once.
		for(int i=0;i<selectedEquips.size();i++){
			if(!list.contains(selectedEquips.get(i))){
				list.add(selectedEquips.get(i));
			}
		}
		for (int i = 0; i < list.size(); i++) {
			String tempAttr = list.get(i).get("attr");
			// A # before each marker splits the text so that each segment after the first starts
			// at an effect. Text before the first marker, such as the stat lines, matches no
			// marker and is dropped.
			tempAttr = tempAttr.replace("被动", "#被动")
							   .replace("主动", "#主动")
							   .replace("唯一光环", "#唯一光环")
							   .replace("@", "");
			String[] tempArray = tempAttr.split("#");
			for(int ii=0;ii<tempArray.length;ii++){
				String segment = tempArray[ii];
				if(segment.contains("被动")){
					passiveText.append(segment+"<br>");
				}
				if(segment.contains("主动")){
					activeText.append(segment+"<br>");
				}
				// Aura segments are listed together with the active ones.
				if(segment.contains("唯一光环")){
					activeText.append(segment+"<br>");
				}
			}
		}
		// Actives and auras come first, then a blank line, then passives.
		specialTextView.append(Html.fromHtml(HtmlTagUtil.toHtml(activeText.toString() + "<br>" + passiveText.toString())));
	}
 
 
	/**
	 * 装备属性显示顺序
	 */
	private String[] ATTR_ORDER = { "最大生命值","生命回复/5秒","攻击","护甲穿透%","护甲穿透","生命偷取%","攻击速度","暴击几率%","攻击距离","移动速度","最大法力值","法力回复/5秒","法术强度","法抗削减","法术穿透","法术穿透%","法术吸血","冷却缩减%","护甲","法术抗性"};
	public int sortKey = 100;
}
