/*
 * Describes one match with rune picks: home and away team identity, a final score string and a
 * list of rounds. Each round holds a begin time and the champions played, each with a main_rune
 * and a support_rune. Unlike the other models here, every nested type is a static nested class, so
 * any of them can be created alone without a MatchRuneList. Only RoundsBean, ChampionsBean and
 * RuneBean implement Serializable; the outer class and the two team beans do not.
 */
package com.evvenix.lol.match.model;

import java.io.Serializable;
import java.util.List;

public class MatchRuneList {

  private AwayTeamBean away_team;
  private HomeTeamBean home_team;
  /**
   * Kept as a single String; no splitting into separate scores happens here.
   */
  private String final_score;
  private List<RoundsBean> rounds;

  public AwayTeamBean getAway_team() {
    return away_team;
  }

  public void setAway_team(AwayTeamBean away_team) {
    this.away_team = away_team;
  }

  public HomeTeamBean getHome_team() {
    return home_team;
  }

  public void setHome_team(HomeTeamBean home_team) {
    this.home_team = home_team;
  }

  public String getFinal_score() {
    return final_score;
  }

  public void setFinal_score(String final_score) {
    this.final_score = final_score;
  }

  public List<RoundsBean> getRounds() {
    return rounds;
  }

  public void setRounds(List<RoundsBean> rounds) {
    this.rounds = rounds;
  }

  /**
   * Same three fields as HomeTeamBean, but the two are separate types, so a value of one cannot be
   * assigned to a field of the other.
   */
  public static class AwayTeamBean {

    private String id;
    private String name;
    private String team_icon;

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

    public String getTeam_icon() {
      return team_icon;
    }

    public void setTeam_icon(String team_icon) {
      this.team_icon = team_icon;
    }
  }

  public static class HomeTeamBean {

    private String id;
    private String name;
    private String team_icon;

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

    public String getTeam_icon() {
      return team_icon;
    }

    public void setTeam_icon(String team_icon) {
      this.team_icon = team_icon;
    }
  }

  public static class RoundsBean implements Serializable {

    /**
     * A long stored without any unit conversion; it is 0 until set.
     */
    private long begin_time;
    /**
     * Java serialization of a RoundsBean also writes this list, so the list's concrete class must
     * be serializable; its ChampionsBean elements and their RuneBean fields already are.
     */
    private List<ChampionsBean> champions;

    public long getBegin_time() {
      return begin_time;
    }

    public void setBegin_time(long begin_time) {
      this.begin_time = begin_time;
    }

    public List<ChampionsBean> getChampions() {
      return champions;
    }

    public void setChampions(List<ChampionsBean> champions) {
      this.champions = champions;
    }

    public static class ChampionsBean implements Serializable {

      private int champion_id;
      private String player_id;
      private String player_name;
      private String player_avatar_url;
      private RuneBean main_rune;
      private RuneBean support_rune;
      /**
       * Starts false for each new instance and changes only through setSelect; the bean-style
       * accessors isSelect and setSelect expose it as a property named select, while the field
       * itself is named isSelect.
       */
      private boolean isSelect = false;

      public boolean isSelect() {
        return isSelect;
      }

      public void setSelect(boolean select) {
        isSelect = select;
      }

      public int getChampion_id() {
        return champion_id;
      }

      public void setChampion_id(int champion_id) {
        this.champion_id = champion_id;
      }

      public String getPlayer_id() {
        return player_id;
      }

      public void setPlayer_id(String player_id) {
        this.player_id = player_id;
      }

      public String getPlayer_name() {
        return player_name;
      }

      public void setPlayer_name(String player_name) {
        this.player_name = player_name;
      }

      public String getPlayer_avatar_url() {
        return player_avatar_url;
      }

      public void setPlayer_avatar_url(String player_avatar_url) {
        this.player_avatar_url = player_avatar_url;
      }

      public RuneBean getMain_rune() {
        return main_rune;
      }

      public void setMain_rune(RuneBean main_rune) {
        this.main_rune = main_rune;
      }

      public RuneBean getSupport_rune() {
        return support_rune;
      }

      public void setSupport_rune(RuneBean support_rune) {
        this.support_rune = support_rune;
      }

      public static class RuneBean implements Serializable {

        private String series_id;
        /**
         * Holds every rune id in one String; this class does not split or validate it.
         */
        private String rune_ids;

        public String getSeries_id() {
          return series_id;
        }

        public void setSeries_id(String series_id) {
          this.series_id = series_id;
        }

        public String getRune_ids() {
          return rune_ids;
        }

        public void setRune_ids(String rune_ids) {
          this.rune_ids = rune_ids;
        }
      }
    }
  }
}
