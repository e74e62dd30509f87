/*
 * Holds one team's record over recent matches: win and loss counts, a list of recent games,
 * per-role damage figures and several rate and score values. Each value is read and written
 * through a getter and setter pair with no checks or conversion. The nested HarmInfo and
 * LastMatchInfo are inner (non-static) classes, so each instance must be created through an
 * existing MatchHistoryTeamInfo, as in info.new HarmInfo().
 */
package com.evvenix.lol.match.model;

import java.util.List;

public class MatchHistoryTeamInfo {
  /**
   * Stored as text and never derived from won_games and lost_games here, so nothing keeps the
   * three in step; a caller that changes the counts must set the rate too.
   */
  private String win_rate;
  /**
   * Both counts are ints that read 0 until their setters run, so a team with no games looks the
   * same as one never filled in.
   */
  private int won_games;
  private int lost_games;
  /**
   * Null until setLast_games runs; the getter returns this same list object, so changes made to it
   * show through this instance.
   */
  private List<LastMatchInfo> last_games;
  private HarmInfo damage_stat;
  private String fb_rate;
  private String vision_score;
  private String farming_score;
  private String objectives_score;
  private String aggressiveness_score;
  private String first_tower_rate;


  public String getAggressiveness_score() {
    return aggressiveness_score;
  }

  public void setAggressiveness_score(String aggressiveness_score) {
    this.aggressiveness_score = aggressiveness_score;
  }

  public HarmInfo getDamage_stat() {
    return damage_stat;
  }

  public void setDamage_stat(HarmInfo damage_stat) {
    this.damage_stat = damage_stat;
  }

  public String getFarming_score() {
    return farming_score;
  }

  public void setFarming_score(String farming_score) {
    this.farming_score = farming_score;
  }

  public String getFb_rate() {
    return fb_rate;
  }

  public void setFb_rate(String fb_rate) {
    this.fb_rate = fb_rate;
  }

  public String getFirst_tower_rate() {
    return first_tower_rate;
  }

  public void setFirst_tower_rate(String first_tower_rate) {
    this.first_tower_rate = first_tower_rate;
  }

  public int getLost_games() {
    return lost_games;
  }

  public void setLost_games(int lost_games) {
    this.lost_games = lost_games;
  }

  public String getObjectives_score() {
    return objectives_score;
  }

  public void setObjectives_score(String objectives_score) {
    this.objectives_score = objectives_score;
  }

  public String getVision_score() {
    return vision_score;
  }

  public void setVision_score(String vision_score) {
    this.vision_score = vision_score;
  }

  public String getWin_rate() {
    return win_rate;
  }

  public void setWin_rate(String win_rate) {
    this.win_rate = win_rate;
  }

  public int getWon_games() {
    return won_games;
  }

  public void setWon_games(int won_games) {
    this.won_games = won_games;
  }

  public List<LastMatchInfo> getLast_games() {
    return last_games;
  }

  public void setLast_games(List<LastMatchInfo> last_games) {
    this.last_games = last_games;
  }

  /**
   * One text value per role (adc, jug, mid, sup, top); as an inner class it also holds a hidden
   * reference to its enclosing MatchHistoryTeamInfo.
   */
  public class HarmInfo {
    private String adc;
    private String jug;
    private String mid;
    private String sup;
    private String top;

    public String getAdc() {
      return adc;
    }

    public void setAdc(String adc) {
      this.adc = adc;
    }

    public String getJug() {
      return jug;
    }

    public void setJug(String jug) {
      this.jug = jug;
    }

    public String getMid() {
      return mid;
    }

    public void setMid(String mid) {
      this.mid = mid;
    }

    public String getSup() {
      return sup;
    }

    public void setSup(String sup) {
      this.sup = sup;
    }

    public String getTop() {
      return top;
    }

    public void setTop(String top) {
      this.top = top;
    }
  }

  /**
   * One past game; result is an int that reads 0 until setResult is called, and champion_ids stays
   * null until set.
   */
  public class LastMatchInfo {
    private List<String> champion_ids;
    private String opponent_name;
    private int result;
    private String match_id;

    public List<String> getChampion_ids() {
      return champion_ids;
    }

    public void setChampion_ids(List<String> champion_ids) {
      this.champion_ids = champion_ids;
    }

    public String getOpponent_name() {
      return opponent_name;
    }

    public void setOpponent_name(String opponent_name) {
      this.opponent_name = opponent_name;
    }

    public int getResult() {
      return result;
    }

    public void setResult(int result) {
      this.result = result;
    }

    public String getMatch_id() {
      return match_id;
    }

    public void setMatch_id(String match_id) {
      this.match_id = match_id;
    }
  }
}
