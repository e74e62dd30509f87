/*
 * Carries one hero's header record as nine String fields and one boolean, each read and written
 * through its own getter and setter with no checks. The Strings start null and is_fav starts false
 * until a setter runs.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

/**
 * Description    : 头部基本信息
 */
public class HeroHeadBean implements Serializable {

  private String id;
  private String name;
  private String nickname;
  /**
   * filter and filter2 are two independent values; setting one never changes the other.
   */
  private String filter;
  private String filter2;
  private String money;
  private String point;
  private String publish;
  private String pic_url;
  /**
   * The accessors are built from the field name as it stands, giving isIs_fav and setIs_fav, not
   * isFav.
   */
  private boolean is_fav;

  public String getFilter() {
    return filter;
  }

  public String getFilter2() {
    return filter2;
  }

  public String getId() {
    return id;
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

  public String getPic_url() {
    return pic_url;
  }

  public String getPoint() {
    return point;
  }

  public String getPublish() {
    return publish;
  }

  /**
   * Returns false on a fresh instance, because a boolean field defaults to false when no setter
   * has run.
   */
  public boolean isIs_fav() {
    return is_fav;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public void setFilter2(String filter2) {
    this.filter2 = filter2;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIs_fav(boolean is_fav) {
    this.is_fav = is_fav;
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

  public void setPic_url(String pic_url) {
    this.pic_url = pic_url;
  }

  public void setPoint(String point) {
    this.point = point;
  }

  public void setPublish(String publish) {
    this.publish = publish;
  }
}
