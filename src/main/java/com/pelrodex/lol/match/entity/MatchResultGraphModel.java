/*
 * Describes a game result: a round number, a list of integer gold-advantage values, and a blue and
 * a red TeamInfoModel. Each TeamInfoModel links four detail objects: damage and gold split by the
 * role keys adc, jug, mid, sup and top (each role holding a count and a rate), plus jungle cs and
 * ward counts. Callers walk from a team down through these getters; nothing is computed or
 * cross-checked, so rates need not sum to anything and counts need not match. All nested types are
 * non-static inner classes, so each needs an enclosing MatchResultGraphModel to be created.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

/**
 * Description: 比赛胜负图数据模型
 **/
public class MatchResultGraphModel {

    private TeamInfoModel blue_team;
    /**
     * Elements are boxed Integers, so a null element unboxed into an int throws
     * NullPointerException. The list is returned by reference, so callers share it, and this code
     * fixes no sign convention for the values.
     */
    private List<Integer> gold_advantage;
    private TeamInfoModel red_team;

    /**
     * Defaults to 0 when never set; no range is checked.
     */
    private int round;

    public TeamInfoModel getBlue_team() {
        return blue_team;
    }

    public List<Integer> getGold_advantage() {
        return gold_advantage;
    }

    public TeamInfoModel getRed_team() {
        return red_team;
    }

    public int getRound() {
        return round;
    }

    public void setBlue_team(TeamInfoModel blue_team) {
        this.blue_team = blue_team;
    }

    public void setGold_advantage(List<Integer> gold_advantage) {
        this.gold_advantage = gold_advantage;
    }

    public void setRed_team(TeamInfoModel red_team) {
        this.red_team = red_team;
    }

    public void setRound(int round) {
        this.round = round;
    }

    /**
     * Blue and red sides use this same type, so any field added here applies to both. Each detail
     * object is null until set, so a caller walking for example getDamage_distribution().getAdc()
     * must guard each step.
     */
    public class TeamInfoModel {

        private RoleDamageModel damage_distribution;
        private RoleEconomicModel gold_distribution;
        private String id;
        private FieldControlModel jungle_control;

        private String name;
        private VisualFieldModel vision_control;

        public RoleDamageModel getDamage_distribution() {
            return damage_distribution;
        }

        public RoleEconomicModel getGold_distribution() {
            return gold_distribution;
        }

        public String getId() {
            return id;
        }

        public FieldControlModel getJungle_control() {
            return jungle_control;
        }

        public String getName() {
            return name;
        }

        public VisualFieldModel getVision_control() {
            return vision_control;
        }

        public void setDamage_distribution(RoleDamageModel damage_distribution) {
            this.damage_distribution = damage_distribution;
        }

        public void setGold_distribution(RoleEconomicModel gold_distribution) {
            this.gold_distribution = gold_distribution;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJungle_control(FieldControlModel jungle_control) {
            this.jungle_control = jungle_control;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVision_control(VisualFieldModel vision_control) {
            this.vision_control = vision_control;
        }
    }

    /**
     * Count and rate are both strings. Nothing here derives the rate from the count, so the two
     * can disagree, and a caller must parse each before doing arithmetic.
     */
    public class DamageInfoModel{
        private String damage_count;
        private String damage_rate;

        public String getDamage_count() {
            return damage_count;
        }

        public String getDamage_rate() {
            return damage_rate;
        }

        public void setDamage_count(String damage_count) {
            this.damage_count = damage_count;
        }

        public void setDamage_rate(String damage_rate) {
            this.damage_rate = damage_rate;
        }
    }

    /**
     * Five fixed role slots rather than a map, so a role key outside these five has no place to
     * go. RoleEconomicModel uses the same five keys, so adding a role means new fields and
     * accessors in both.
     */
    public class RoleDamageModel{
        private DamageInfoModel adc;
        private DamageInfoModel jug;
        private DamageInfoModel mid;
        private DamageInfoModel sup;
        private DamageInfoModel top;

        public DamageInfoModel getAdc() {
            return adc;
        }

        public DamageInfoModel getJug() {
            return jug;
        }

        public DamageInfoModel getMid() {
            return mid;
        }

        public DamageInfoModel getSup() {
            return sup;
        }

        public DamageInfoModel getTop() {
            return top;
        }

        public void setAdc(DamageInfoModel adc) {
            this.adc = adc;
        }

        public void setJug(DamageInfoModel jug) {
            this.jug = jug;
        }

        public void setMid(DamageInfoModel mid) {
            this.mid = mid;
        }

        public void setSup(DamageInfoModel sup) {
            this.sup = sup;
        }

        public void setTop(DamageInfoModel top) {
            this.top = top;
        }
    }

    /**
     * Same shape as DamageInfoModel but for gold: a count string and a rate string, with no link
     * enforced between them.
     */
    public class EconomicInfoModel{
        private String gold_count;
        private String gold_rate;

        public String getGold_count() {
            return gold_count;
        }

        public String getGold_rate() {
            return gold_rate;
        }

        public void setGold_count(String gold_count) {
            this.gold_count = gold_count;
        }

        public void setGold_rate(String gold_rate) {
            this.gold_rate = gold_rate;
        }
    }

    public class RoleEconomicModel{

        private EconomicInfoModel adc;
        private EconomicInfoModel jug;
        private EconomicInfoModel mid;
        private EconomicInfoModel sup;
        private EconomicInfoModel top;

        public EconomicInfoModel getAdc() {
            return adc;
        }

        public EconomicInfoModel getJug() {
            return jug;
        }

        public EconomicInfoModel getMid() {
            return mid;
        }

        public EconomicInfoModel getSup() {
            return sup;
        }

        public EconomicInfoModel getTop() {
            return top;
        }

        public void setAdc(EconomicInfoModel adc) {
            this.adc = adc;
        }

        public void setJug(EconomicInfoModel jug) {
            this.jug = jug;
        }

        public void setMid(EconomicInfoModel mid) {
            this.mid = mid;
        }

        public void setSup(EconomicInfoModel sup) {
            this.sup = sup;
        }

        public void setTop(EconomicInfoModel top) {
            this.top = top;
        }
    }

    /**
     * cs is an int, so unlike the string figures it reads as 0 when unset.
     */
    public class FieldControlModel {
        private int cs;

        public int getCs() {
            return cs;
        }

        public void setCs(int cs) {
            this.cs = cs;
        }
    }

    /**
     * Ward counts are ints defaulting to 0; nothing checks that the destroyed or placed values are
     * non-negative.
     */
    public class VisualFieldModel {
        private int wards_destroyed;
        private int wards_placed;

        public int getWards_destroyed() {
            return wards_destroyed;
        }

        public int getWards_placed() {
            return wards_placed;
        }

        public void setWards_destroyed(int wards_destroyed) {
            this.wards_destroyed = wards_destroyed;
        }

        public void setWards_placed(int wards_placed) {
            this.wards_placed = wards_placed;
        }
    }

}
