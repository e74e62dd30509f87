/*
 * Holds a record across several matches: a final_score string, a list of SingleMatch entries and
 * one PlayersData summary. Each SingleMatch has a blue and a red DetailData, whose Objectives,
 * Kill and PickModel types are nested inside DetailData, while BanPicModel and Dragons sit
 * directly under TotalDataModel. All nested types are non-static inner classes, so building the
 * tree by hand means creating each one through its enclosing instance, e.g. outer.new
 * SingleMatch() and then match.new DetailData(). Objectives, PickModel and Dragons share names
 * with types in SingleGameDataModel but are distinct types, so instances can't be passed between
 * the two models.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class TotalDataModel {
    /**
     * One string for the whole set of matches; nothing checks it against the winner of each
     * SingleMatch.
     */
    private String final_score;
    /**
     * matches and players_stat start null, and their getters return the stored references, so
     * edits through them change this model.
     */
    private List<SingleMatch> matches;
    private PlayersData players_stat;

    public String getFinal_score() {
        return final_score;
    }

    public void setFinal_score(String final_score) {
        this.final_score = final_score;
    }

    public List<SingleMatch> getMatches() {
        return matches;
    }

    public void setMatches(List<SingleMatch> matches) {
        this.matches = matches;
    }

    public PlayersData getPlayers_stat() {
        return players_stat;
    }

    public void setPlayers_stat(PlayersData players_stat) {
        this.players_stat = players_stat;
    }

    /**
     * duration and winner are strings, and no check ties winner to blue_team or red_team.
     */
    public class SingleMatch{
        private String duration;
        private String winner;
        private DetailData blue_team;
        private DetailData red_team;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }

        public DetailData getBlue_team() {
            return blue_team;
        }

        public void setBlue_team(DetailData blue_team) {
            this.blue_team = blue_team;
        }

        public DetailData getRed_team() {
            return red_team;
        }

        public void setRed_team(DetailData red_team) {
            this.red_team = red_team;
        }

        public class DetailData{
            private String id;
            private String name;
            private Objectives objectives;
            /**
             * bans is List<String> here, while TeamData in SingleGameDataModel uses List<Integer>,
             * so ban lists can't be copied between the models without converting each element;
             * nothing keeps bans and bans_support the same length.
             */
            private List<String> bans;
            private List<BanPicModel> bans_support;
            private List<PickModel> picks;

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

            public Objectives getObjectives() {
                return objectives;
            }

            public void setObjectives(Objectives objectives) {
                this.objectives = objectives;
            }

            public List<String> getBans() {
                return bans;
            }

            public void setBans(List<String> bans) {
                this.bans = bans;
            }

            public List<BanPicModel> getBans_support() {
                return bans_support;
            }

            public void setBans_support(List<BanPicModel> bans_support) {
                this.bans_support = bans_support;
            }

            public List<PickModel> getPicks() {
                return picks;
            }

            public void setPicks(List<PickModel> picks) {
                this.picks = picks;
            }

            /**
             * The dragons field resolves to TotalDataModel.Dragons, the nearest enclosing
             * declaration of that name, while Kill is declared inside Objectives, so each Kill
             * instance needs an enclosing Objectives.
             */
            public class Objectives{
                private Kill kills;
                private String barons;
                private Dragons dragons;
                private String gold;
                private Kill towers;

                public Kill getKills() {
                    return kills;
                }

                public void setKills(Kill kills) {
                    this.kills = kills;
                }

                public String getBarons() {
                    return barons;
                }

                public void setBarons(String barons) {
                    this.barons = barons;
                }

                public Dragons getDragons() {
                    return dragons;
                }

                public void setDragons(Dragons dragons) {
                    this.dragons = dragons;
                }

                public String getGold() {
                    return gold;
                }

                public void setGold(String gold) {
                    this.gold = gold;
                }

                public Kill getTowers() {
                    return towers;
                }

                public void setTowers(Kill towers) {
                    this.towers = towers;
                }

                /**
                 * Used for both kills and towers; is_first is primitive and reads false until set,
                 * whereas count reads null.
                 */
                public class Kill {
                    private String count;
                    private boolean is_first;

                    public String getCount() {
                        return count;
                    }

                    public void setCount(String count) {
                        this.count = count;
                    }

                    /**
                     * Maps to the bean property is_first under the JavaBean rule for boolean
                     * getters.
                     */
                    public boolean isIs_first() {
                        return is_first;
                    }

                    public void setIs_first(boolean is_first) {
                        this.is_first = is_first;
                    }
                }
            }

            /**
             * The picks field resolves to this PickModel because it is the innermost declaration
             * of that name; kills, deaths and assists stay separate strings.
             */
            public class PickModel{
                private String champion_id;
                private String champion_pic_url;
                private String kills;
                private String deaths;
                private String assists;

                public String getChampion_id() {
                    return champion_id;
                }

                public void setChampion_id(String champion_id) {
                    this.champion_id = champion_id;
                }

                public String getChampion_pic_url() {
                    return champion_pic_url;
                }

                public void setChampion_pic_url(String champion_pic_url) {
                    this.champion_pic_url = champion_pic_url;
                }

                public String getKills() {
                    return kills;
                }

                public void setKills(String kills) {
                    this.kills = kills;
                }

                public String getDeaths() {
                    return deaths;
                }

                public void setDeaths(String deaths) {
                    this.deaths = deaths;
                }

                public String getAssists() {
                    return assists;
                }

                public void setAssists(String assists) {
                    this.assists = assists;
                }
            }
        }
    }

    /**
     * blue_team_name and red_team_name are stored apart from the blue_team and red_team lists, and
     * nothing checks them against the DetailData names in each SingleMatch.
     */
    public class PlayersData{
        private String blue_team_name;
        private String red_team_name;
        private List<PlayerData> blue_team;
        private List<PlayerData> red_team;

        public String getBlue_team_name() {
            return blue_team_name;
        }

        public void setBlue_team_name(String blue_team_name) {
            this.blue_team_name = blue_team_name;
        }

        public String getRed_team_name() {
            return red_team_name;
        }

        public void setRed_team_name(String red_team_name) {
            this.red_team_name = red_team_name;
        }

        public List<PlayerData> getBlue_team() {
            return blue_team;
        }

        public void setBlue_team(List<PlayerData> blue_team) {
            this.blue_team = blue_team;
        }

        public List<PlayerData> getRed_team() {
            return red_team;
        }

        public void setRed_team(List<PlayerData> red_team) {
            this.red_team = red_team;
        }

        /**
         * Every stat, kda and kda_ratio included, is a string; no method derives kda_ratio from
         * kda, so the two are stored independently and can be set in either order.
         */
        public class PlayerData{
            private String player_id;
            private String player_name;
            private String kda;
            private String csm;
            private String wpm;
            private String dpm;
            private String kda_ratio;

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

            public String getKda() {
                return kda;
            }

            public void setKda(String kda) {
                this.kda = kda;
            }

            public String getCsm() {
                return csm;
            }

            public void setCsm(String csm) {
                this.csm = csm;
            }

            public String getWpm() {
                return wpm;
            }

            public void setWpm(String wpm) {
                this.wpm = wpm;
            }

            public String getDpm() {
                return dpm;
            }

            public void setDpm(String dpm) {
                this.dpm = dpm;
            }

            public String getKda_ratio() {
                return kda_ratio;
            }

            public void setKda_ratio(String kda_ratio) {
                this.kda_ratio = kda_ratio;
            }
        }
    }

    /**
     * The element type of DetailData.bans_support: only id, name and pic_url, without the
     * summoner_url field of SingleGameDataModel.PicModel.
     */
    public class BanPicModel {
        private String id;
        private String name;
        private String pic_url;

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

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }

    /**
     * num is a string kept apart from the detail list, so num "2" says nothing about
     * detail.size(); both start null.
     */
    public class Dragons{
        private String num;
        private List<String> detail;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }
    }
}
