/*
 * Shows the simulated result of a hero with a chosen set of equipment: the hero's level-scaled
 * base stats, the attributes parsed from each equipment, a mythic bonus scaled by the legendary
 * count, item-specific bonuses and the equipment's passive text. setBaseAttribute and setEquips
 * must run before the view is created for the first render, because initViews calls refreshStats
 * only when a base attribute is set. refreshStats fills the static stats block at the current
 * level, and loadEquipAttrs turns stats and equipment into AttributeEntry lists. updateAttrViews
 * merges those lists, derives percentages, orders them, applies bonuses and splits them between
 * two adapters. The level is a static field shared with the seek bar and the plus and minus
 * listeners, and each of them ends in refreshStats.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.views.RecyclerViewLinearlayout;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.EquipSelectCallback;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentResult extends Fragment implements View.OnClickListener {
    /**
     * Zero-based level in 0..17, shown as level + 1. It is static, so every instance and the three
     * listener classes share it, and initViews resets it to 17.
     */
    public static int level = 17;
    /**
     * Static stat block that initViews rebuilds with all zeros and refreshStats fills;
     * addBaseAttrs reads it into entry lists.
     */
    public static StatBlock stats;
    public View rootView;
    SeekBar levelSeekBar;
    /**
     * Entries of the current build, rebuilt on each loadEquipAttrs. baseAttrs holds only the
     * hero's level-scaled stats, which are used to show the base part of each value and to compute
     * bonus mana.
     */
    ArrayList<AttributeEntry> attrList;
    ArrayList<AttributeEntry> baseAttrs;
    private HeroIntroduceBean.BaseAttribute baseAttribute;
    private TextView totalPriceText;
    private TextView heroDescText;
    private TextView totalMoneyText;
    private TextView levelText;
    private RecyclerViewLinearlayout attrsView;
    private RecyclerViewLinearlayout specialAttrsView;
    private AttrAdapter attrAdapter;
    private AttrAdapter specialAdapter;
    private View beidongLayout;
    private View divider;
    /**
     * Equipment of the plan, replaced wholesale by setEquips. Duplicates are kept, so price,
     * parsed attributes and bonuses count each occurrence; only the passive text removes
     * duplicates.
     */
    protected List<EquipDetailBean> equips = new ArrayList<>();
    /**
     * Display order of attribute keys. updateAttrViews moves matching entries to the front in this
     * order, and isSpecialAttr uses it to choose the list an entry goes to.
     */
    private String[] attrOrder;

    public FragmentResult() {
        // The order of these add calls is the display order copied into attrOrder below.
        List<String> attrOrderL = new ArrayList<>();
        attrOrderL.add("生命值");
        attrOrderL.add("生命回复/5秒");
        attrOrderL.add("生命偷取");
        attrOrderL.add("全能吸血");
        attrOrderL.add("攻击力");
        attrOrderL.add("攻击速度");
        attrOrderL.add("攻击距离");
        attrOrderL.add("移动速度");
        attrOrderL.add("法力值");
        attrOrderL.add("法力回复/5秒");
        attrOrderL.add("法术强度");
        attrOrderL.add("技能急速");
        attrOrderL.add("冷却缩减");
        attrOrderL.add("护甲");
        attrOrderL.add("物伤减免");
        attrOrderL.add("魔法抗性");
        attrOrderL.add("法伤减免");
        attrOrderL.add("穿甲");
        attrOrder = new String[attrOrderL.size()];
        int i = 0;
        for (String at : attrOrderL) {
            attrOrder[i++] = at;
        }
    }

    /**
     * Linear search that returns the first entry whose key equals key exactly, or null when none
     * matches; key must not be null.
     */
    private AttributeEntry findAttr(ArrayList<AttributeEntry> attrList, String key) {
        for (AttributeEntry entry : attrList) {
            if (key.equals(entry.key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Adds one non-percent entry per base stat key, taking each value from the shared stats block,
     * so refreshStats must have filled stats first. It is called twice per load: once for the
     * build list and once for baseAttrs.
     */
    private void addBaseAttrs(ArrayList<AttributeEntry> attrs) {
        attrs.add(new AttributeEntry("移动速度", stats.getMp(), false));
        attrs.add(new AttributeEntry("攻击距离", stats.getMagicResist(), false));
        attrs.add(new AttributeEntry("攻击力", stats.getAttackDamage(), false));
        attrs.add(new AttributeEntry("攻击速度", stats.getHp(), false));
        attrs.add(new AttributeEntry("护甲", stats.getAttackSpeed(), false));
        attrs.add(new AttributeEntry("生命值", stats.getMoveSpeed(), false));
        attrs.add(new AttributeEntry("生命回复/5秒", stats.getCrit(), false));
        attrs.add(new AttributeEntry("魔法抗性", stats.getCooldown(), false));
        attrs.add(new AttributeEntry("法力值", stats.getLifesteal(), false));
        attrs.add(new AttributeEntry("法力回复/5秒", stats.getRange(), false));
    }

    /**
     * Decides which adapter shows an entry. Percent entries qualify only for the four derived
     * keys; non-percent entries qualify when their full key is in attrOrder and their base key is
     * not one of those four. For example, a non-percent "护甲" and a percent "物伤减免" return true,
     * while a key outside attrOrder returns false.
     */
    private boolean isSpecialAttr(AttributeEntry attr) {
        String baseKey = attr.getBaseKey();
        if (attr.percent) {
            return "生命偷取".equals(baseKey) || "物伤减免".equals(baseKey) || "法伤减免".equals(baseKey) || "冷却缩减".equals(baseKey);
        } else {
            if ("生命偷取".equals(baseKey) || "物伤减免".equals(baseKey) || "法伤减免".equals(baseKey) || "冷却缩减".equals(baseKey)) {
                return false;
            } else {
                for (String a : attrOrder) {
                    if (attr.key.equals(a)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Same lookup as findAttr, but over baseAttrs, which loadEquipAttrs builds; before the first
     * load baseAttrs is null.
     */
    private AttributeEntry findBaseAttr(String key) {
        for (AttributeEntry entry : baseAttrs) {
            if (key.equals(entry.key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Replaces the incoming list with the result of AttributeEntry.mergeAttributes, then adds
     * derived percentages, orders the entries, applies item bonuses and fills both lists and the
     * passive text.
     */
    private void updateAttrViews(ArrayList<AttributeEntry> attrs) {
        heroDescText.setText("");
        attrs = AttributeEntry.mergeAttributes(attrs, true, baseAttribute);
        if (attrs != null) {
            List<AttributeEntry> copyEntries = new ArrayList<>();
            for (AttributeEntry entry : attrs) {
                if ("护甲".equals(entry.key) && !entry.percent) {
                    // Turns a flat value into a reduction percentage as 1 - 100/(100 + value),
                    // times 100. For example, 100 armor gives 1 - 100/200 = 0.5, stored as 50. The
                    // formula text is shown in the detail column instead of a base-plus-delta sum.
                    float percent = 1 - (float) 100 / (entry.value + 100);
                    percent = AttributeEntry.roundTo(percent * 100, 2);
                    AttributeEntry at = new AttributeEntry("物伤减免", percent, true);
                    at.formula = "1- (100/(100+" + entry.value + "))";
                    copyEntries.add(at);
                } else if ("魔法抗性".equals(entry.key) && !entry.percent) {
                    // Same curve as the armor case, applied to the flat "魔法抗性" value.
                    float percent = 1 - (float) 100 / (entry.value + 100);
                    percent = AttributeEntry.roundTo(percent * 100, 2);
                    AttributeEntry at = new AttributeEntry("法伤减免", percent, true);
                    at.formula = "1- (100/(100+" + entry.value + "))";
                    copyEntries.add(at);
                } else if ("技能急速".equals(entry.key) && !entry.percent) {
                    // Same curve again, turning flat "技能急速" into a "冷却缩减" percentage; for example,
                    // 20 gives 1 - 100/120, about 16.67.
                    float percent = 1 - (float) 100 / (entry.value + 100);
                    percent = AttributeEntry.roundTo(percent * 100, 2);
                    AttributeEntry at = new AttributeEntry("冷却缩减", percent, true);
                    at.formula = "1- (100/(100+" + entry.value + "))";
                    copyEntries.add(at);
                }
            }
            // Derived entries are collected separately and added after the loop, because adding to
            // attrs while iterating over it would throw ConcurrentModificationException.
            attrs.addAll(copyEntries);
        }
        // Walks attrOrder from last to first and moves each matching entry to index 0. Matches
        // therefore end up at the front in attrOrder order, and the rest keep their relative order
        // behind them. With order [A, B, C] and list [C, X, A], the list stays [C, X, A] after C
        // and becomes [A, C, X] after A. Removing at j and inserting at 0 leaves the next element
        // at j + 1, so no entry is skipped.
        for (int i = attrOrder.length - 1; i >= 0; i--) {
            String current = attrOrder[i];
            if (TextUtils.isEmpty(current)) {
                continue;
            }
            for (int j = 0; j < attrs.size(); j++) {
                AttributeEntry obj = attrs.get(j);
                if (obj.getBaseKey().equals(current.replace("%", ""))) {
                    attrs.remove(obj);
                    attrs.add(0, obj);
                }
            }
        }
        // Bonuses run after ordering and before splitting, on the same entry objects, so the
        // adjusted values appear in the lists without any reordering.
        applyBonuses(attrs);
        ArrayList<AttributeEntry> specialAttrs = new ArrayList<>();
        ArrayList<AttributeEntry> normalAttrs = new ArrayList<>();
        for (AttributeEntry attr : attrs) {
            if (this.isSpecialAttr(attr)) {
                specialAttrs.add(attr);
            }
        }
        for (AttributeEntry attr : attrs) {
            if (!this.isSpecialAttr(attr)) {
                normalAttrs.add(attr);
            }
        }
        // Entries passing isSpecialAttr go to attrAdapter, the only adapter with showDetail set;
        // the others go to specialAdapter. The divider shows only when that second list has
        // entries.
        attrAdapter.setItems(specialAttrs);
        specialAdapter.setItems(normalAttrs);
        if (normalAttrs.size() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        TextView des = (TextView) rootView.findViewById(R.id.text_speicial);
        des.setText("");
        StringBuffer activeBuff = new StringBuffer();
        StringBuffer passiveBuff = new StringBuffer();
        //去重
        List<EquipDetailBean> newEquipList = new ArrayList<>();
        // contains relies on EquipDetailBean.equals, so only beans equal to one already kept are
        // dropped, and first-seen order is preserved.
        for (int i = 0; i < equips.size(); i++) {
            if (!newEquipList.contains(equips.get(i))) {
                newEquipList.add(equips.get(i));
            }
        }
        for (int i = 0; i < newEquipList.size(); i++) {
            String attr = newEquipList.get(i).getAttr();
            // split takes a regex, so "." matches any character and each piece loses the character
            // just before every CRLF. Pieces starting with "+" are left out; every other piece is
            // added as one line.
            for (String s : attr.split(".\r\n")) {
                if (!s.startsWith("+")) {
                    passiveBuff.append(s);
                    passiveBuff.append("<br>");
                    String temp = passiveBuff.toString();
                }
            }
        }
        // Nothing is appended to activeBuff here, so s begins with "<br>", which the check strips.
        // s is then empty only when no passive piece was added, and in that case the passive
        // layout is hidden.
        String s = activeBuff.toString() + "<br>" + passiveBuff.toString();
        if (s.startsWith("<br>")) {
            s = s.substring(4);
        }
        if (TextUtils.isEmpty(s)) {
            beidongLayout.setVisibility(View.GONE);
        } else {
            beidongLayout.setVisibility(View.VISIBLE);
        }
        // SkillTextFormatter.toHtml converts the text and Html.fromHtml parses it, so the "<br>"
        // separators become line breaks.
        des.append(Html.fromHtml(SkillTextFormatter.toHtml(s)));
    }

    /**
     * Applies item effects in place on the merged entries, and does nothing when there is no "法力值"
     * entry. Equipment is processed in list order, each item adding its effect to the current
     * values, so earlier items change what later ones read. The 35% spell-power boost runs last,
     * over everything else.
     */
    private void applyBonuses(ArrayList<AttributeEntry> attrs) {
        AttributeEntry mp = findAttr(attrs, "法力值");
        if (mp == null) {
            return;
        }
        for (EquipDetailBean e : equips) {
            if ("炽天使之拥".equals(e.getName())) {
                AttributeEntry baseMp = findBaseAttr("法力值");
                double baseEnhanced = mp.value - baseMp.value;
                AttributeEntry enhancedSpells = findAttr(attrs, "法术强度");
                // Mana grows by (5 + 0.025 × spell power)% of the current mana, truncated. For
                // example, 1000 mana and 200 spell power give 5 + 5 = 10%, adding 100 for 1100.
                double percent = 5 + 0.025 * enhancedSpells.value;
                double origMp = mp.value;
                mp.value += (int) (origMp * percent / 100);
                if (baseMp != null) {
                    mp.formula = baseEnhanced + "+(" + (int) origMp + "*" + new DecimalFormat("0.00").format(percent / 100) + ")";
                }
            }
            if ("炽天使之拥".equals(e.getName())) {
                AttributeEntry baseMp = findBaseAttr("法力值");
                if (baseMp != null) {
                    // Bonus mana is the current value minus the hero's base mana, read after the
                    // block above raised it; 5% of it, truncated, is added to spell power. With
                    // base 400 and 1100 mana, 700 × 0.05 adds 35.
                    double baseEnhanced = mp.value - baseMp.value;
                    AttributeEntry enhancedSpells = findAttr(attrs, "法术强度");
                    double percentValue = 0.05;
                    float oldSpells = enhancedSpells.value;
                    enhancedSpells.value += (int)(baseEnhanced * percentValue);
                    enhancedSpells.formula = (int) oldSpells + "+(" + baseEnhanced + "*0.05)";
                }
            }
            if ("大天使之杖".equals(e.getName())) {
                AttributeEntry baseMp = findBaseAttr("法力值");
                if (baseMp != null) {
                    // Same as the previous block, at 3% of bonus mana.
                    double baseEnhanced = mp.value - baseMp.value;
                    AttributeEntry enhancedSpells = findAttr(attrs, "法术强度");
                    double percentValue = 0.03;
                    float oldSpells = enhancedSpells.value;
                    enhancedSpells.value += (int)(baseEnhanced * percentValue);
                    enhancedSpells.formula = (int) oldSpells + "+(" + baseEnhanced + "*0.03)";
                }
            }
            if ("魔宗".equals(e.getName()) || "魔切".equals(e.getName())) {
                // Adds 2% of the current mana, truncated, to attack damage; 1100 mana adds 22.
                double orig = mp.value;
                AttributeEntry attackDamage = findAttr(attrs, "攻击力");
                float oldAttack = attackDamage.value;
                attackDamage.value += (int) (orig * 0.02);
                attackDamage.formula = (int) oldAttack + "+(" + mp.value + "*0.02)";
            }
        }
        //灭世者的死亡之帽
        for (EquipDetailBean equip : equips) {
            if ("灭世者的死亡之帽".equals(equip.getName())) {
                AttributeEntry magic = findAttr(attrs, "法术强度");
                double oldMagic = magic.value;
                // The formula string is built from the value before the change. For example, 235
                // spell power becomes 235 + 82.25 = 317.25, which is not truncated as the other
                // bonuses are.
                magic.formula = magic.value + "+(" + magic.value + "*0.35)";
                magic.value = (float) (magic.value + oldMagic * 0.35);
            }
        }
    }

    /**
     * Rebuilds attrList from the equipment, adds the mythic bonus and the base stats, shows the
     * total price, rebuilds baseAttrs and redraws. refreshStats must fill stats before this runs.
     */
    private void loadEquipAttrs() {
        attrList = new ArrayList<>();
        int totalPrice = 0;
        if (equips != null && equips.size() > 0) {
            for (int i = 0; i < equips.size(); i++) {
                // A non-numeric id skips that equipment. A non-numeric price found after the
                // attributes were added keeps those attributes but leaves the price out of the
                // total.
                try {
                    ArrayList<AttributeEntry> attrs = AttributeEntry
                            .parseAttributes(Integer.valueOf(equips.get(i).getId()),
                                    equips.get(i).getAttr());
                    attrList.addAll(attrs);
                    totalPrice += Integer.valueOf(equips.get(i).getTprice());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // 计算传说额外属性
        try {
            // Counts every equipment of rarity "传说" in the list, duplicates included; this count
            // scales the mythic bonus.
            int legendCount = 0;
            for (EquipDetailBean detail : equips) {
                if ("传说".equals(detail.getRarity())) {
                    legendCount++;
                }
            }
            for (EquipDetailBean detail : equips) {
                if ("神话".equals(detail.getRarity())) {
                    String detailAttr = detail.getAttr();
                    // 神话被动:为其它所有【传说装备】提供
                    int startIndex = detailAttr.indexOf("神话被动:为其它所有【传说装备】提供");
                    // The bonus text runs from just after the marker to the next ".\n", or to the
                    // last "." in the whole text when there is none, and is then split on ".".
                    int endIndex = detailAttr.indexOf(".\n", startIndex);
                    if (endIndex == -1) {
                        endIndex = detailAttr.lastIndexOf(".");
                    }
                    startIndex += "神话被动:为其它所有【传说装备】提供".length();
                    String[] attrs = detailAttr.substring(startIndex, endIndex)
                            .split("[.]");
                    for (String attr : attrs) {
                        int value = 0;
                        String key = "";
                        boolean percent = false;
                        try {
                            // Each piece is read as digits, an optional percent sign, then a key
                            // of non-digit, non-dot characters. If parsing fails, the entry is
                            // still added, with value 0, an empty key and no percent flag.
                            Pattern regex = Pattern
                                    .compile("([\\d]*)(%)?([^.\\d]*)", Pattern.DOTALL
                                            | Pattern.CASE_INSENSITIVE);
                            Matcher regexMatcher = regex.matcher(attr);
                            regexMatcher.find();
                            value = Integer.parseInt(regexMatcher.group(1));
                            percent = !TextUtils.isEmpty(regexMatcher.group(2));
                            key = regexMatcher.group(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each value is multiplied by the legendary count: "10技能急速" with three
                        // legendaries adds 30 "技能急速", and with none it adds 0.
                        AttributeEntry entry = new AttributeEntry(value * legendCount, key);
                        entry.percent = percent;
                        attrList.add(entry);
                    }
                    // only the first mythic item is applied
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure in the mythic block is only printed, so the price, the base stats and
            // the redraw below still run.
            e.printStackTrace();
        }
        totalPriceText.setText("[总价] " + totalPrice);
        // Base stats go into attrList so that merging can combine them with equipment values.
        // baseAttrs is a separate copy read by applyBonuses and the adapters, and it must exist
        // before updateAttrViews.
        addBaseAttrs(attrList);
        baseAttrs = new ArrayList<>();
        addBaseAttrs(baseAttrs);
        this.updateAttrViews(attrList);
    }

    /**
     * Level-scaled stat computed as base + growth × level and rounded to two decimals. An empty
     * base gives 0, and an empty growth gives the base alone. For example, base "60" and growth
     * "3.5" at level 17 give 60 + 59.5 = 119.5. Non-numeric text throws NumberFormatException.
     */
    public float calcAttr(String str1, String str2) {
        if (TextUtils.isEmpty(str1))
            return 0.0F;
        if (TextUtils.isEmpty(str2))
            return Float.valueOf(str1);
        return Math.round((Float.valueOf(str1) + (Float.valueOf(str2) * level)) * 100) / (float) 100;
    }

    /**
     * Only stored here; it is read on the next refreshStats.
     */
    public void setBaseAttribute(HeroIntroduceBean.BaseAttribute attribute) {
        this.baseAttribute = attribute;
    }


    /**
     * Replaces the list reference; the next refreshStats or loadEquipAttrs uses it.
     */
    public void setEquips(List<EquipDetailBean> equipList) {
        this.equips = equipList;
    }

    /**
     * Resets stats and level, binds views and listeners, and sets up both attribute lists;
     * rootView must already be inflated. The seek bar progress is set before its listener is
     * attached, so that call triggers no refresh.
     */
    protected void initViews() {
        stats = new StatBlock(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F);
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
        heroDescText = (TextView) rootView.findViewById(R.id.text_des_hero);
        rootView.findViewById(R.id.ivBackEquip).setOnClickListener(this);
        rootView.findViewById(R.id.tvBackEquip).setOnClickListener(this);
        rootView.findViewById(R.id.llBottomCalcType).setOnClickListener(this);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tvTotleMoney);
        level = 17;
        levelSeekBar = (SeekBar) rootView.findViewById(R.id.level_seekbar);
        levelSeekBar.setMax(17);
        levelSeekBar.setProgress(level);
        levelSeekBar.setOnSeekBarChangeListener(new LevelSeekListener(this));
        ImageButton minus = (ImageButton) rootView.findViewById(R.id.level_minus_button);
        ImageButton plus = (ImageButton) rootView.findViewById(R.id.level_plus_button);
        minus.setOnClickListener(new MinusClickListener(this));
        plus.setOnClickListener(new PlusClickListener(this));
        levelText = (TextView) rootView.findViewById(R.id.level_textView);
        beidongLayout = rootView.findViewById(R.id.llBeidong);
        divider = rootView.findViewById(R.id.baifenbiDivider);
        attrsView = (RecyclerViewLinearlayout) rootView.findViewById(R.id.rvAttrs);
        attrsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        attrsView.setAdapter(attrAdapter = new AttrAdapter(getActivity()));
        attrAdapter.showDetail = true;
        specialAttrsView = (RecyclerViewLinearlayout) rootView.findViewById(R.id.rvAttrsSpecial);
        specialAttrsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        specialAttrsView.setAdapter(specialAdapter = new AttrAdapter(getActivity()));
        // Without a base attribute nothing is computed, and the lists stay empty until
        // refreshStats is called.
        if (baseAttribute != null) {
            refreshStats();
        }
    }

    /**
     * Recomputes everything for the current level: it shows the plan total, fills stats from the
     * base attribute through calcAttr, updates the level label, then calls loadEquipAttrs. Any
     * exception, such as one from a null base attribute, is printed and stops the refresh at that
     * point.
     */
    public void refreshStats() {
        try {
            int total = 0;
            for (EquipDetailBean equip : equips) {
                String price = equip.getTprice();
                // Empty prices are skipped, but a non-numeric one throws and ends the whole
                // refresh.
                if (TextUtils.isEmpty(price)) {
                    continue;
                }
                total += Integer.parseInt(price);
            }
            totalMoneyText.setText("当前方案总价 " + total);
            this.stats.setHp(this.calcAttr(baseAttribute.getAttack_speed_base(),
                    this.baseAttribute.getAttack_speed_inc()));
            // These three setters are wrapped separately, so a bad or missing value leaves only
            // that stat at its previous value.
            try {
                HeroIntroduceBean.BaseAttribute baseAttr = baseAttribute;
                String moving = baseAttr.getMoving_speed();
                StatBlock statBlock = stats;
                float movingF = Float.valueOf(moving);
                statBlock.setMp(movingF);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HeroIntroduceBean.BaseAttribute baseAttr = baseAttribute;
                String armor = baseAttr.getAttack_speed_base();
                StatBlock statBlock = stats;
                float armorF = Float.valueOf(armor);
                statBlock.setArmor(armorF);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HeroIntroduceBean.BaseAttribute baseAttr = baseAttribute;
                String magicResist = baseAttr.getRange();
                StatBlock statBlock = stats;
                float mrF = Float.valueOf(magicResist);
                statBlock.setMagicResist(mrF);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String hero_attack_speed = baseAttribute.getAttack_speed_inc_base();
            // The literal text "null" counts as missing; otherwise the parsed value is added on
            // top of the level-scaled attack.
            if (!TextUtils.isEmpty(hero_attack_speed) && !hero_attack_speed.equals("null")) {
                float speed = Float.valueOf(hero_attack_speed);
                StatBlock statBlock = stats;
                float v = speed + this.calcAttr(baseAttribute.getAttack_base(),
                        baseAttribute.getAttack_inc());
                statBlock.setAttackDamage(v);
            } else {
                StatBlock statBlock = stats;
                float v;
                v = this.calcAttr(baseAttribute.getAttack_base(),
                        this.baseAttribute.getAttack_inc());
                statBlock.setAttackDamage(v);

            }
            stats.setAttackSpeed(this.calcAttr(this.baseAttribute.getArmor_base(),
                    this.baseAttribute.getArmor_inc()));
            stats.setMoveSpeed(this.calcAttr(this.baseAttribute.getBlood_base(),
                    this.baseAttribute.getBlood_inc()));
            stats.setCrit(this.calcAttr(this.baseAttribute.getBlood_recovery_base(),
                    this.baseAttribute.getBlood_recovery_inc()));
            stats.setCooldown(this.calcAttr(this.baseAttribute.getMagic_resistance_base(),
                    this.baseAttribute.getMagic_resistance_inc()));
            stats.setLifesteal(this.calcAttr(this.baseAttribute.getMana_base(),
                    this.baseAttribute.getMana_inc()));
            stats.setRange(this.calcAttr(this.baseAttribute.getMagic_recovery_base(),
                    this.baseAttribute.getMagic_recovery_inc()));
            // level is zero-based, so the label shows level + 1.
            this.levelText.setText(this.level + 1 + "级");
            this.loadEquipAttrs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackEquip:
            case R.id.tvBackEquip:
                FragmentActivity activity = getActivity();
                // The back controls act only when the hosting activity implements
                // EquipSelectCallback; otherwise the click does nothing.
                if (activity instanceof EquipSelectCallback) {
                    ((EquipSelectCallback) activity).onPlanCleared();
                }
                break;
            case R.id.llBottomCalcType:
                // Opens a DialogCalcTypeShow on the fragment manager under the tag "descPopup".
                DialogCalcTypeShow popup = new DialogCalcTypeShow();
                popup.show(getFragmentManager(), "descPopup");
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. rootView must be set before initViews, which looks up every
        // child view through it.
        rootView = inflater.inflate(R.layout.fragment_equip_simulate_result, null);
        initViews();
        return rootView;
    }

    /**
     * Binds one AttributeEntry per row. With showDetail set, it also shows how the value is made
     * up: the base stat plus either the difference or the entry's formula.
     */
    private class AttrAdapter extends AdapterBase<AttributeEntry> {
        boolean showDetail;

        public AttrAdapter(Activity context) {
            super(context, R.layout.item_showresult_attrs);
        }

        @Override
        protected void bindItem(HolderBaseAdapter adapter, AttributeEntry item,
                                int position) {
            TextView tvTitle = (TextView) adapter.findView(R.id.tvTitle);
            TextView tvValue = (TextView) adapter.findView(R.id.tvValue);
            TextView denhao = (TextView) adapter.findView(R.id.tvDenhao);
            TextView tvCalc = (TextView) adapter.findView(R.id.tvCalc);
            // The base entry is matched by exact key, so derived keys and equipment-only keys have
            // no base part.
            AttributeEntry baseAt = null;
            for (AttributeEntry entry : baseAttrs) {
                if (entry.key.equals(item.key)) {
                    baseAt = entry;
                    break;
                }
            }
            tvTitle.setText(item.key.replaceAll("@", ""));
            if (item.percent) {
                tvValue.setText(item.value + "%");
            } else {
                tvValue.setText(item.value + "");
            }

            if (!showDetail) {
                denhao.setVisibility(View.INVISIBLE);
                tvCalc.setVisibility(View.INVISIBLE);
            } else {
                denhao.setVisibility(View.VISIBLE);
                tvCalc.setVisibility(View.VISIBLE);
                String delta = "";
                // Without a formula, the delta is value minus base, computed with BigDecimal on
                // the string forms so the text carries no binary float artifacts. For example,
                // value 119.5 and base 60 give "59.5", and a zero difference shows nothing.
                if (TextUtils.isEmpty(item.formula)) {
                    float basevalue = 0;
                    if (baseAt != null) {
                        basevalue = baseAt.value;
                    }
                    float add = item.value - basevalue;
                    delta += new BigDecimal(item.value + "")
                            .subtract(new BigDecimal(basevalue + "")).toString();
                    if (add == 0) {
                        delta = "";
                    }
                } else {
                    delta += item.formula;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // 基础
                if (baseAt != null) {
                    SpannableString ss = new SpannableString(baseAt.value + "");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            Color.parseColor("#f05353"));
                    ss.setSpan(colorSpan, 0, ss.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(ss);
                }
                // 计算
                if (baseAt != null && !"0".equals(delta) && !TextUtils.isEmpty(delta)) {
                    builder.append("+");
                }
                if (!"0".equals(delta) && !TextUtils.isEmpty(delta)) {
                    SpannableString ss = new SpannableString(delta + "");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            Color.parseColor("#417505"));
                    ss.setSpan(colorSpan, 0, ss.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(ss);
                }

                tvCalc.setText(builder);
            }
        }

    }
}
