/*
 * Shows a hero's stats at a chosen level combined with the stats of a list of equipment, plus the
 * equipment's active, aura and passive texts. A seek bar and two buttons set the shared level;
 * each change recomputes the level-scaled base stats into heroAttrs and then rebuilds both text
 * panels. A panel rebuild parses every equipment's attribute text into AttrEntry objects and adds
 * the hero's base stats as summary entries. It then merges entries of the same name, applies
 * derived bonuses, percent bonuses and caps, sorts the result by STAT_ORDER and renders it as
 * tagged markup. setHeroDetail and setEquipList must be called before onActivityCreated, since the
 * first panel build reads both.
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
import com.evvenix.lol.activity.HeroCompareResultActivity;
import com.evvenix.model.HeroAttrModel;
import com.evvenix.model.HeroDetailModel;
import com.evvenix.util.HtmlTagUtils;
import com.evvenix.util.NumberUtils;

import io.vov.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroCompareEquipSimFragment extends Fragment {
    /**
     * Names passed to the regex parser for the three capture groups of BONUS_PATTERN; the
     * AttrEntry JSON constructor reads the same names back, including the spelling "pecent".
     */
    private static final String[] JSON_KEYS = new String[]{"value", "pecent", "key"};

    /**
     * Each map must carry numeric "id" and "tprice" strings and an "attr" description, since
     * Integer.valueOf throws otherwise. Duplicate maps are allowed: their plain stats are summed
     * again, but their special texts are shown once.
     */
    private List<Map<String, String>> equipList;
    private HeroDetailModel.HeroDetailMasterModel heroDetail;
    /**
     * Level-scaled base stats, written by updateStats and read by addBaseStats.
     */
    private HeroAttrModel heroAttrs;

    /**
     * Highest seek bar progress; the label shows progress + 1, so levels run from 1 to 18.
     */
    protected static final int MAX_LEVEL = 17;

    private SeekBar levelSeekBar;
    /**
     * Static, so every instance shares it. It is the
     * 0-based seek bar progress from 0 to MAX_LEVEL, which is why initLevelControls resets it.
     */
    private static int level = MAX_LEVEL;
    private TextView levelView;

    private HeroCompareResultActivity activity;

    private TextView priceView;
    private TextView descView;

    SeekBar seekBar;
    String label;
    String subLabel;

    /**
     * Display order used by renderStats. A trailing "%" selects the percent entry of that name and
     * no "%" selects the flat one; entries matching no name here follow all listed ones.
     */
    private String[] STAT_ORDER = {
            "最大生命值",
            "生命回复/5秒",
            "攻击",
            "护甲穿透%",
            "护甲穿透",
            "生命偷取%",
            "攻击速度",
            "暴击几率%",
            "攻击距离",
            "移动速度",
            "最大法力值",
            "法力回复/5秒",
            "法术强度",
            "法抗削减",
            "法术穿透",
            "法术穿透%",
            "法术吸血",
            "冷却缩减%",
            "护甲",
            "法术抗性"
    };
    View rootView;

    /**
     * Starts at 100; renderStats sets it to 0 on every run.
     */
    public int sortWeight = 100;

    public List<Map<String, String>> getEquipList() {
        return equipList;
    }

    public void setEquipList(List<Map<String, String>> equipList) {
        this.equipList = equipList;
    }

    public HeroDetailModel.HeroDetailMasterModel getHeroDetail() {
        return heroDetail;
    }

    public void setHeroDetail(HeroDetailModel.HeroDetailMasterModel heroDetail) {
        this.heroDetail = heroDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.compare_equip_result, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must be a HeroCompareResultActivity, otherwise this cast throws
        // ClassCastException.
        activity = (HeroCompareResultActivity) q();
        // The eleven values start at zero, so addBaseStats can still read them if updateStats
        // fails.
        heroAttrs = new HeroAttrModel(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        initLevelControls();
        // A second panel build after the one at the end of updateStats, and the only one when
        // updateStats threw.
        refreshPanels();
    }

    /**
     * 初始化等级控件设置
     */
    private void initLevelControls() {
        level = MAX_LEVEL;
        levelSeekBar = (SeekBar) rootView.findViewById(R.id.level_seekbar);
        levelSeekBar.setMax(MAX_LEVEL);
        // Set before the listener is attached, so this does not trigger updateStats; the explicit
        // call at the end of this method does.
        levelSeekBar.setProgress(level);
        levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from the buttons also lands here, so level is reassigned to the same
                // value and the stats are recomputed once per step.
                level = progress;
                updateStats();
            }
        });
        ImageButton btnDecrease = (ImageButton) rootView.findViewById(R.id.level_minus_button);
        ImageButton btnIncrease = (ImageButton) rootView.findViewById(R.id.level_plus_button);
        btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps level within 0..MAX_LEVEL; the pre-decrement updates the shared
                // level before setProgress fires the listener.
                if (level > 0) {
                    levelSeekBar.setProgress(--level);
                }
            }
        });
        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level < MAX_LEVEL) {
                    levelSeekBar.setProgress(++level);
                }
            }
        });
        levelView = (TextView) rootView.findViewById(R.id.level_textView);

        // Catches failures such as a null heroDetail or a non-numeric stat string (Float.valueOf
        // throws NumberFormatException). heroAttrs then keeps its previous values and the level
        // label stays unset.
        try {
            updateStats();
        } catch (Exception e) {
            Log.e("hero attr error", "attr null");
        }
    }

    /**
     * 更新各个属性值
     */
    protected void updateStats() {
        // Each level-scaled stat is base + growth * level, rounded to two decimals by Math.round(x
        // * 100) / 100f. For example, base 55 and growth 3.2 at level 17 give 55 + 54.4 = 109.4.
        // Level is the 0-based progress, so the first level adds no growth.
        float attackSpeed = Float.valueOf(heroDetail.getAttack_speed_base()) + Float.valueOf(heroDetail.getAttack_speed_inc()) * level;
        attackSpeed = Math.round(attackSpeed * 100) / 100f;
        heroAttrs.setAttackSpeed(attackSpeed);

        // Move speed, range and base attack speed do not scale with level.
        float moveSpeed = Float.valueOf(heroDetail.getMoving_speed());
        heroAttrs.setMoveSpeed(moveSpeed);
        float baseAttackSpeed = Float.valueOf(heroDetail.getAttack_speed_base());
        heroAttrs.setBaseAttackSpeed(baseAttackSpeed);
        float range = Float.valueOf(heroDetail.getRange());
        heroAttrs.setRange(range);

        float attack = Float.valueOf(heroDetail.getAttack_base()) + Float.valueOf(heroDetail.getAttack_inc()) * level;
        attack = Math.round(attack * 100) / 100f;
        heroAttrs.setAttack(attack);

        float armor = Float.valueOf(heroDetail.getArmor_base()) + Float.valueOf(heroDetail.getArmor_inc()) * level;
        armor = Math.round(armor * 100) / 100f;
        heroAttrs.setArmor(armor);

        float blood = Float.valueOf(heroDetail.getBlood_base()) + Float.valueOf(heroDetail.getBlood_inc()) * level;
        blood = Math.round(blood * 100) / 100f;
        heroAttrs.setBlood(blood);

        float bloodRegen = Float.valueOf(heroDetail.getBlood_recovery_base()) + Float.valueOf(heroDetail.getBlood_recovery_inc()) * level;
        bloodRegen = Math.round(bloodRegen * 100) / 100f;
        heroAttrs.setBloodRegen(bloodRegen);

        float magicRes = Float.valueOf(heroDetail.getMagic_resistance_base()) + Float.valueOf(heroDetail.getMagic_resistance_inc()) * level;
        magicRes = Math.round(magicRes * 100) / 100f;
        heroAttrs.setMagicResist(magicRes);

        // Empty mana and mana regen strings count as 0; every other field here must be numeric or
        // Float.valueOf throws.
        String mana_base = heroDetail.getMana_base().equals("") ? "0" : heroDetail.getMana_base();
        String mana_inc = heroDetail.getMana_inc().equals("") ? "0" : heroDetail.getMana_inc();
        float manaMax = Float.valueOf(mana_base) + Float.valueOf(mana_inc) * level;
        manaMax = Math.round(manaMax * 100) / 100f;

        heroAttrs.setMana(manaMax);

        String manaRegen_base = heroDetail.getMagic_recovery_base().equals("") ? "0" : heroDetail.getMagic_recovery_base();
        String manaRegen_inc = heroDetail.getMagic_recovery_inc().equals("") ? "0" : heroDetail.getMagic_recovery_inc();

        float manaRegen = Float.valueOf(manaRegen_base) + Float.valueOf(manaRegen_inc) * level;
        manaRegen = Math.round(manaRegen * 100) / 100f;
        heroAttrs.setManaRegen(manaRegen);

        // Shows progress + 1, so progress 17 reads 18级.
        levelView.setText(level + 1 + "级");

        refreshPanels();
    }

    AttrTotals totals;
    ArrayList<AttrEntry> basicAttrs;
    ArrayList<AttrEntry> compareAttrs;

    /**
     * 更新面板
     */
    private void refreshPanels() {
        priceView = (TextView) rootView.findViewById(R.id.total_price);
        descView = (TextView) rootView.findViewById(R.id.text_des_hero);

        int sum = 0;
        basicAttrs = new ArrayList<AttrEntry>();
        if (equipList != null && equipList.size() > 0) {
            for (int i = 0; i < equipList.size(); i++) {
                // Each equipment's attr text becomes entries tagged with its id, and "tprice" is
                // summed into the total; for example, prices 3100 and 1100 give "[总价] 4200". A
                // null or empty list gives 0 and only the base stats.
                basicAttrs.addAll(AttrEntry.parseEntries(Integer.valueOf(equipList.get(i).get("id")), equipList.get(i).get("attr")));
                sum += Integer.valueOf(equipList.get(i).get("tprice"));
            }
        }
        // 汇算总价
        priceView.setText("[总价] " + sum);

        // 结算属性
        addBaseStats(basicAttrs);
        // Holds fresh copies of only the base stats. Merging mutates the first entry of each key
        // in basicAttrs, so these copies stay unchanged and describe can show each total against
        // the hero's own value.
        compareAttrs = new ArrayList<AttrEntry>();
        addBaseStats(compareAttrs);
        renderStats(basicAttrs, descView);
    }

    /**
     * Adds ten flat KIND_SUMMARY entries; mergeEntries later sums each with equipment entries of
     * the same name.
     */
    private void addBaseStats(ArrayList<AttrEntry> list) {
        AttrEntry entry = new AttrEntry("移动速度", heroAttrs.getMoveSpeed(), false);
        list.add(entry);

        entry = new AttrEntry("攻击距离", heroAttrs.getRange(), false);
        list.add(entry);

        entry = new AttrEntry("攻击", heroAttrs.getAttack(), false);
        list.add(entry);

        entry = new AttrEntry("攻击速度", heroAttrs.getAttackSpeed(), false);
        list.add(entry);

        entry = new AttrEntry("护甲", heroAttrs.getArmor(), false);
        list.add(entry);

        entry = new AttrEntry("最大生命值", heroAttrs.getBlood(), false);
        list.add(entry);

        entry = new AttrEntry("生命回复/5秒", heroAttrs.getBloodRegen(), false);
        list.add(entry);

        entry = new AttrEntry("法术抗性", heroAttrs.getMagicResist(), false);
        list.add(entry);

        entry = new AttrEntry("最大法力值", heroAttrs.getMana(), false);
        list.add(entry);

        entry = new AttrEntry("法力回复/5秒", heroAttrs.getManaRegen(), false);
        list.add(entry);
    }

    /**
     * Rebuilds the stat panel from list and the special-text panel from equipList, replacing the
     * earlier text of both.
     */
    private void renderStats(ArrayList<AttrEntry> list, TextView descriptionView) {
        descriptionView.setText("");

        // Returns a new list, but the entries of basicAttrs that absorbed others have changed
        // values.
        list = AttrEntry.mergeEntries(list, true, heroDetail);

        // 从后往前逐个移到最前，最终按 STAT_ORDER 的顺序排列
        for (int i = STAT_ORDER.length - 1; i >= 0; i--) {
            String stat = STAT_ORDER[i];
            // After a move, index j holds the element that was at j - 1, which has already been
            // checked, so no element is skipped. Unmatched entries keep their relative order
            // behind the matched ones.
            for (int j = 0; j < list.size(); j++) {
                AttrEntry e = list.get(j);
                if (e.getBaseName().equals(stat.replace("%", ""))) {
                    // For example, "护甲穿透%" picks the percent armor-pen entry and "护甲穿透" the flat
                    // one.
                    if (stat.contains("%") == e.isPercent) {
                        list.remove(e);
                        list.add(0, e);
                    }
                }
            }
        }

        StringBuffer desc = new StringBuffer();

        for (AttrEntry e : list) {
            // 法术抗性 is the last STAT_ORDER name, so the extra break separates the ordered block
            // from the entries after it.
            if (e.getBaseName().equals("法术抗性"))
                desc.append(e.describe(compareAttrs) + "<br><br>");
            else
                desc.append(e.describe(compareAttrs) + "<br>");
        }

        // Drops the ".0" that float concatenation prints before "(", "+", ")", "%" or "[", so
        // "[blue]120.0[end]" becomes "[blue]120[end]". Other decimals, and ".0" before any other
        // character, stay.
        String des_all = desc.toString().replace(".0(", "(")
                .replace(".0+", "+").replace(".0)", ")")
                .replace(".0%", "%").replace(".0[", "[");

        // The [blue], [green] and [end] markers go through HtmlTagUtils.toHtml before
        // Html.fromHtml parses the result.
        descriptionView.append(Html.fromHtml(HtmlTagUtils.toHtml(des_all)));

        sortWeight = 0;

        TextView text_speicial = (TextView) rootView.findViewById(R.id.text_speicial);
        text_speicial.setText("");

        StringBuffer passive = new StringBuffer();
        StringBuffer initiative = new StringBuffer();

        List<Map<String, String>> all = new ArrayList<Map<String, String>>();
        for (int i = 0; i < equipList.size(); i++) {
            // List.contains uses Map.equals, so maps with identical contents count once, kept in
            // order of first appearance.
            if (!all.contains(equipList.get(i))) {
                all.add(equipList.get(i));
            }
        }

        for (int n = 0; n < all.size(); n++) {

            String ss = all.get(n).get("attr");
            // A "#" goes before every 被动 (passive), 主动 (active) and 唯一光环 (unique aura) marker and
            // "@" is dropped. split("#") then gives one segment per marker plus the text before
            // the first one. For example, "+40攻击 被动：X 主动：Y" splits into "+40攻击 ", "被动：X " and
            // "主动：Y".
            ss = ss.replace("被动", "#被动").replace("主动", "#主动").replace("唯一光环", "#唯一光环").replace("@", "");

            String[] split = ss.split("#");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];

                // A segment goes to each buffer whose marker it contains; text before the first
                // marker contains none and is dropped. Active and aura texts share one buffer.
                if (s.contains("被动")) {
                    passive.append(s + "<br>");
                }

                if (s.contains("主动")) {
                    initiative.append(s + "<br>");
                }

                if (s.contains("唯一光环")) {
                    initiative.append(s + "<br>");
                }

            }

        }
        // Active and aura texts come first, then a blank line, then passives.
        text_speicial.append(Html.fromHtml(HtmlTagUtils.toHtml(initiative.toString() + "<br>" + passive.toString())));
    }

    /**
     * One named stat value, flat or percent. detail starts as the name and collects formula or cap
     * text for display; an "@" in key marks entries that mergeEntries merges by special rules.
     */
    public static class AttrEntry {
        /**
         * Captures the number after a "+", an optional "%", then the text up to the next period,
         * after optional whitespace, as the name.
         */
        private static final String BONUS_PATTERN = "\\+([\\d+][\\.\\d+]*)(%)*[\\s]*([^\\.]+)";
        /**
         * clampToCap replaces the "x" with the original value.
         */
        private static final String OVER_CAP = "[x已超上限]";
        /**
         * Kinds for entries not taken straight from an item's id; parsed entries otherwise carry
         * the equipment id as kind.
         */
        private static final int KIND_BASE = -1;
        private static final int KIND_SUMMARY = -2;
        private static final int KIND_MOVE = -3;
        private static final int KIND_MAX_POWER = -4;

        /**
         * Equipment id or one of the negative KIND_ markers; matches compares it, and describe
         * looks for KIND_SUMMARY.
         */
        public int kind;
        public boolean isPercent = false;
        public String detail;
        public String key;
        public float value;
        public String tag;
        public String source;
        public float base;

        /**
         * 解析属性列表
         *
         * @param equipId 装备 id
         * @param s       装备属性描述
         * @return 解析出的属性
         */
        public static ArrayList<AttrEntry> parseEntries(int equipId, String s) {
            // Makes one entry per regex match and drops those whose name contains ")". For
            // example, "+40 攻击" gives value 40, flat, key "攻击".
            ArrayList<AttrEntry> entries = new ArrayList<AttrEntry>();
            JSONArray selected = null;
            RegexJsonParser parser = new RegexJsonParser(null, null);
            try {
                selected = parser.parse(BONUS_PATTERN, s, JSON_KEYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < selected.length(); i++) {
                AttrEntry e = null;
                try {
                    e = new AttrEntry(equipId, selected.getJSONObject(i));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                boolean sign = true;
                if (e.key.contains(")")) {
                    sign = false;
                }

                if (sign) {
                    entries.add(e);
                }
            }
            return entries;
        }

        /**
         * 合并同类属性，可选地计算属性间的加成并截断到上限
         */
        public static ArrayList<AttrEntry> mergeEntries(ArrayList<AttrEntry> entries, boolean applyBonuses,
                                                        HeroDetailModel.HeroDetailMasterModel hero) {
            // Entries are gathered in a HashMap keyed by key, plus "%" for percent ones. The first
            // entry of each key absorbs later ones, so input entries are mutated, and the returned
            // order follows the map, not the input.
            ArrayList<AttrEntry> result = new ArrayList<AttrEntry>();
            Iterator<AttrEntry> iterator = entries.iterator();
            HashMap<String, AttrEntry> merged = new HashMap<String, AttrEntry>();
            while (iterator.hasNext()) {
                AttrEntry entry = iterator.next();
                // Move speed, attack speed and ability power keep flat and percent values apart by
                // storing percent ones under key + "%". All other names are keyed the same way,
                // with any "@" kept in the key.
                if (!entry.getBaseName().equals("移动速度") && !entry.getBaseName().equals("攻击速度")
                        && !entry.getBaseName().equals("法术强度")) {
                    String mapKey = entry.isPercent ? entry.key + "%" : entry.key;
                    if (merged.get(mapKey) == null) {
                        merged.put(mapKey, entry);
                        continue;
                    }
                    // Flat and percent entries are kept under separate keys, so the flags
                    // match here.
                    if (entry.isPercent == merged.get(mapKey).isPercent) {
                        AttrEntry existing = merged.get(mapKey);
                        // Under an "@" key, an entry is added only when its kind differs from the
                        // stored one. Two copies of one item, each with "+10 X@", therefore give
                        // 10, not 20. Items whose entries share a KIND_ marker instead of their id
                        // are likewise counted once.
                        if (entry.isAggregated()) {
                            if (!entry.matches(existing)) {
                                merged.get(mapKey).absorb(entry);
                            }
                            continue;
                        }
                        // For a plain key this always holds, since the stored entry has the same
                        // name and flag, so plain entries are summed.
                        if (entry.sameSlot(existing)) {
                            merged.get(mapKey).absorb(entry);
                        }
                    }
                    continue;
                }
                // For these three names, plain percent entries are summed, while an "@" percent
                // entry replaces whatever is stored under its key, so the last one wins.
                if (entry.isPercent) {
                    if (merged.get(entry.key + "%") != null && !entry.isAggregated()) {
                        merged.get(entry.key + "%").absorb(entry);
                        continue;
                    }
                    merged.put(entry.key + "%", entry);
                    continue;
                }
                // A plain flat entry is summed into a plain stored one. An "@" flat entry is
                // stored only if its key is still empty, so the first one wins.
                if (merged.get(entry.key) != null && !merged.get(entry.key).isAggregated()) {
                    merged.get(entry.key).absorb(entry);
                    continue;
                }
                if (merged.get(entry.key) == null) {
                    merged.put(entry.key, entry);
                }
            }

            // 将带 @ 的条件属性并入同名属性
            if (merged.get("攻击") != null && merged.get("攻击@") != null) {
                // These folds run only when both keys exist; otherwise an "@" entry stays separate
                // and is shown under its base name.
                merged.get("攻击").absorb(merged.get("攻击@"));
                merged.remove("攻击@");
            }
            if (merged.get("法术强度") != null && merged.get("法术强度@") != null) {
                merged.get("法术强度").absorb(merged.get("法术强度@"));
                merged.remove("法术强度@");
            }
            if (merged.get("移动速度") != null && merged.get("移动速度@") != null) {
                merged.get("移动速度").absorb(merged.get("移动速度@"));
                merged.remove("移动速度@");
            }
            if (merged.get("冷却缩减%") != null && merged.get("冷却缩减@%") != null) {
                merged.get("冷却缩减%").absorb(merged.get("冷却缩减@%"));
                merged.remove("冷却缩减@%");
            }
            if (merged.get("护甲") != null && merged.get("护甲@") != null) {
                merged.get("护甲").absorb(merged.get("护甲@"));
                merged.remove("护甲@");
            }
            if (merged.get("法术抗性") != null && merged.get("法术抗性@") != null) {
                merged.get("法术抗性").absorb(merged.get("法术抗性@"));
                merged.remove("法术抗性@");
            }
            if (merged.get("生命回复/5秒") != null && merged.get("生命回复/5秒@") != null) {
                merged.get("生命回复/5秒").absorb(merged.get("生命回复/5秒@"));
                merged.remove("生命回复/5秒@");
            }
            if (merged.get("法力回复/5秒") != null && merged.get("法力回复/5秒@") != null) {
                merged.get("法力回复/5秒").absorb(merged.get("法力回复/5秒@"));
                merged.remove("法力回复/5秒@");
            }
            if (merged.get("最大生命值") != null && merged.get("最大生命值@") != null) {
                merged.get("最大生命值").absorb(merged.get("最大生命值@"));
                merged.remove("最大生命值@");
            }

            for (Map.Entry<String, AttrEntry> mapEntry : merged.entrySet()) {
                // HashMap iteration order is unspecified; renderStats sorts the list afterwards.
                result.add(mapEntry.getValue());
            }

            if (applyBonuses) {
                // Derived values are added before the pairwise pass, so a derived attack, ability
                // power or regen total then also gets its percent bonus.
                applyDerived("最大法力值", "最大法力值的法术强度", "法术强度", result);
                applyDerived("最大法力值", "最大法力值的攻击", "攻击", result);
                applyDerived("最大生命值", "最大生命值的攻击", "攻击", result);
                applyDerived("最大生命值", "最大生命值的生命", "生命回复/5秒", result);
                // Visits every ordered pair, including each entry with itself. That pairing does
                // nothing because the percent flags match, so each flat total gets one step per
                // percent partner of the same name.
                for (AttrEntry first : result) {
                    for (AttrEntry second : result) {
                        first.applyBonus(second, hero);
                    }
                }
                for (AttrEntry entry : result) {
                    // Each clamp call acts only on its own name and flag, so at most one applies.
                    // An entry whose name contains 韧性 (tenacity) reaches the last test and is set
                    // to 35 whatever its value.
                    if (!clampToCap(entry, "冷却缩减", 40.0F, true)
                            && !clampToCap(entry, "暴击几率", 100.0F, true)
                            && !clampToCap(entry, "攻击速度", 2.5F, false) && entry.getBaseName().contains("韧性")) {
                        entry.value = 35.0F;
                    }
                }
                return result;
            }
            return result;
        }

        /**
         * 属性达到上限时截断为上限值，并在说明前记录原值
         *
         * @return 是否被截断
         */
        private static boolean clampToCap(AttrEntry entry, String name, float cap, boolean percent) {
            // For example, cooldown reduction 45% gets detail prefixed with "[45.0%已超上限]" and
            // value 40, and flat attack speed 2.8 becomes 2.5. A value exactly at the cap is
            // marked too.
            boolean clamped;
            if (entry.getBaseName().equals(name) && entry.isPercent == percent && entry.value >= cap) {
                String original = entry.value + (percent ? "%" : "");
                entry.detail = OVER_CAP.replace("x", original) + entry.detail;
                entry.value = cap;
                clamped = true;
            } else {
                clamped = false;
            }
            return clamped;
        }

        /**
         * Builds an entry from one regex match; kind starts as the equipment id.
         */
        public AttrEntry(int equipId, JSONObject json) {
            kind = equipId;
            // Removes every 点 from the name, and key starts equal to detail.
            detail = json.optString("key").replace("点", "");
            key = detail;
            // Float.parseFloat throws NumberFormatException if the captured value is not a valid
            // float.
            value = Float.parseFloat(json.optString("value"));
            // Percent whenever the "pecent" capture is non-empty.
            isPercent = json.optString("pecent").length() > 0;

            // A max mana entry whose value is exactly 1000 gets KIND_MAX_POWER instead of the item
            // id.
            if (getBaseName().equals("最大法力值"))
                if (value == 1000) {
                    kind = KIND_MAX_POWER;
                }

            // Flat entries whose key contains 移动速度, with or without "@", get KIND_MOVE.
            if (isMoveSpeedBonus()) {
                kind = KIND_MOVE;
            }
        }

        public AttrEntry(String text, int result, boolean percents) {
            // Hero base-stat entry; describe uses KIND_SUMMARY entries as the comparison base.
            kind = KIND_SUMMARY;
            isPercent = percents;
            detail = text;
            key = text;
            value = result;
        }

        public AttrEntry(String text, float result, boolean percents) {
            kind = KIND_SUMMARY;
            isPercent = percents;
            detail = text;
            key = text;
            value = result;
        }

        /**
         * Flat KIND_BASE entry that applyDerived creates when the result stat is missing.
         */
        public AttrEntry(float result, String message) {
            value = result;
            kind = KIND_BASE;
            detail = message;
            key = message;
        }

        public String describe() {
            // Without a comparison list, no " = base+bonus" part is produced.
            return describe(null);
        }

        /**
         * Builds lines such as "攻击 [blue]150.0[end] = 100.0+[green]50.0[end]" for attack 150 over
         * a hero base of 100. The last matching summary wins, and the part appears only when that
         * base is above 0; summaries are flat, so percent entries never get it.
         */
        public String describe(ArrayList<AttrEntry> compareAttrs) {

            float baseVal = 0;
            String desc = "";

            if (compareAttrs != null) {
                for (AttrEntry e : compareAttrs) {
                    if (e.kind == KIND_SUMMARY && e.getBaseName().equals(this.getBaseName()) && e.isPercent == this.isPercent) {
                        baseVal = e.value;
                    }
                }

                if (baseVal > 0) {
                    desc = " = " + baseVal + "+[green]" + NumberUtils.round(this.value - baseVal, 2) + "[end]";
                }
            }

            // Empty for an untouched parsed entry, since detail still equals key; otherwise it
            // keeps the formula or cap text.
            String details = detail.replace(key, "").replace("@", "");

            if (details.length() > 0) {
                details = "<br>" + details;
            }

            if (this.getBaseName().equals("护甲")) {
                // Reduction is 1 - 100 / (100 + value): armor 100 gives 50%, armor 50 gives
                // 33.33%.
                float temp = NumberUtils.round((1 - (100f / (100f + value))) * 100, 2);
                details += "<br>物伤减免 [blue]" + temp + "%[end] = " + "1- (100/(100+value))"
                        .replace("value", value + "");
            }
            if (this.getBaseName().equals("法术抗性")) {
                float temp = NumberUtils.round((1 - (100f / (100f + value))) * 100, 2);
                details += "<br>法伤减免 [blue]" + temp + "%[end] = " + "1- (100/(100+value))"
                        .replace("value", value + "");
            }

            return this.getBaseName() + " [blue]" + value + (isPercent ? "%" : "") + "[end]" + desc + details;
        }

        public String getBaseName() {
            return key.replace("@", "");
        }

        public String getDisplayName() {
            return key.replace("@", "") + (isPercent ? "%" : "");
        }

        public boolean isAggregated() {
            return key.contains("@");
        }

        /**
         * Used by mergeEntries so the same item's "@" stat is not counted twice.
         */
        public boolean matches(AttrEntry e2) {
            return kind == e2.kind && sameSlot(e2) && isAggregated() == e2.isAggregated();
        }

        /**
         * Ignores "@", so plain and "@" entries of one name and flag share a slot; absorb and the
         * final folds rely on this.
         */
        public boolean sameSlot(AttrEntry e2) {
            return isPercent == e2.isPercent && getBaseName().equals(e2.getBaseName());
        }

        /**
         * 是否属于移动加成：非百分比属性且名称包含 移动速度
         */
        public boolean isMoveSpeedBonus() {
            return !isPercent && key.contains("移动速度");
        }

        /**
         * Adds baseAttr * bonus% to resultAttr when a flat base and a percent bonus entry exist;
         * the last match wins for each role. For example, max mana 1000 and 3% give ability power
         * +30 with detail "30.0=0.0+(1000.0*3.0/100)". The health-to-regen bonus is multiplied by
         * 5: health 2000 at 0.5% adds 50.
         */
        private static void applyDerived(String baseAttr, String bonusAttr, String resultAttr, ArrayList<AttrEntry> entries) {
            AttrEntry baseEntry = null, bonusEntry = null, resultEntry = null;
            int multiplier = 1;

            for (AttrEntry e : entries) {
                if (e.getBaseName().equals(baseAttr) && !e.isPercent)
                    baseEntry = e;
                else if (e.getBaseName().equals(bonusAttr) && e.isPercent) {
                    if (e.getBaseName().equals("最大生命值的生命"))
                        multiplier = 5;
                    bonusEntry = e;
                } else if (e.getBaseName().equals(resultAttr) && !e.isPercent)
                    resultEntry = e;
            }

            if (baseEntry != null && bonusEntry != null) {
                if (resultEntry == null) {
                    resultEntry = new AttrEntry(0f, resultAttr);
                    entries.add(resultEntry);
                }
                float oldValue = resultEntry.value;
                resultEntry.value = NumberUtils.round((resultEntry.value + (baseEntry.value * multiplier)
                        * bonusEntry.value / 100f), 3);
                String r = (multiplier == 1 ? "" : "*" + multiplier);
                resultEntry.detail += resultEntry.value + "=" + oldValue + "+("
                        + baseEntry.value + "*" + bonusEntry.value + r + "/100)";
            }
        }

        // return true if it ate the other entry
        public boolean absorb(AttrEntry o) {
            // Percent penetration stacks multiplicatively without rounding: 30 and 20 give 30 + 20
            // - 6 = 44. Other values add and round to two decimals, e.g. 40 + 25 = 65. Returns
            // false and leaves this unchanged when name or flag differ.
            boolean result = true;
            if (sameSlot(o)) {
                if (isPercent && o.getBaseName().contains("穿透")) {
                    value = value + o.value - (value * o.value / 100);
                } else {
                    value += o.value;
                    value = NumberUtils.round(value, 2);
                }
            } else {
                result = false;
            }
            return result;
        }

        /**
         * Changes only a flat, non-penetration entry, and only for a percent partner of the same
         * base name. The detail text is replaced, not extended, except in the last branch.
         */
        public void applyBonus(AttrEntry o, HeroDetailModel.HeroDetailMasterModel hero) {
            if (!getBaseName().contains("穿透") && !isPercent)
                if (o.getBaseName().equals(getBaseName()) && isPercent != o.isPercent) {
                    if (getBaseName().equals("攻击速度")) {
                        // 攻速 = 基础攻速 + 每级成长 * 等级 + 基础攻速 * 加成 / 100
                        float bonus = Float.valueOf(hero.getAttack_speed_base());

                        // Since the target is flat, this is the partner's percent.
                        float source = isPercent ? value : o.value;

                        // Added to the flat entry's current value, so every percent entry
                        // counts. For example, base 0.625 at level 0 with 50% gives 0.9375
                        // before rounding.
                        float attackSpeedTotal = value;
                        value = NumberUtils.round(attackSpeedTotal + bonus * source / 100, 3);
                        detail = value + "=(" + attackSpeedTotal + "+(" + bonus + "*" + source + "/100)";
                    } else if (getBaseName().equals("移动速度")) {
                        // The percent applies to the hero's base move speed, not the total, and
                        // the result is not rounded. For example, base 340, flat total 385 and 5%
                        // give 17 + 385 = 402.
                        float hero_moveSpeed = Float.valueOf(hero.getMoving_speed());
                        float bonus = 0;
                        float source = 0;
                        if (isPercent) {
                            bonus = value;
                            source = o.value;
                            value = hero_moveSpeed * bonus / 100 + source;
                        } else {
                            bonus = o.value;
                            source = value;
                            value = hero_moveSpeed * bonus / 100 + source;
                        }
                        detail = value + "=(" + source + "+(" + hero_moveSpeed + "*" + bonus + "/100)";
                    } else {
                        // The percent applies to the current total: armor 100 with 10% gives 110,
                        // with detail "110.0=100.0+(100.0*10.0)/100" followed by the old detail.
                        float oldValue = value;
                        value = NumberUtils.round(value + o.value * value / 100, 3);
                        detail = value + "=" + oldValue + "+(" + oldValue + "*" + o.value + ")/100" + detail;
                    }
                }
        }
    }

    /**
     * 计算属性总值
     */
    public class AttrTotals {
        public float attack = 0f;
        public float armorPen = 0f;
        public float armorPenPct = 0f;
        public float extra = 0f;
        public float abilityPower = 0f;
        public float magicPen = 0f;
        public float magicPenPct = 0f;
        public float magicReduce = 0f;
        public float attackSpeed = 0f;

        /**
         * Copies, not sums, the value of the last matching entry into each field. Attack speed
         * matches any flat name containing 攻击速度, while the other fields need exact names; attack
         * takes flat or percent entries alike.
         */
        public void accumulate(ArrayList<AttrEntry> entries) {
            for (AttrEntry e : entries) {
                if (e.getBaseName().contains("攻击速度") && e.isPercent == false)
                    attackSpeed = e.value;
                else if (e.getBaseName().equals("攻击"))
                    attack = e.value;
                else if (e.getBaseName().equals("法术强度") && e.isPercent == false)
                    abilityPower = e.value;
                else if (e.getBaseName().equals("护甲穿透") && e.isPercent == false)
                    armorPen = e.value;
                else if (e.getBaseName().equals("护甲穿透") && e.isPercent)
                    armorPenPct = e.value;
                else if (e.getBaseName().equals("法抗削减") && e.isPercent == false)
                    magicReduce = e.value;
                else if (e.getBaseName().equals("法术穿透") && e.isPercent == false)
                    magicPen = e.value;
                else if (e.getBaseName().equals("法术穿透") && e.isPercent)
                    magicPenPct = e.value;
            }
        }
    }
}
