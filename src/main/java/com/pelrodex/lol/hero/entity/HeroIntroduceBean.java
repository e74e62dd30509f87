/*
 * Groups one hero's detail data into four parts: a BaseAttribute record, a list of RoleRelation
 * entries, a list of HeroSampleBean for same_camp and a list of Skill entries. BaseAttribute is a
 * static nested class, so it can be built on its own. Skill and RoleRelation are inner classes, so
 * each instance is created through an enclosing HeroIntroduceBean and keeps a reference to it.
 * RoleRelation holds its own HeroSampleBean list, which gives a two-level tree. Every accessor
 * only reads or writes a field, with no validation and no copying.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description   : 英雄介绍bean
 */
public class HeroIntroduceBean implements Serializable {

  /**
   * Has no default, unlike the fields inside BaseAttribute, so reading through it before
   * setBase_attribute runs throws NullPointerException.
   */
  private BaseAttribute base_attribute;
  /**
   * Each RoleRelation carries a desc, an area and its own HeroSampleBean list.
   */
  private List<RoleRelation> role_relation;
  /**
   * Has the same element type as RoleRelation.list; it is null until set.
   */
  private List<HeroSampleBean> same_camp;
  /**
   * None of the three lists is initialised, so getSkill returns null, not an empty list, until
   * setSkill runs.
   */
  private List<Skill> skill;

  /**
   * Returns the stored record itself, so changing its fields through this reference changes this
   * bean.
   */
  public BaseAttribute getBase_attribute() {
    return base_attribute;
  }

  /**
   * Returns the stored list itself, not a copy, so adding or removing entries through it changes
   * this bean.
   */
  public List<RoleRelation> getRole_relation() {
    return role_relation;
  }

  public List<HeroSampleBean> getSame_camp() {
    return same_camp;
  }

  public List<Skill> getSkill() {
    return skill;
  }

  /**
   * Replaces the whole record and does not merge it with the previous one. null is accepted.
   */
  public void setBase_attribute(BaseAttribute base_attribute) {
    this.base_attribute = base_attribute;
  }

  public void setRole_relation(List<RoleRelation> role_relation) {
    this.role_relation = role_relation;
  }

  /**
   * Stores the given reference as is, so later changes to the caller's list show up here.
   */
  public void setSame_camp(List<HeroSampleBean> same_camp) {
    this.same_camp = same_camp;
  }

  public void setSkill(List<Skill> skill) {
    this.skill = skill;
  }

  /**
   * Static nested type, so it can be created without a HeroIntroduceBean. Every String field
   * except id starts as the empty string, so its getter returns "" and not null until a setter
   * runs.
   */
  public static class BaseAttribute implements Serializable {

