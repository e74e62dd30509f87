/*
 * Flat record of one player's profile card: country, birth, real and summoner names, team, avatar,
 * like count and division. Everything is kept as text except the is_support flag, and each field
 * starts null or false and changes only through its setter, with no checking or formatting.
 */
package com.evvenix.lol.match.model;

public class MatchPlayerCardModel {

  private String country_id;
  private String country_icon;
  private String country_name;
  private String birth;
  private String item_id;
  /**
   * The count is a String, so any arithmetic on it needs the caller to parse it first.
   */
  private String like_count;
  private String player_avatar;
  private String real_name;
  private String summoner_name;
  private String team_name;
  /**
   * The only boolean field; it stays false until setIs_support is called.
   */
  private boolean is_support;
  private String division;

  public String getDivision() {
    return division;
  }

  public void setDivision(String division) {
    this.division = division;
  }

  public String getCountry_id() {
    return country_id;
  }

  public void setCountry_id(String country_id) {
    this.country_id = country_id;
  }

  /**
   * The accessor is named isIs_support because the field itself begins with is_, so bean-style
   * introspection reports the property as is_support.
   */
  public boolean isIs_support() {
    return is_support;
  }

  public void setIs_support(boolean is_support) {
    this.is_support = is_support;
  }

  public String getCountry_icon() {
    return country_icon;
  }

  public void setCountry_icon(String country_icon) {
    this.country_icon = country_icon;
  }

  public String getCountry_name() {
    return country_name;
  }

  public void setCountry_name(String country_name) {
    this.country_name = country_name;
  }

  public String getBirth() {
    return birth;
  }

  public void setBirth(String birth) {
    this.birth = birth;
  }

  public String getItem_id() {
    return item_id;
  }

  public void setItem_id(String item_id) {
    this.item_id = item_id;
  }

  public String getLike_count() {
    return like_count;
  }

  public void setLike_count(String like_count) {
    this.like_count = like_count;
  }

  public String getPlayer_avatar() {
    return player_avatar;
  }

  public void setPlayer_avatar(String player_avatar) {
    this.player_avatar = player_avatar;
  }

  public String getReal_name() {
    return real_name;
  }

  public void setReal_name(String real_name) {
    this.real_name = real_name;
  }

  public String getSummoner_name() {
    return summoner_name;
  }

  public void setSummoner_name(String summoner_name) {
    this.summoner_name = summoner_name;
  }

  public String getTeam_name() {
    return team_name;
  }

  public void setTeam_name(String team_name) {
    this.team_name = team_name;
  }
}
