/*
 * Holds two teams (blue and red), a gold_advantage list and a round number. Each TeamInfoModel
 * groups a team's id and name with four breakdowns: per-role damage (RoleDamageModel of
 * DamageInfoModel), per-role gold (RoleEconomicModel of EconomicInfoModel), a jungle cs count
 * (FieldControlModel) and ward counts (VisualFieldModel). Every nested type is an inner
 * (non-static) class, so each must be built through an existing MatchResultGraphModel, e.g.
 * graph.new TeamInfoModel(). The code adds no checks, sums or derived values.
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class MatchResultGraphModel {

  private TeamInfoModel blue_team;
  private TeamInfoModel red_team;
  /**
   * Entries are Integer objects, so a null entry throws a NullPointerException when unboxed into
   * an int; the whole list is null until set.
   */
  private List<Integer> gold_advantage;
  /**
   * Plain int that reads 0 when never set, so 0 cannot be told apart from a missing value.
   */
  private int round;

  public List<Integer> getGold_advantage() {
    return gold_advantage;
  }

  public void setGold_advantage(List<Integer> gold_advantage) {
    this.gold_advantage = gold_advantage;
  }

  public TeamInfoModel getBlue_team() {
    return blue_team;
  }

  public void setBlue_team(TeamInfoModel blue_team) {
    this.blue_team = blue_team;
  }

  public TeamInfoModel getRed_team() {
    return red_team;
  }

  public void setRed_team(TeamInfoModel red_team) {
    this.red_team = red_team;
  }

  public int getRound() {
    return round;
  }

  public void setRound(int round) {
    this.round = round;
  }

  /**
   * Any of the four breakdowns may be null if its setter was never called, so readers must check
   * each one before use.
   */
  public class TeamInfoModel {

    private String id;
    private String name;
    private RoleDamageModel damage_distribution;
    private RoleEconomicModel gold_distribution;
    private FieldControlModel jungle_control;
    private VisualFieldModel vision_control;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public RoleDamageModel getDamage_distribution() {
      return damage_distribution;
    }

    public void setDamage_distribution(RoleDamageModel damage_distribution) {
      this.damage_distribution = damage_distribution;
    }

    public RoleEconomicModel getGold_distribution() {
      return gold_distribution;
    }

    public void setGold_distribution(RoleEconomicModel gold_distribution) {
      this.gold_distribution = gold_distribution;
    }

    public FieldControlModel getJungle_control() {
      return jungle_control;
    }

    public void setJungle_control(FieldControlModel jungle_control) {
      this.jungle_control = jungle_control;
    }

    public VisualFieldModel getVision_control() {
      return vision_control;
    }

    public void setVision_control(VisualFieldModel vision_control) {
      this.vision_control = vision_control;
    }
  }

  //各路伤害外排布
  public class RoleDamageModel {

    /**
     * Each role slot holds its own DamageInfoModel; the five slots are independent, and nothing
     * checks that their damage_rate values add up to any total.
     */
    private DamageInfoModel adc;
    private DamageInfoModel jug;
    private DamageInfoModel mid;
    private DamageInfoModel sup;
    private DamageInfoModel top;

    public DamageInfoModel getAdc() {
      return adc;
    }

    public void setAdc(DamageInfoModel adc) {
      this.adc = adc;
    }

    public DamageInfoModel getJug() {
      return jug;
    }

    public void setJug(DamageInfoModel jug) {
      this.jug = jug;
    }

    public DamageInfoModel getMid() {
      return mid;
    }

    public void setMid(DamageInfoModel mid) {
      this.mid = mid;
    }

    public DamageInfoModel getSup() {
      return sup;
    }

    public void setSup(DamageInfoModel sup) {
      this.sup = sup;
    }

    public DamageInfoModel getTop() {
      return top;
    }

    public void setTop(DamageInfoModel top) {
      this.top = top;
    }
  }

  public class DamageInfoModel {

    /**
     * Count and rate are both text, so comparing or summing them needs parsing first; compared as
     * Strings, "100" sorts before "99".
     */
    private String damage_count;
    private String damage_rate;

    public String getDamage_count() {
      return damage_count;
    }

    public void setDamage_count(String damage_count) {
      this.damage_count = damage_count;
    }

    public String getDamage_rate() {
      return damage_rate;
    }

    public void setDamage_rate(String damage_rate) {
      this.damage_rate = damage_rate;
    }
  }

  //各路经济
  public class RoleEconomicModel {

    private EconomicInfoModel adc;
    private EconomicInfoModel jug;
    private EconomicInfoModel mid;
    private EconomicInfoModel sup;
    private EconomicInfoModel top;

    public EconomicInfoModel getAdc() {
      return adc;
    }

    public void setAdc(EconomicInfoModel adc) {
      this.adc = adc;
    }

    public EconomicInfoModel getJug() {
      return jug;
    }

    public void setJug(EconomicInfoModel jug) {
      this.jug = jug;
    }

    public EconomicInfoModel getMid() {
      return mid;
    }

    public void setMid(EconomicInfoModel mid) {
      this.mid = mid;
    }

    public EconomicInfoModel getSup() {
      return sup;
    }

    public void setSup(EconomicInfoModel sup) {
      this.sup = sup;
    }

    public EconomicInfoModel getTop() {
      return top;
    }

    public void setTop(EconomicInfoModel top) {
      this.top = top;
    }
  }

  public class EconomicInfoModel {

    /**
     * Same text-only storage as DamageInfoModel, here for gold share and gold amount.
     */
    private String gold_rate;
    private String gold_count;

    public String getGold_rate() {
      return gold_rate;
    }

    public void setGold_rate(String gold_rate) {
      this.gold_rate = gold_rate;
    }

    public String getGold_count() {
      return gold_count;
    }

    public void setGold_count(String gold_count) {
      this.gold_count = gold_count;
    }
  }

  //打野控图
  public class FieldControlModel {

    /**
     * The only value in the jungle breakdown; an int that defaults to 0.
     */
    private int cs;

    public int getCs() {
      return cs;
    }

    public void setCs(int cs) {
      this.cs = cs;
    }
  }

  //视野
  public class VisualFieldModel {

    /**
     * Two independent int counters, each 0 until set.
     */
    private int wards_placed;
    private int wards_destroyed;

    public int getWards_destroyed() {
      return wards_destroyed;
    }

    public void setWards_destroyed(int wards_destroyed) {
      this.wards_destroyed = wards_destroyed;
    }

    public int getWards_placed() {
      return wards_placed;
    }

    public void setWards_placed(int wards_placed) {
      this.wards_placed = wards_placed;
    }
  }
}
