/*
 * Groups rune data for a match: the two teams, a final score text, and a list of rounds. Each
 * round has a start time and one ChampionsBean per pick, holding champion, player and two RuneBean
 * entries. Unlike the sibling models, every nested type here is static, so each can be created on
 * its own without an enclosing MatchRuneList. Only RoundsBean, ChampionsBean and RuneBean are
 * Serializable, which lets a single round be serialized by itself; the root and the two team beans
 * are not. ChampionsBean also carries a mutable selection flag next to its data fields.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class MatchRuneList {

    /**
     * AwayTeamBean and HomeTeamBean have identical fields but are separate types, so one cannot be
     * assigned where the other is expected, and a change to one must be repeated by hand in the
     * other.
     */
    private AwayTeamBean away_team;
    /**
     * final_score is free text; no format is parsed.
     */
    private String final_score;
    private HomeTeamBean home_team;
    private List<RoundsBean> rounds;

    public AwayTeamBean getAway_team() {
        return away_team;
    }

    public void setAway_team(AwayTeamBean away_team) {
        this.away_team = away_team;
    }

    public String getFinal_score() {
        return final_score;
    }

    public void setFinal_score(String final_score) {
        this.final_score = final_score;
    }

    public HomeTeamBean getHome_team() {
        return home_team;
    }

    public void setHome_team(HomeTeamBean home_team) {
        this.home_team = home_team;
    }

    public List<RoundsBean> getRounds() {
        return rounds;
    }

    public void setRounds(List<RoundsBean> rounds) {
        this.rounds = rounds;
    }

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
         * A long, unlike the string times in the other models. Its unit is not fixed here, and it
         * reads as 0 when unset.
         */
        private long begin_time;
        /**
         * Returned by reference and null until set; nothing limits how many champions a round
         * holds or in what order.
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

        public static class ChampionsBean implements Serializable{

            /**
             * An int defaulting to 0, so a missing id cannot be told apart from an explicit 0 by
             * value alone.
             */
            private int champion_id;
            private String champion_name;
            private String champion_pic_url;
            private RuneBean main_rune;
            private String player_avatar_url;
            private String player_id;
            private String player_name;
            private RuneBean support_rune;

            /**
             * The accessors isSelect and setSelect give this flag the bean property name select,
             * while the field itself is named isSelect, so field-based and property-based mapping
             * see different names. It defaults to false.
             */
            private boolean isSelect;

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

            public String getChampion_name() {
                return champion_name;
            }

            public void setChampion_name(String champion_name) {
                this.champion_name = champion_name;
            }

            public String getChampion_pic_url() {
                return champion_pic_url;
            }

            public void setChampion_pic_url(String champion_pic_url) {
                this.champion_pic_url = champion_pic_url;
            }

            public RuneBean getMain_rune() {
                return main_rune;
            }

            public void setMain_rune(RuneBean main_rune) {
                this.main_rune = main_rune;
            }

            public String getPlayer_avatar_url() {
                return player_avatar_url;
            }

            public void setPlayer_avatar_url(String player_avatar_url) {
                this.player_avatar_url = player_avatar_url;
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

            public RuneBean getSupport_rune() {
                return support_rune;
            }

            public void setSupport_rune(RuneBean support_rune) {
                this.support_rune = support_rune;
            }

            /**
             * rune_ids is a single string, not a list, so any splitting into separate ids happens
             * outside this class; series_id is likewise opaque text.
             */
            public static class RuneBean implements Serializable{

                private String rune_ids;
                private String series_id;

                public String getRune_ids() {
                    return rune_ids;
                }

                public void setRune_ids(String rune_ids) {
                    this.rune_ids = rune_ids;
                }

                public String getSeries_id() {
                    return series_id;
                }

                public void setSeries_id(String series_id) {
                    this.series_id = series_id;
                }
            }
        }
    }

}