    /**
     * The only field with no empty-string default. On a fresh instance getId().isEmpty() throws
     * NullPointerException, while getName().isEmpty() returns true.
     */
    private String id;
    private String name = "";
    private String nickname = "";
    private String keyword = "";
    private String area = "";
    private String nickpinyin = "";
    private String tgp_id = "";
    private String enname = "";
    private String duoname = "";
    private String status = "";
    private String filter = "";
    private String filter2 = "";
    private String publish = "";
    private String target_tmp = "";
    private String money = "";
    private String point = "";
    private String shortkey = "";
    /**
     * base_blood, base_magic, base_physical and base_difficulty are four separate values; none is
     * derived from the others here.
     */
    private String base_blood = "";
    private String base_magic = "";
    private String base_physical = "";
    private String base_difficulty = "";
    /**
     * blood, blood_base and blood_inc are stored independently. Nothing here computes blood from
     * the other two, so each must be set on its own by whoever fills the record.
     */
    private String blood = "";
    private String blood_base = "";
    private String blood_inc = "";
    /**
     * mana uses the same plain, _base and _inc triple as blood, again with no derivation between
     * the three.
     */
    private String mana = "";
    private String mana_base = "";
    private String mana_inc = "";
    private String energy = "";
    /**
     * Stored and returned unchanged like its neighbours; no code here reads or interprets it.
     */
    private String brutal = "";
    private String attack = "";
    private String attack_base = "";
    private String attack_inc = "";
    /**
     * attack_speed has a fourth related field, attack_speed_inc_base, beside the usual _base and
     * _inc values.
     */
    private String attack_speed = "";
    private String attack_speed_base = "";
    private String attack_speed_inc = "";
    private String attack_speed_inc_base = "";
    /**
     * armor and magic_resistance, further down, each come with _base and _inc variants in the same
     * triple layout.
     */
    private String armor = "";
    private String armor_base = "";
    private String armor_inc = "";
    private String armor_penetration = "";
    private String armor_penetration_percent = "";
    private String moving_speed = "";
    private String physical_damage_reduce = "";
    /**
     * blood_recovery and magic_recovery repeat the triple pattern, while energy_recovery stands
     * alone with no _base or _inc field.
     */
    private String blood_recovery = "";
    private String blood_recovery_base = "";
    private String blood_recovery_inc = "";
    private String magic_recovery = "";
    private String magic_recovery_base = "";
    private String magic_recovery_inc = "";
    private String energy_recovery = "";
    private String physical_vampire = "";
    private String magic_vampire = "";
    private String magic_damage = "";
    private String cold_reduce = "";
    private String magic_resistance = "";
    private String magic_resistance_base = "";
    private String magic_resistance_inc = "";
    private String crit_chance = "";
    private String crit_damage_bonus = "";
    private String magic_penetration_percent = "";
    private String magic_damage_reduce = "";
    private String toughness = "";
    /**
     * Every value here is a String. A caller that parses one as a number gets a
     * NumberFormatException from Integer.parseInt on the untouched "" default, so unset fields
     * need a check first.
     */
    private String range = "";
    /**
     * pic, pic_tmp and pic_url are three separate strings; setting one leaves the other two
     * untouched.
     */
    private String pic = "";
    private String pic_tmp = "";
    private String combo_skills = "";
    private String usetip = "";
    private String killtip = "";
    private String bg = "";
    private String free = "";
    private String weight = "";
    /**
     * published, created and modified are kept as raw strings, with no parsing or format check in
     * this class.
     */
    private String published = "";
    private String created = "";
    private String modified = "";
    /**
     * The last field with an empty-string default; every field from name down to this one starts
     * as "".
     */
    private String pic_url = "";

    /**
     * Each getter returns its field directly with no fallback. A field set to null comes back as
     * null even though its default was "".
     */
    public String getArea() {
      return area;
    }

    /**
     * Like the other getters, this returns the stored value even when it is empty. An empty result
     * cannot tell "never set" apart from "set to """.
     */
    public String getArmor() {
      return armor;
    }

    public String getArmor_base() {
      return armor_base;
    }

    public String getArmor_inc() {
      return armor_inc;
    }

    public String getArmor_penetration() {
      return armor_penetration;
    }

    public String getArmor_penetration_percent() {
      return armor_penetration_percent;
    }

    public String getAttack() {
      return attack;
    }

    public String getAttack_base() {
      return attack_base;
    }

    public String getAttack_inc() {
      return attack_inc;
    }

    public String getAttack_speed() {
      return attack_speed;
    }

    public String getAttack_speed_base() {
      return attack_speed_base;
    }

    public String getAttack_speed_inc() {
      return attack_speed_inc;
    }

    public String getAttack_speed_inc_base() {
      return attack_speed_inc_base;
    }

    public String getBase_blood() {
      return base_blood;
    }

    public String getBase_difficulty() {
      return base_difficulty;
    }

    public String getBase_magic() {
      return base_magic;
    }

    public String getBase_physical() {
      return base_physical;
    }

    public String getBg() {
      return bg;
    }

    public String getBlood() {
      return blood;
    }

    public String getBlood_base() {
      return blood_base;
    }

    public String getBlood_inc() {
      return blood_inc;
    }

    public String getBlood_recovery() {
      return blood_recovery;
    }

    public String getBlood_recovery_base() {
      return blood_recovery_base;
    }

    public String getBlood_recovery_inc() {
      return blood_recovery_inc;
    }

    public String getBrutal() {
      return brutal;
    }

    public String getCold_reduce() {
      return cold_reduce;
    }

    public String getCombo_skills() {
      return combo_skills;
    }

    public String getCreated() {
      return created;
    }

    public String getCrit_chance() {
      return crit_chance;
    }

    public String getCrit_damage_bonus() {
      return crit_damage_bonus;
    }

    public String getDuoname() {
      return duoname;
    }

    public String getEnergy() {
      return energy;
    }

    public String getEnergy_recovery() {
      return energy_recovery;
    }

    public String getEnname() {
      return enname;
    }

    public String getFilter() {
      return filter;
    }

    public String getFilter2() {
      return filter2;
    }

    public String getFree() {
      return free;
    }

