/*
 * Turns item attribute text into AttributeEntry values and combines them into one stat list.
 * parseAttributes keeps the lines that begin with "+", reads each line's value, percent sign and
 * key through RegexParser, and builds one entry per line. mergeAttributes drops repeated unique
 * entries (keys containing "@"), and sums or skips the rest by key. It then folds unique flat
 * bonuses into their plain keys. For detailed output it also adds derived bonuses, applies percent
 * entries to flat ones and caps selected stats. The kind field and the "@" in key decide which
 * entries may merge.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributeEntry {
    /**
     * Field names for the three capture groups of the pattern in parseAttributes, in group order:
     * the digits, the optional percent sign, then the text after them.
     */
    public static final String[] JSON_KEYS = {"value", "pecent", "key"};

    /**
     * Kind given by the JSON constructor to flat entries whose key contains 移动速度, so in isSameAs
     * they only match other speed entries.
     */
    static final int SPEED = -3;

    /**
     * Display text. addDerivedBonus, capAtLimit and applyScaling rewrite it, while key keeps the
     * parsed name used for matching.
     */
    public String label;
    public String formula;
    public float value;
    public boolean percent = false;
    public String key;

    /**
     * Source tag compared in isSameAs. Parsed entries carry the caller's value, derived entries
     * -1, the three-argument constructor -2, flat move speed -3, and a 最大法力值 entry of exactly 1000
     * gets -4.
     */
    public int kind;

    /**
     * Builds an entry from one parsed match. 点 is stripped from the key, so "+20点护甲" and "+20护甲"
     * end up under the same key 护甲.
     */
    public AttributeEntry(int kind, JSONObject json) {
        this.kind = kind;
        label = json.optString("key").replace("点", "");
        key = label;
        try {
            // An empty or non-numeric value group leaves value at 0; the exception is only
            // printed.
            value = Float.parseFloat(json.optString("value"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A missing % group gives an empty string here, so percent stays false.
        percent = json.optString("pecent").length() > 0;
        // The -4 kind keeps this entry apart from other 最大法力值 entries in isSameAs. The move speed
        // check after it only applies to flat keys.
        if (getBaseKey().equals("最大法力值") &&  value == 1000)
            this.kind = -4;
        if(isMoveSpeedStat()){
            this.kind = SPEED;
        }
    }

    /**
     * Creates a flat entry of kind -1. addDerivedBonus uses it for a target stat that no entry has
     * supplied yet.
     */
    public AttributeEntry(float value, String label) {
        this.kind = -1;
        this.value = value;
        this.label = label;
        key = label;
    }

    public AttributeEntry(String label, float value, boolean percent) {
        this.kind = -2;
        this.percent = percent;
        this.label = label;
        key = label;
        this.value = value;
    }
    /**
     * 按四舍五入保留n位精度
     */
    public static float roundTo(float f, int n) {
        // new BigDecimal(float) takes the exact binary value of f, so a half rounds up only when
        // that value really reaches it. For example, roundTo(2.5f, 0) gives 3 because 2.5 is exact
        // in binary.
        BigDecimal bd = new BigDecimal(f);
        bd = bd.setScale(n, BigDecimal.ROUND_HALF_UP);//表示保留n位小数，用四舍五入方式
        return bd.floatValue();
    }
    /**
     * 解析装备属性项
     */
    public static ArrayList<AttributeEntry> parseAttributes(int kind, String attStr) {
        ArrayList<AttributeEntry> result = new ArrayList<AttributeEntry>();
        RegexParser parser = new RegexParser(null, null);
        try {
            // The split pattern is any one character followed by CRLF, so the last character of
            // each line, such as a trailing period, is removed together with the line break.
            String[] attList = attStr.split(".\r\n");
            for (String att : attList) {
                if (!att.startsWith("+"))
                    continue;
                JSONArray jArray;
                try {
                    // Example: "+25%攻击速度" yields value "25", pecent "%" and key "攻击速度". The key
                    // part stops at the first dot or digit.
                    jArray = parser.parseGroups("[+]([\\d]*)(%)?([^.\\d]*)", att, JSON_KEYS);

                    // Only the first match of a line is used. A line with no match makes
                    // getJSONObject throw, and that line adds no entry.
                    JSONObject json = jArray.getJSONObject(0);
                    result.add(new AttributeEntry(kind, json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 合并重复的属性项目
     */
    public static ArrayList<AttributeEntry> mergeAttributes(ArrayList<AttributeEntry> attributes, boolean isDetails, HeroIntroduceBean.BaseAttribute base) {
        ArrayList<AttributeEntry> result = new ArrayList<AttributeEntry>();
        Iterator<AttributeEntry> iterator = attributes.iterator();
        HashMap<String, AttributeEntry> labels = new HashMap<String, AttributeEntry>();
        // Keyed by key plus kind. It records the unique flat entries of the five-stat group, so
        // only one unique entry of each kind is absorbed per key.
        HashMap<String, AttributeEntry> floatMaps = new HashMap<>();
        //需要与对应唯一属性（键后加@）合并的属性键值
        List<String> mergePlusKeys = new ArrayList<>();
        mergePlusKeys.add("攻击力");
        mergePlusKeys.add("法术强度");
        mergePlusKeys.add("移动速度");
        mergePlusKeys.add("冷却缩减");
        mergePlusKeys.add("护甲");
        mergePlusKeys.add("魔法抗性");
        mergePlusKeys.add("生命回复/5秒");
        mergePlusKeys.add("法力回复/5秒");
        mergePlusKeys.add("生命值");
        mergePlusKeys.add("最大法力值");
        mergePlusKeys.add("穿甲");
        mergePlusKeys.add("技能急速");
        mergePlusKeys.add("全能吸血");
        AttributeEntry currAtt;
        // Every entry that gets past the duplicate check is kept here. A later unique entry that
        // equals any earlier one by isSameAs is therefore dropped.
        List<AttributeEntry> currSet = new ArrayList<>();
        while (iterator.hasNext()) {
            currAtt = iterator.next();

            //过滤重复的唯一属性
            if (currAtt.isUnique() && currAtt.containsEquivalent(currSet))
                continue;

            currSet.add(currAtt);

            // These five stats keep flat totals under key and percent totals under key + "%",
            // following the unique-versus-stackable rules below. All other stats take the second
            // branch.
            if (currAtt.getBaseKey().equals("移动速度") || currAtt.getBaseKey().equals("攻击速度") ||currAtt.getBaseKey().equals("法术强度")|| currAtt.getBaseKey().equals("攻击力")|| currAtt.getBaseKey().equals("最大法力值")){
                if (!currAtt.percent) {
                    //同类绝对值已经加入时
                    if (labels.get(currAtt.key) != null) {
                        if (labels.get(currAtt.key).isSameAs(currAtt)) {
                            //如果前面重复出现的属性是唯一属性，则跳过（同一个绝对值攻速增加是不叠加的）
                            if (labels.get(currAtt.key).isUnique())
                                continue;
                            else//如果非唯一属性才可以合并
                                labels.get(currAtt.key).absorb(currAtt);
                        } else {
                            //如果该属性是唯一的，且该属性键下已有记录，则不再合并
                            if (currAtt.isUnique()) {
                                // Example: a unique 攻击力@ entry of kind 1 is stored first. A kind-2
                                // one is then absorbed and recorded under "攻击力@2", and a further
                                // kind-2 entry finds that record and is skipped.
                                if (floatMaps.get(currAtt.key + currAtt.kind) != null)
                                    continue;
                                labels.get(currAtt.key).absorb(currAtt);
                                floatMaps.put(currAtt.key + currAtt.kind, currAtt);
                            } else
                                //非唯一属性直接合并
                                labels.get(currAtt.key).absorb(currAtt);
                        }
                    } else {
                        if (labels.get(currAtt.key) != null)
                            continue;
                        //记录该属性
                        labels.put(currAtt.key, currAtt);
                        if (!currAtt.isUnique())
                            continue;
                        floatMaps.put(currAtt.key + currAtt.kind, currAtt);
                    }
                } else {
                    //唯一百分比属性直接覆盖，否则与已有的百分比属性累加
                    if (labels.get(currAtt.key + "%") != null && !currAtt.isUnique())
                        labels.get(currAtt.key + "%").absorb(currAtt);
                    else
                        labels.put(currAtt.key + "%", currAtt);
                }
            }else {
                AttributeEntry target;
                // 穿甲 entries share one slot by base key, whatever their percent flag. The first is
                // stored, exact repeats are skipped, and the others go to absorb, which only adds
                // when the percent flag also matches.
                if ("穿甲".equals(currAtt.getBaseKey()) ) {
                    AttributeEntry existingAttribute = labels.get(currAtt.getBaseKey());
                    if (existingAttribute == null) {
                        // If no "穿甲" attribute has been added yet, add this one
                        labels.put(currAtt.getBaseKey(), currAtt);
                        continue;
                    } else if (currAtt.isSameAs(existingAttribute)) {
                        // If this attribute is the same as the existing "穿甲" attribute, skip it
                        continue;
                    }
                    target = existingAttribute;
                } else {
                    // Unique entries keep the "@" in their key, and percent entries are keyed
                    // with a leading "%", so neither overwrites nor hides a plain flat entry.
                    String labelKey = currAtt.percent ? "%" + currAtt.key : currAtt.key;
                    if (labels.get(labelKey) == null) {
                        labels.put(labelKey, currAtt);
                        //不重复则添加该属性
                        continue;
                    } else if (currAtt.percent == labels.get(labelKey).percent) {
                        //额外生命值不在此合并
                        if (currAtt.getBaseKey().equals("额外生命值"))
                            continue;
                        //唯一属性与已有项相同则跳过，非唯一属性与已有项不同类则跳过
                        if (currAtt.isUnique() ? currAtt.isSameAs(labels.get(labelKey)) : !currAtt.isSameKind(labels.get(labelKey)))
                            continue;
                    } else
                        continue;
                    target = labels.get(labelKey);
                }
                //进行属性的合并
                target.absorb(currAtt);
            }
        }

        // Runs after all entries are placed. For each listed stat, a unique entry stored under
        // name + "@" is added into the plain entry and removed, and the same is done for the
        // "%"-prefixed keys.
        for (String key : mergePlusKeys) {
            for (String k : new String[]{key, "%" + key}) {
                if (labels.get(k) != null && labels.get(k + "@") != null) {
                    labels.get(k).absorb(labels.get(k + "@"));
                    labels.remove(k + "@");
                }
            }
        }

        // Result order follows HashMap iteration, which is not insertion order.
        Set set = labels.entrySet();
        for (Object obj : set) {
            HashMap.Entry me = (HashMap.Entry) obj;
            result.add((AttributeEntry) me.getValue());
        }
        if (isDetails) {
            /**
             * 下面生成衍生法术强度={最大法力值*法术强度}
             */
            addDerivedBonus("最大法力值", "最大法力值的法术强度", "法术强度", result);

            /**
             * 下面生成衍生物理攻击={最大法力值*物理攻击}
             */
            addDerivedBonus("最大法力值", "最大法力值的攻击", "攻击", result);

            /**
             * 下面生成衍生物理攻击={最大生命值*物理攻击}
             */
            addDerivedBonus("最大生命值", "最大生命值的攻击", "攻击", result);

            /**
             * 下面生成衍生生命回复={最大生命值*生命回复}
             */
            addDerivedBonus("最大生命值", "最大生命值的生命", "生命回复/5秒", result);



            // Each flat entry is scaled once by every percent entry with the same base key, and
            // applyScaling rechecks the pairing. Derived bonuses are added before this step, so
            // they are scaled too.
            for (AttributeEntry v : result) {
                for (AttributeEntry att : result) {
                    if (!v.percent && att.getBaseKey().equals(v.getBaseKey()) && v.percent != att.percent) {
                        v.applyScaling(att, base);
                    }
                }
            }

            for(AttributeEntry att : result){
                //冷却缩减、暴击几率、攻击速度超过上限时取上限
                if(capAtLimit(att, "冷却缩减", 40,true)){

                }else {
                    if (capAtLimit(att, "暴击几率", 100, true)){

                    }else {
                        if(capAtLimit(att, "攻击速度", 2.5f, false)) {

                        }else {
                            //韧性属性取值35
                            if(att.getBaseKey().contains("韧性")){
                                att.value = 35;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds value × percent / 100 to the flat target stat when a flat scaledAttributePropertyKey
     * entry and a percent issuedAttributePropertyKey entry both exist; if several match, the last
     * one in result wins. Example: flat 最大法力值 1000 and percent 最大法力值的法术强度 3 add 30 to 法术强度,
     * creating that entry at 0 if it is absent.
     */
    private static void addDerivedBonus(String scaledAttributePropertyKey, String issuedAttributePropertyKey, String targetPropertyKey, ArrayList<AttributeEntry> result) {
        int scale = 1;
        AttributeEntry scalingEntry = null;
        AttributeEntry valueEntry = null;
        AttributeEntry targetEntry = null;
        for (AttributeEntry att : result) {
            if (att.getBaseKey().equals(scaledAttributePropertyKey) && !att.percent)
                valueEntry = att;
            else if (att.getBaseKey().equals(issuedAttributePropertyKey) && att.percent) {
                // This ratio is also multiplied by 5. For example, 最大生命值 2000 with 1 percent adds
                // 2000 × 5 × 1 / 100 = 100 to 生命回复/5秒.
                if (att.getBaseKey().equals("最大生命值的生命")) {
                    scale = 5;
                }
                scalingEntry = att;
            } else if (att.getBaseKey().equals(targetPropertyKey) && !att.percent) {
                targetEntry = att;
            }
        }
        if (valueEntry != null && scalingEntry != null) {
            if (targetEntry == null) {
                targetEntry = new AttributeEntry(0.0f, targetPropertyKey);
                result.add(targetEntry);
            }
            float base = targetEntry.value;
            targetEntry.value = roundTo(targetEntry.value + (valueEntry.value * scale * scalingEntry.value / 100), 3);
            // The new total, the old value and the factors are appended after the name, e.g.
            // "30.0=0.0+(1000.0*3.0/100)".
            targetEntry.label += targetEntry.value + "=" + base + "+(" +valueEntry.value +"*"+scalingEntry.value+ (scale == 1 ? "" : ("*" + scale)) + "/100)";
        }
    }

    /**
     * Clamps one stat at limit and tags its label. Only entries whose base key equals key and
     * whose percent flag equals isLimitInteger qualify, so 冷却缩减 and 暴击几率 are capped as percents
     * and 攻击速度 as a flat value. A value equal to the limit is tagged as well. Example: percent
     * 冷却缩减 45 becomes 40, with "[45.0%已超上限]" before its label.
     */
    private static boolean capAtLimit(AttributeEntry att, String key, float limit, boolean isLimitInteger) {
        if (!att.getBaseKey().equals(key) || att.percent != isLimitInteger)
            return false;
        float value = att.value;
        if (value >= limit) {
            att.label = "[x已超上限]".replace("x", value + (isLimitInteger ? "%" : "")) + att.label;
            att.value = limit;
            return true;
        }
        return false;
    }

    /**
     * Key with every "@" removed. It is used wherever unique and stackable entries of one stat
     * must be compared as the same stat.
     */
    public String getBaseKey() {
        return key.replace("@", "");
    }

    /**
     * Applies a percent entry to this flat entry of the same base key, except for keys containing
     * 穿透. Attack speed gains base attack speed × percent / 100, move speed gains base move speed ×
     * percent / 100, and other stats gain their own value × percent / 100. The label and formula
     * are replaced by a text of the calculation.
     */
    public void applyScaling(AttributeEntry entry, HeroIntroduceBean.BaseAttribute base) {
        if (!getBaseKey().contains("穿透") && !percent && entry.getBaseKey().equals(getBaseKey()) && percent != entry.percent) {
            if (getBaseKey().equals("攻击速度")) {
                /*
                 * 攻击速度 = 基础攻速 + 攻速成长*等级 + 基础攻速*加成/100
                 * */
                float attackBase = 0;
                try {
                    // An unparsable base value leaves it at 0.
                    attackBase = Float.valueOf(base.getAttack_speed_base());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // percent is false here because of the check above, so value1 is the bonus percent
                // of entry. Example: base "0.625", value 0.5 and bonus 40 give 0.5 + 0.625 × 40 /
                // 100 = 0.75.
                float value1 = percent ? value : entry.value;
                // This entry already holds base + growth * level, and each percent entry adds to
                // it, so every percent bonus counts.
                value = roundTo(value + attackBase * value1 /100, 3);

                try {
                    // The label is replaced, not appended, so it shows only the last percent entry
                    // applied.
                    label = "(" + attackBase + "*" + value1 + "/100)";
                    formula = label;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (getBaseKey().equals("移动速度")) {

                float baseMove = 0;
                try {
                    baseMove = Float.valueOf(base.getMoving_speed());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float diff = 0;
                float val1, val2;

                if(percent){
                    val1 = value;
                    val2 = entry.value;
                }else {
                    val1 = entry.value;
                    val2 = value;
                }
                // Example: base "340", flat 380 and bonus 10 give 380 + 34 = 414, not rounded, and
                // the label "40.0+(340.0*10.0/100)". A zero difference drops the leading part.
                value += (baseMove*val1)/100;
                diff = val2-baseMove;

                String l = "";
                    l += diff == 0 ? "" : diff+"+";
                    l += ("(" + baseMove + "*" + val1 + "/100)");

                label = l;
            } else {
                float val1 = value;
                // Example: flat 100 with a 20 percent entry becomes 120, and the old label is kept
                // after the formula text.
                value = roundTo(val1 + (val1 * entry.value/100), 3);

                String l = "(" + val1 + "*" + entry.value + ")/100)" + label;
                label = l;
            }
            formula = label;
        } else if (getBaseKey().equals("生命值") && entry.getBaseKey().equals("额外生命值")) {
            float baseMoveSpeed = FragmentResult.stats.getMoveSpeed();
            float value1 = value;
            float diff = value1 - baseMoveSpeed;
            value = roundTo(baseMoveSpeed + diff + entry.value * diff / 100, 3);
        }
    }

    /**
     * Two entries match only if their kind, percent flag, base key, uniqueness and full key all
     * agree. This decides both which unique entries are dropped as repeats and which entries
     * stack.
     */
    public boolean isSameAs(AttributeEntry other) {
        return kind == other.kind && isSameKind(other) && isUnique() == other.isUnique() && key.equals(other.key);
    }

    public boolean isSameKind(AttributeEntry other) {
        return percent == other.percent && getBaseKey().equals(other.getBaseKey());
    }

    public boolean isMoveSpeedStat() {
        return !percent && key.contains("移动速度");
    }

    public boolean containsEquivalent(List<AttributeEntry> set) {
        if(set == null) return false;
        for (AttributeEntry e : set) {
            if (isSameAs(e))
                return true;
        }
        return false;
    }

    /**
     * When the percent flag and base key match, adds entry's value and rounds to 2 places; a
     * percent 护甲穿透 entry keeps the larger value instead of the sum. Otherwise it returns false and
     * changes nothing, and mergeAttributes ignores that result.
     */
    public boolean absorb(AttributeEntry entry) {
        if (isSameKind(entry)) {
            if (percent && entry.getBaseKey().contains("护甲穿透")) {
                value = Math.max(value, entry.value);
            } else {
                value += entry.value;
                value = roundTo(value, 2);
            }
            return true;
        }
        return false;
    }
    /**
     * An "@" anywhere in the key marks a unique entry.
     */
    public boolean isUnique() {
        return key.contains("@");
    }
}
