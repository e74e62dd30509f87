/*
 * Holds a team's header data: like state and count, region name, alias and icon, team name and
 * icon, and tournament name. Each value sits behind a plain getter and setter with no checks.
 */
package com.evvenix.lol.match.model;

public class MatchTeamHeaderModel {

  /**
   * Defaults to false; under bean rules its accessor isIs_liked maps to a property named is_liked.
   */
  private boolean is_liked;
  private String item_id;
  /**
   * The like count is text, so incrementing it after a like means parsing it and writing it back
   * through setLike_count.
   */
  private String like_count;
  private String region_alias;
  private String region_name;
  private String team_name;
  private String tournament_name;
  private String region_icon;
  private String team_icon;

  public boolean isIs_liked() {
    return is_liked;
  }

  public void setIs_liked(boolean is_liked) {
    this.is_liked = is_liked;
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

  public String getRegion_alias() {
    return region_alias;
  }

  public void setRegion_alias(String region_alias) {
    this.region_alias = region_alias;
  }

  public String getRegion_name() {
    return region_name;
  }

  public void setRegion_name(String region_name) {
    this.region_name = region_name;
  }

  public String getTeam_name() {
    return team_name;
  }

  public void setTeam_name(String team_name) {
    this.team_name = team_name;
  }

  public String getTournament_name() {
    return tournament_name;
  }

  public void setTournament_name(String tournament_name) {
    this.tournament_name = tournament_name;
  }

  public String getRegion_icon() {
    return region_icon;
  }

  public void setRegion_icon(String region_icon) {
    this.region_icon = region_icon;
  }

  public String getTeam_icon() {
    return team_icon;
  }

  public void setTeam_icon(String team_icon) {
    this.team_icon = team_icon;
  }
}