    public String getId() {
      return id;
    }

    public String getKeyword() {
      return keyword;
    }

    public String getKilltip() {
      return killtip;
    }

    public String getMagic_damage() {
      return magic_damage;
    }

    public String getMagic_damage_reduce() {
      return magic_damage_reduce;
    }

    public String getMagic_penetration_percent() {
      return magic_penetration_percent;
    }

    public String getMagic_recovery() {
      return magic_recovery;
    }

    public String getMagic_recovery_base() {
      return magic_recovery_base;
    }

    public String getMagic_recovery_inc() {
      return magic_recovery_inc;
    }

    public String getMagic_resistance() {
      return magic_resistance;
    }

    public String getMagic_resistance_base() {
      return magic_resistance_base;
    }

    public String getMagic_resistance_inc() {
      return magic_resistance_inc;
    }

    public String getMagic_vampire() {
      return magic_vampire;
    }

    public String getMana() {
      return mana;
    }

    public String getMana_base() {
      return mana_base;
    }

    public String getMana_inc() {
      return mana_inc;
    }

    public String getModified() {
      return modified;
    }

    public String getMoney() {
      return money;
    }

    public String getMoving_speed() {
      return moving_speed;
    }

    public String getName() {
      return name;
    }

    public String getNickname() {
      return nickname;
    }

    public String getNickpinyin() {
      return nickpinyin;
    }

    public String getPhysical_damage_reduce() {
      return physical_damage_reduce;
    }

    public String getPhysical_vampire() {
      return physical_vampire;
    }

    public String getPic() {
      return pic;
    }

    public String getPic_tmp() {
      return pic_tmp;
    }

    public String getPic_url() {
      return pic_url;
    }

    public String getPoint() {
      return point;
    }

    public String getPublish() {
      return publish;
    }

    public String getPublished() {
      return published;
    }

    public String getRange() {
      return range;
    }

    public String getShortkey() {
      return shortkey;
    }

    public String getStatus() {
      return status;
    }

    public String getTarget_tmp() {
      return target_tmp;
    }

    public String getTgp_id() {
      return tgp_id;
    }

    public String getToughness() {
      return toughness;
    }

    public String getUsetip() {
      return usetip;
    }

    public String getWeight() {
      return weight;
    }

    /**
     * Setters store the argument unchanged, including null or untrimmed text. Passing null
     * replaces the empty default, so getArea returns null afterwards.
     */
    public void setArea(String area) {
      this.area = area;
    }

    public void setArmor(String armor) {
      this.armor = armor;
    }

    public void setArmor_base(String armor_base) {
      this.armor_base = armor_base;
    }

    public void setArmor_inc(String armor_inc) {
      this.armor_inc = armor_inc;
    }

    public void setArmor_penetration(String armor_penetration) {
      this.armor_penetration = armor_penetration;
    }

    public void setArmor_penetration_percent(String armor_penetration_percent) {
      this.armor_penetration_percent = armor_penetration_percent;
    }

    public void setAttack(String attack) {
      this.attack = attack;
    }

    public void setAttack_base(String attack_base) {
      this.attack_base = attack_base;
    }

    public void setAttack_inc(String attack_inc) {
      this.attack_inc = attack_inc;
    }

    public void setAttack_speed(String attack_speed) {
      this.attack_speed = attack_speed;
    }

    public void setAttack_speed_base(String attack_speed_base) {
      this.attack_speed_base = attack_speed_base;
    }

    public void setAttack_speed_inc(String attack_speed_inc) {
      this.attack_speed_inc = attack_speed_inc;
    }

    public void setAttack_speed_inc_base(String attack_speed_inc_base) {
      this.attack_speed_inc_base = attack_speed_inc_base;
    }

    public void setBase_blood(String base_blood) {
      this.base_blood = base_blood;
    }

    public void setBase_difficulty(String base_difficulty) {
      this.base_difficulty = base_difficulty;
    }

    public void setBase_magic(String base_magic) {
      this.base_magic = base_magic;
    }

    public void setBase_physical(String base_physical) {
      this.base_physical = base_physical;
    }

    public void setBg(String bg) {
      this.bg = bg;
    }

    public void setBlood(String blood) {
      this.blood = blood;
    }

    public void setBlood_base(String blood_base) {
      this.blood_base = blood_base;
    }

    public void setBlood_inc(String blood_inc) {
      this.blood_inc = blood_inc;
    }

    public void setBlood_recovery(String blood_recovery) {
      this.blood_recovery = blood_recovery;
    }

