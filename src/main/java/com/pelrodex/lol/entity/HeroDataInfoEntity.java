/*
 * Holds one champion's guide data as plain getters and setters with no logic. It stores a name and
 * a play rate, lists of HeroPlayModel entries for boots, items, skills, starter items and summoner
 * spells, and nested bean types for matchups, rune groups and overview charts. Every value is kept
 * as a String, rates and ids included, so callers parse numbers themselves. The nested types nest
 * further: OverviewBean holds SeriesBean lists whose Point entries carry x and y strings, plus a
 * TargetBean. Any list or object stays null until its setter runs.
 */
package com.pelrodex.lol.entity;

import java.io.Serializable;
import java.util.List;

public class HeroDataInfoEntity implements Serializable {

    /**
     * Boots share the HeroPlayModel type with item_builds, skill_builds, starter_items and
     * summoner_spells, so each entry carries the same id, names, rates, icon paths and detail
     * list.
     */
    private List<HeroPlayModel> boots;
    /**
     * counters_pickes and strong_aginsts both hold AginstsBean, so the two differ only in which
     * list an entry is stored in.
     */
    private List<AginstsBean> counters_pickes;
    private List<HeroPlayModel> item_builds;
    private String name;
    /**
     * One OverviewBean per chart, each with its own rank, rate, series and axis target.
     */
    private List<OverviewBean> overview;
    /**
     * Kept as a String like every other rate; nothing here parses it or checks its range.
     */
    private String play_rate;
    /**
     * Each RuneGroupsBean pairs a main and a support RuneGroupBean and adds its own pick and win
     * rates.
     */
    private List<RuneGroupsBean> rune_groups;
    private List<HeroPlayModel> skill_builds;
    private List<HeroPlayModel> starter_items;
    private List<AginstsBean> strong_aginsts;
    private List<HeroPlayModel> summoner_spells;

    public List<HeroPlayModel> getBoots() {
        return boots;
    }

    public List<AginstsBean> getCounters_pickes() {
        return counters_pickes;
    }

    public List<HeroPlayModel> getItem_builds() {
        return item_builds;
    }

    public String getName() {
        return name;
    }

    public List<OverviewBean> getOverview() {
        return overview;
    }

    public String getPlay_rate() {
        return play_rate;
    }

    public List<RuneGroupsBean> getRune_groups() {
        return rune_groups;
    }

    public List<HeroPlayModel> getSkill_builds() {
        return skill_builds;
    }

    public List<HeroPlayModel> getStarter_items() {
        return starter_items;
    }

    public List<AginstsBean> getStrong_aginsts() {
        return strong_aginsts;
    }

    public List<HeroPlayModel> getSummoner_spells() {
        return summoner_spells;
    }

    public void setBoots(List<HeroPlayModel> boots) {
        this.boots = boots;
    }

    public void setCounters_pickes(List<AginstsBean> counters_pickes) {
        this.counters_pickes = counters_pickes;
    }

    public void setItem_builds(List<HeroPlayModel> item_builds) {
        this.item_builds = item_builds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverview(List<OverviewBean> overview) {
        this.overview = overview;
    }

    public void setPlay_rate(String play_rate) {
        this.play_rate = play_rate;
    }

    public void setRune_groups(List<RuneGroupsBean> rune_groups) {
        this.rune_groups = rune_groups;
    }

    public void setSkill_builds(List<HeroPlayModel> skill_builds) {
        this.skill_builds = skill_builds;
    }

    public void setStarter_items(List<HeroPlayModel> starter_items) {
        this.starter_items = starter_items;
    }

    public void setStrong_aginsts(List<AginstsBean> strong_aginsts) {
        this.strong_aginsts = strong_aginsts;
    }

    public void setSummoner_spells(List<HeroPlayModel> summoner_spells) {
        this.summoner_spells = summoner_spells;
    }

    /**
     * One rune setup. main and support share the RuneGroupBean type, while pick_rate and win_rate
     * belong to the pairing as a whole, not to either half.
     */
    public static class RuneGroupsBean {

        private RuneGroupBean main;
        private String pick_rate;
        private RuneGroupBean support;
        private String win_rate;

        public RuneGroupBean getMain() {
            return main;
        }

        public String getPick_rate() {
            return pick_rate;
        }

        public RuneGroupBean getSupport() {
            return support;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setMain(RuneGroupBean main) {
            this.main = main;
        }

        public void setPick_rate(String pick_rate) {
            this.pick_rate = pick_rate;
        }

        public void setSupport(RuneGroupBean support) {
            this.support = support;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }

        /**
         * sup_rune_ids is a single String, not a list, so any splitting into separate ids has to
         * happen outside this class.
         */
        public static class RuneGroupBean {

            private String key_stone_id;
            private String serie_id;
            private String sup_rune_ids;

            public String getKey_stone_id() {
                return key_stone_id;
            }

            public String getSerie_id() {
                return serie_id;
            }

            public String getSup_rune_ids() {
                return sup_rune_ids;
            }

            public void setKey_stone_id(String key_stone_id) {
                this.key_stone_id = key_stone_id;
            }

            public void setSerie_id(String serie_id) {
                this.serie_id = serie_id;
            }

            public void setSup_rune_ids(String sup_rune_ids) {
                this.sup_rune_ids = sup_rune_ids;
            }
        }
    }

    /**
     * One opposing champion entry with id, name, picture URL and win rate, all stored as Strings.
     */
    public static class AginstsBean {

        private String champion_id;
        private String champion_name;
        private String pic_url;
        private String win_rate;

        public String getChampion_id() {
            return champion_id;
        }

        public String getChampion_name() {
            return champion_name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getWin_rate() {
            return win_rate;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public void setChampion_name(String champion_name) {
            this.champion_name = champion_name;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }
    }

    /**
     * Describes one chart. series carries the plotted points and target carries the y-axis text,
     * while rank, rate, type and updateTime stay as raw Strings.
     */
    public static class OverviewBean {

        private String rank;
        private String rate;
        private List<SeriesBean> series;
        private TargetBean target;
        private String type;
        private String updateTime;

        public String getRank() {
            return rank;
        }

        public String getRate() {
            return rate;
        }

        public List<SeriesBean> getSeries() {
            return series;
        }

        public TargetBean getTarget() {
            return target;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setSeries(List<SeriesBean> series) {
            this.series = series;
        }

        public void setTarget(TargetBean target) {
            this.target = target;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * y_prefix and y_suffix are plain text pieces; nothing here joins them to a Point's y
         * value.
         */
        public static class TargetBean {

            private String y_prefix;
            private String y_suffix;

            public String getY_prefix() {
                return y_prefix;
            }

            public String getY_suffix() {
                return y_suffix;
            }

            public void setY_prefix(String y_prefix) {
                this.y_prefix = y_prefix;
            }

            public void setY_suffix(String y_suffix) {
                this.y_suffix = y_suffix;
            }
        }

        /**
         * A named line of Points. The order of data is the order held in the list, and nothing
         * here sorts it.
         */
        public static class SeriesBean {

            private List<Point> data;
            private String name;

            public List<Point> getData() {
                return data;
            }

            public String getName() {
                return name;
            }

            public void setData(List<Point> data) {
                this.data = data;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Both coordinates are Strings, so any code that plots y must convert it to a number
             * itself.
             */
            public static class Point {

                private String x;
                private String y;

                public String getX() {
                    return x;
                }

                public String getY() {
                    return y;
                }

                public void setX(String x) {
                    this.x = x;
                }

                public void setY(String y) {
                    this.y = y;
                }
            }
        }
    }
}
