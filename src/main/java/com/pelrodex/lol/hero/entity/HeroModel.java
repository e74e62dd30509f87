/*
 * Wraps a hero list result made of a code string and an ArrayList of HeroMasterModel entries. The
 * list starts empty, so getData can be iterated on a fresh instance without a null check, unless
 * setData is later given null. HeroMasterModel overrides equals and hashCode to use id alone.
 * Collections therefore treat two entries with the same id as one item even when their other
 * fields differ.
 */
package com.pelrodex.lol.hero.entity;

import java.util.ArrayList;

/**
 * Description  : 英雄列表 model
 */
public class HeroModel {

  private String code;
  /**
   * Initialised here, unlike code, which stays null until setCode runs.
   */
  private ArrayList<HeroMasterModel> data = new ArrayList<>();

  public String getCode() {
    return code;
  }

  public ArrayList<HeroMasterModel> getData() {
    return data;
  }

  public void setCode(String code) {
    this.code = code;
  }

  /**
   * Replaces the list reference as a whole; the initial empty list is dropped and null is
   * accepted.
   */
  public void setData(ArrayList<HeroMasterModel> data) {
    this.data = data;
  }

  public static class HeroMasterModel {

    private String id;
    private String role_id;
    private String name;
    private String nickname;
    private String duoname;
    private String keyword;
    private String area;
    private String nickpinyin;
    private String target_id;
    private String filter;
    private String free;
    private String publish;
    private String money;
    private String point;
    private String pic_url;


    /**
     * Identity rests on id alone. Two instances with id "12" are equal even when name or pic_url
     * differ, and a null id on this instance makes the result false. An argument that is not a
     * HeroMasterModel falls back to Object.equals, which compares references.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj instanceof HeroMasterModel) {
        return this.getId() != null && this.getId().equals(((HeroMasterModel) obj).getId());
      }
      return super.equals(obj);
    }

    public String getArea() {
      return area;
    }

    public String getDuoname() {
      return duoname;
    }

    public String getFilter() {
      return filter;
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

    public String getMoney() {
      return money;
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

    public String getPic_url() {
      return pic_url;
    }

    public String getPoint() {
      return point;
    }

    public String getPublish() {
      return publish;
    }

    public String getRole_id() {
      return role_id;
    }

    public String getTarget_id() {
      return target_id;
    }

    /**
     * Hashes id alone and uses 0 for a null id, matching equals, so equal instances share a hash
     * and HashSet or HashMap lookups work by id.
     */
    @Override
    public int hashCode() {
      return this.getId() != null ? this.getId().hashCode() : 0;
    }

    public void setArea(String area) {
      this.area = area;
    }

    public void setDuoname(String duoname) {
      this.duoname = duoname;
    }

    public void setFilter(String filter) {
      this.filter = filter;
    }

    public void setFree(String free) {
      this.free = free;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }

    public void setMoney(String money) {
      this.money = money;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public void setNickpinyin(String nickpinyin) {
      this.nickpinyin = nickpinyin;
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

    public void setRole_id(String role_id) {
      this.role_id = role_id;
    }

    public void setTarget_id(String target_id) {
      this.target_id = target_id;
    }
  }
}