    public void setBlood_recovery_base(String blood_recovery_base) {
      this.blood_recovery_base = blood_recovery_base;
    }

    public void setBlood_recovery_inc(String blood_recovery_inc) {
      this.blood_recovery_inc = blood_recovery_inc;
    }

    public void setBrutal(String brutal) {
      this.brutal = brutal;
    }

    public void setCold_reduce(String cold_reduce) {
      this.cold_reduce = cold_reduce;
    }

    public void setCombo_skills(String combo_skills) {
      this.combo_skills = combo_skills;
    }

    public void setCreated(String created) {
      this.created = created;
    }

    public void setCrit_chance(String crit_chance) {
      this.crit_chance = crit_chance;
    }

    public void setCrit_damage_bonus(String crit_damage_bonus) {
      this.crit_damage_bonus = crit_damage_bonus;
    }

    public void setDuoname(String duoname) {
      this.duoname = duoname;
    }

    public void setEnergy(String energy) {
      this.energy = energy;
    }

    public void setEnergy_recovery(String energy_recovery) {
      this.energy_recovery = energy_recovery;
    }

    public void setEnname(String enname) {
      this.enname = enname;
    }

    public void setFilter(String filter) {
      this.filter = filter;
    }

    public void setFilter2(String filter2) {
      this.filter2 = filter2;
    }

    public void setFree(String free) {
      this.free = free;
    }

    /**
     * The only setter that can move its field away from a null start; every other setter replaces
     * an empty-string default.
     */
    public void setId(String id) {
      this.id = id;
    }

    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }

    public void setKilltip(String killtip) {
      this.killtip = killtip;
    }

    public void setMagic_damage(String magic_damage) {
      this.magic_damage = magic_damage;
    }

    public void setMagic_damage_reduce(String magic_damage_reduce) {
      this.magic_damage_reduce = magic_damage_reduce;
    }

    public void setMagic_penetration_percent(String magic_penetration_percent) {
      this.magic_penetration_percent = magic_penetration_percent;
    }

    public void setMagic_recovery(String magic_recovery) {
      this.magic_recovery = magic_recovery;
    }

    public void setMagic_recovery_base(String magic_recovery_base) {
      this.magic_recovery_base = magic_recovery_base;
    }

    public void setMagic_recovery_inc(String magic_recovery_inc) {
      this.magic_recovery_inc = magic_recovery_inc;
    }

    public void setMagic_resistance(String magic_resistance) {
      this.magic_resistance = magic_resistance;
    }

    public void setMagic_resistance_base(String magic_resistance_base) {
      this.magic_resistance_base = magic_resistance_base;
    }

    public void setMagic_resistance_inc(String magic_resistance_inc) {
      this.magic_resistance_inc = magic_resistance_inc;
    }

    public void setMagic_vampire(String magic_vampire) {
      this.magic_vampire = magic_vampire;
    }

    public void setMana(String mana) {
      this.mana = mana;
    }

    public void setMana_base(String mana_base) {
      this.mana_base = mana_base;
    }

    public void setMana_inc(String mana_inc) {
      this.mana_inc = mana_inc;
    }

    public void setModified(String modified) {
      this.modified = modified;
    }

    public void setMoney(String money) {
      this.money = money;
    }

    public void setMoving_speed(String moving_speed) {
      this.moving_speed = moving_speed;
    }

    /**
     * No link to nickname, enname or duoname is kept, so updating one name field leaves the others
     * as they were.
     */
    public void setName(String name) {
      this.name = name;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public void setNickpinyin(String nickpinyin) {
      this.nickpinyin = nickpinyin;
    }

    public void setPhysical_damage_reduce(String physical_damage_reduce) {
      this.physical_damage_reduce = physical_damage_reduce;
    }

    public void setPhysical_vampire(String physical_vampire) {
      this.physical_vampire = physical_vampire;
    }

    public void setPic(String pic) {
      this.pic = pic;
    }

    public void setPic_tmp(String pic_tmp) {
      this.pic_tmp = pic_tmp;
    }

    public void setPic_url(String pic_url) {
      this.pic_url = pic_url;
    }

    public void setPoint(String point) {
      this.point = point;
    }

    public void setPublish(String publish) {
      this.publish = publish;
    }

    public void setPublished(String published) {
      this.published = published;
    }

    public void setRange(String range) {
      this.range = range;
    }

    public void setShortkey(String shortkey) {
      this.shortkey = shortkey;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setTarget_tmp(String target_tmp) {
      this.target_tmp = target_tmp;
    }

    public void setTgp_id(String tgp_id) {
      this.tgp_id = tgp_id;
    }

    public void setToughness(String toughness) {
      this.toughness = toughness;
    }

    public void setUsetip(String usetip) {
      this.usetip = usetip;
    }

    public void setWeight(String weight) {
      this.weight = weight;
    }
  }

  /**
   * Inner class, so it is created through an enclosing instance, for example outer.new Skill(),
   * and keeps a reference to it. Its twenty String fields have no defaults, so, unlike in
   * BaseAttribute, every getter returns null until set.
   */
  public  class Skill implements Serializable {

    private String addition;
    private String blood;
    private String cold;
    private String desc;
    private String distance;
    private String duoname;
    private String energy;
    private String id;
    private String key;
    private String mana;
    private String name;
    /**
     * Held as a String, not a boolean, so whatever text it contains passes through unchanged.
     */
    private String passive;
    private String pic;
    private String pic_url;
    private String range;
    /**
     * role_id, role_name and role_nickname repeat hero values inside each skill. Nothing here
     * keeps them in step with BaseAttribute's id or name.
     */
    private String role_id;
    private String role_name;
    private String role_nickname;
    /**
     * video_path and video_path_syc are two independent strings; neither is filled from the other.
     */
    private String video_path;
    private String video_path_syc;

    /**
     * A plain field read that returns null for any field never set.
     */
    public String getAddition() {
      return addition;
    }

    public String getBlood() {
      return blood;
    }

    public String getCold() {
      return cold;
    }

    public String getDesc() {
      return desc;
    }

    public String getDistance() {
      return distance;
    }

    public String getDuoname() {
      return duoname;
    }

    public String getEnergy() {
      return energy;
    }

    public String getId() {
      return id;
    }

    public String getKey() {
      return key;
    }

    public String getMana() {
      return mana;
    }

    public String getName() {
      return name;
    }

    public String getPassive() {
      return passive;
    }

    public String getPic() {
      return pic;
    }

    public String getPic_url() {
      return pic_url;
    }

    public String getRange() {
      return range;
    }

    public String getRole_id() {
      return role_id;
    }

    public String getRole_name() {
      return role_name;
    }

    public String getRole_nickname() {
      return role_nickname;
    }

    public String getVideo_path() {
      return video_path;
    }

    public String getVideo_path_syc() {
      return video_path_syc;
    }

    /**
     * Setters store the argument unchanged, and no field is checked against another, so id, key
     * and name can disagree.
     */
    public void setAddition(String addition) {
      this.addition = addition;
    }

    public void setBlood(String blood) {
      this.blood = blood;
    }

    public void setCold(String cold) {
      this.cold = cold;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public void setDistance(String distance) {
      this.distance = distance;
    }

    public void setDuoname(String duoname) {
      this.duoname = duoname;
    }

    public void setEnergy(String energy) {
      this.energy = energy;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public void setMana(String mana) {
      this.mana = mana;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setPassive(String passive) {
      this.passive = passive;
    }

    public void setPic(String pic) {
      this.pic = pic;
    }

    public void setPic_url(String pic_url) {
      this.pic_url = pic_url;
    }

    public void setRange(String range) {
      this.range = range;
    }

    public void setRole_id(String role_id) {
      this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
      this.role_name = role_name;
    }

    public void setRole_nickname(String role_nickname) {
      this.role_nickname = role_nickname;
    }

    public void setVideo_path(String video_path) {
      this.video_path = video_path;
    }

    public void setVideo_path_syc(String video_path_syc) {
      this.video_path_syc = video_path_syc;
    }
  }

  /**
   * An inner class like Skill, so it needs an enclosing HeroIntroduceBean to be created. It pairs
   * a desc and an area with a HeroSampleBean list, and all three start null.
   */
  public class RoleRelation implements Serializable{
    private String desc;
    private String area;
    private List<HeroSampleBean> list;

    public String getArea() {
      return area;
    }

    public String getDesc() {
      return desc;
    }

    /**
     * Returns the stored list reference. Callers iterating it must handle null when setList has
     * not run.
     */
    public List<HeroSampleBean> getList() {
      return list;
    }

    public void setArea(String area) {
      this.area = area;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list are seen here.
     */
    public void setList(List<HeroSampleBean> list) {
      this.list = list;
    }
  }
}
